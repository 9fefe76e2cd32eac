/*
 * Single-method callback CustomListView calls when more rows are wanted.
 */
package com.velveria.android.view.pullListView;

/**
 * Told by CustomListView when the list reaches its load-more footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
