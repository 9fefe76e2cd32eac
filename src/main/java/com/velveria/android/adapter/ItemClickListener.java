/*
 * Forwards a click to the handler's onUnlikeClick, passing the view and position captured at
 * construction along with the view actually clicked.
 */
package com.velveria.android.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BaseRecyclerAdapter owner;
    final ItemClickHandler callback;
    final View view;
    final int position;

    ItemClickListener(BaseRecyclerAdapter owner, ItemClickHandler callback, View view, int position) {
        this.owner = owner;
        this.callback = callback;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback.onUnlikeClick(this.view, v, this.position);
    }
}
