/*
 * One callback, so the owner can fetch the next page.
 */
package com.velveria.android.adapter;

/**
 * Told by a BaseRecyclerAdapter when its load-more footer is bound, i.e. the list reached its end.
 */
public interface LoadMoreListener {
    void loading();
}
