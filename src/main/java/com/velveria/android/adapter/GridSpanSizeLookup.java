/*
 * Makes items of view type 0 or 1 in SeckillAdapter span the whole grid row, while every other
 * item takes a single column.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SeckillAdapter adapter;
    final GridLayoutManager manager;

    GridSpanSizeLookup(SeckillAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int i) {
        int viewType = adapter.getItemViewType(i);

        if (viewType == 0 || viewType == 1) {
            return manager.getSpanCount();
        }
        return 1;
    }
}
