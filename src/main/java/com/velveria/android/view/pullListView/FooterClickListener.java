/*
 * Handles taps on the load-more footer by marking it loading and calling notifyLoadMore.
 */
package com.velveria.android.view.pullListView;

import android.view.View;

/**
 * Tap on CustomListView's "load more" footer: starts loading unless a load is already running.
 */
class FooterClickListener implements View.OnClickListener {
    final CustomListView listView;

    FooterClickListener(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // 1 is LOAD_MORE_LOADING, 2 is REFRESING (the raw values CustomListView switches on).
        if (!listView.canLoadMore || listView.footerState == 1
                || (listView.canRefresh && listView.headerState == 2)) {
            return;
        }
        // The state is set before notifying, so a second tap during the load is refused by the
        // check above.
        listView.footerState = 1;
        listView.notifyLoadMore();
    }
}
