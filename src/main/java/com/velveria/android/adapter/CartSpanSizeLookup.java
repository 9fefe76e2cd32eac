/*
 * Gives GridLayoutManager the column span of each row of a BaseRecyclerAdapter, reading the row's
 * view type from the adapter on every call.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.GridLayoutManager;

class CartSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseRecyclerAdapter owner;
    final GridLayoutManager manager;

    CartSpanSizeLookup(BaseRecyclerAdapter owner, GridLayoutManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with a span count of 3, a type -1 row takes 3 columns and any other row takes
        // 1.
        int viewType = this.owner.getItemViewType(position);
        // rows of type -1 span the whole grid width
        if(viewType == -1)
            return this.manager.getSpanCount();
        else
            return 1;
    }


}
