/*
 * Holds the views of one recommended-item row: image, name, origin, price and the clickable root.
 * The constructor passes itself and the row view to ButterKnife.bind, which fills every annotated
 * field before the adapter binds data.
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

class SeckillAdapter$EntityViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields stay package-private because the binder in the same package assigns them directly.
     */
    @Bind(R.id.img_first)
    SimpleDraweeView img;
    @Bind(R.id.tv_first_name)
    TextView tvName;
    @Bind(R.id.tv_first_from)
    TextView tvFrom;
    @Bind(R.id.tv_first_price)
    TextView tvPrice;
    @Bind(R.id.ll_entity_root)
    LinearLayout llEntityRoot;

    public SeckillAdapter$EntityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
