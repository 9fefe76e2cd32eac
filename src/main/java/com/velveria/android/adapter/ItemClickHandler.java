/*
 * Carries a click on a recycler row's child view out to whoever owns the list.
 */
package com.velveria.android.adapter;

import android.view.View;

/**
 * Told of a click on the child view set with BaseRecyclerAdapter.setChildClickListener: the row,
 * the clicked child and the row's position.
 */
public interface ItemClickHandler {
    void onUnlikeClick(View parent, View child, int position);
}
