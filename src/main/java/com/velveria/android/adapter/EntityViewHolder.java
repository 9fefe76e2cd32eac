/*
 * Holds the image, name, from, price and root views of one entity row; ButterKnife.bind fills each
 * annotated field from the item view, so every bound id must exist in the inflated layout.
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

class EntityViewHolder extends RecyclerView.ViewHolder {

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

	public EntityViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}	

}
