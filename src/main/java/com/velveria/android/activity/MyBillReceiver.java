/*
 * On any broadcast it resets MyBillActivity to page 1 of the order type in the "type" extra
 * (default 0), turns load-more back on and refetches the order list. If the action is
 * "FinshActivity", it then also closes the activity.
 */
package com.velveria.android.activity;

public class MyBillReceiver extends android.content.BroadcastReceiver {

    final MyBillActivity activity;

    public MyBillReceiver(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        activity.itemType = intent.getIntExtra("type", 0);
        activity.page = 1;
        activity.lvZoom.setOnLoadListener(activity);
        activity.lvZoom.setCanLoadMore(true);
        activity.presenter.getLoadingDialog().setCancelable(true);
        activity.presenter.fetchOrderList(activity.page, activity.itemType);

        // The fetch is started before this check, so it runs even when the activity is about to
        // close.
        if (intent.getAction().equals("FinshActivity")){
            activity.finish();
        }
    }
}
