/*
 * Wraps one inflated image cell and is stored as that view's tag, so bindEventItem can reuse the
 * cell without another lookup.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class SearchTagAdapter$ImgViewHolder {
	@Bind(R.id.sdv_img)                SimpleDraweeView sdvImg;

	SearchTagAdapter$ImgViewHolder(View itemView) {
		ButterKnife.bind(this, itemView);
	}
}
