/*
 * Holds the views of one recommendation row, its left and right layouts, texts and marker lines,
 * so GroupBuyOrderAdapter can rebind them without new lookups.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecommendViewHolder {
    final GroupBuyOrderAdapter outerAdapter;
    RelativeLayout leftLayout, rightLayout;
    TextView titleText;
    TextView subtitleText;
    TextView nameText;
    TextView countText;
    View topLine;
    View bottomLine;
    View topMark;
    View bottomMark;

    RecommendViewHolder(GroupBuyOrderAdapter adapter) {
        outerAdapter = adapter;
    }
}
