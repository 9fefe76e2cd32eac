/*
 * Single-callback interface: the list's owner implements it to react when more items are wanted.
 */
package com.velveria.android.view.pullListView;

/**
 * Told by PullToZoomListView when the list reaches its load-more footer.
 */
public interface ScrollListener {
    void onZoomLoadMore();
}
