/*
 * Gives GridLayoutManager span sizes for RecommedAdapter: rows whose view type is -1 take two
 * spans, and all other rows take one.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.GridLayoutManager;

//span个数
class RecommendSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final RecommedAdapter adapter;

    RecommendSpanLookup(RecommedAdapter recommedAdapter) {
        adapter = recommedAdapter;
    }

    @Override
    public int getSpanSize(int i) {
        if (adapter.getItemViewType(i) == -1) {
            return 2;

        }
        return 1;
    }
}
