/*
 * Holds the views of one flash-sale row: product image, origin logo, a coloured status circle with
 * its label, a highlight line, the name, and the current and original price. The constructor binds
 * all annotated fields from the row view, so by the time the adapter binds data each field refers
 * to a view in that row.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.view.customView.CircleView;

class SeckillAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.sdv)
    SimpleDraweeView sdv;
    @Bind(R.id.sdv_logo)
    SimpleDraweeView sdvLogo;

    /**
     * The adapter only calls setColor on this view, to switch between the sold-out and on-sale
     * colours.
     */
    @Bind(R.id.circle)
    CircleView circle;
    @Bind(R.id.tv_hightlight)
    TextView tvHightlight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_origin_price)
    TextView tvOriginPrice;


    SeckillAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
