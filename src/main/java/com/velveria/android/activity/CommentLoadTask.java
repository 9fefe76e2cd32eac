/*
 * Background task whose work step only hands back the activity's current comment array; on the UI
 * thread it then updates the activity's list view, ending the animation after a refresh or
 * requesting the next comment page after a load-more.
 */
package com.velveria.android.activity;

import android.os.AsyncTask;

class CommentLoadTask extends AsyncTask<Void, Void, String[]> {


    final CommentActivity activity;


    private boolean isRefresh;


    public CommentLoadTask(CommentActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Keeps the requester's loading dialog from being dismissed by the user while this task
        // runs.
        activity.requester.getLoadingDialog().setCancelable(false);
    }

    protected void showResult(String[] items) {
        if (isRefresh) {
            activity.listView.stopRefresh();
        } else {
            // Page 1 becomes 2 and page 2 becomes 3, each then fetched, so page 3 is the last one
            // requested; after that both loading more and refreshing are switched off.
            if (activity.page > 2) {
                activity.listView.setCanLoadMore(false);
                activity.listView.setCanRefresh(false);
            } else {
                activity.page++;
                activity.requester.fetchEntityComments(activity.productId, activity.page);
            }
            activity.listView.finishLoadMore();
        }
        super.onPostExecute(items);
    }

    protected String[] getComments(Void... params) {
        return activity.items;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return getComments(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        showResult(result);
    }
}
