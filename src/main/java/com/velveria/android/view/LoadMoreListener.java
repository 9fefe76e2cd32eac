package com.velveria.android.view;

import com.velveria.android.view.pullListView.OnLoadMoreListener;

/**
 * The older name of the list's load-more listener; CustomListView takes it as an OnLoadMoreListener.
 */
public interface LoadMoreListener extends OnLoadMoreListener {
}
