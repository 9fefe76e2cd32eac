package com.velveria.android.view;

import com.velveria.android.view.pullListView.LoadMoreCallback;

/**
 * The older name of the list's pull-to-refresh listener; CustomListView takes it as a LoadMoreCallback.
 */
public interface OnRefreshListener extends LoadMoreCallback {
}
