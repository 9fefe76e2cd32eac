/*
 * Tracks PersonActivity's post list on every scroll, writing the activity's scrollY and
 * lastItemPosition fields before deciding on paging.
 */
package com.velveria.android.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks PersonActivity for the next page of posts once the last post shows and more may follow.
 */
class PersonScrollListener extends RecyclerView.OnScrollListener {
    final PersonActivity activity;

    PersonScrollListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A running sum of dy, so it holds the net distance scrolled down since the listener was
        // attached.
        activity.scrollY += dy;
        activity.lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 20 items, position 19 visible, hasMore true and dy 12, the next page is
        // requested. An upward scroll never requests one.
        if (dy > 0 && activity.hasMore
                && activity.lastItemPosition >= recyclerView.getAdapter().getItemCount() - 1) {
            activity.loadNextPage();
        }
    }
}
