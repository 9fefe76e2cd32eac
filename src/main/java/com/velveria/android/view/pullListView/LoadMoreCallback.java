/*
 * Single-method callback CustomListView calls to report a refresh request.
 */
package com.velveria.android.view.pullListView;

/**
 * Told by CustomListView when the user releases its pull-to-refresh header.
 */
public interface LoadMoreCallback {
    void onRefresh();
}
