/*
 * Holds the views of one search result card whose layout has three alternative bodies, one per
 * kind of result, plus the shared root and main image. The constructor passes the row view to
 * ButterKnife, which fills every @Bind field. SearchTagAdapter.bindEntityItem then shows one body
 * and hides the others.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class SearchTagAdapter$EntityViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root of the card; the adapter sets its click listener and the Product tag on it.
     */
    @Bind(R.id.ll_entity_root)         LinearLayout llEntityRoot;

    @Bind(R.id.img_first)              SimpleDraweeView img;//第一张图
    @Bind(R.id.tv_first_name)          TextView tvName;//第一张标题
    @Bind(R.id.tv_first_from)          TextView tvFrom;//第一张来自
    @Bind(R.id.tv_first_price)         TextView tvPrice;//第一张价格
	
	@Bind(R.id.ll_first)               LinearLayout llFirst;
	/**
	 * Play overlay, shown for video items and hidden again at the start of each bind.
	 */
	@Bind(R.id.iv_bg_player)           ImageView ivBgPlayer;
	
    /**
     * llEntity, llPost and llEvent are switched together: each bind with a non-null product shows
     * one of them and hides the other two.
     */
    @Bind(R.id.ll_entity)              LinearLayout llEntity;
    @Bind(R.id.ll_post)                LinearLayout llPost;
    
    @Bind(R.id.tv_post_desc)           TextView tvPostDest;
    @Bind(R.id.sdv_post_avatar)        SimpleDraweeView sdvPostAcatar;
    @Bind(R.id.tv_auth_name)           TextView tvAuthName;
    
    @Bind(R.id.img_1)                  SimpleDraweeView img1;//第一张图
    @Bind(R.id.img_2)                  SimpleDraweeView img2;//第二张图
    @Bind(R.id.img_3)                  SimpleDraweeView img3;//第三张图
    @Bind(R.id.img_4)                  SimpleDraweeView img4;//第四张图
    
    @Bind(R.id.img_root)               RelativeLayout imgRoot;//图片总容器
	
    @Bind(R.id.iv_event_location)       ImageView ivEventLocation;
    @Bind(R.id.tv_event_from)           TextView tvEventFrom;
    @Bind(R.id.tv_event_name)           TextView tvEventName;
    @Bind(R.id.tv_event_price)          TextView tvEventPrice;
    @Bind(R.id.ll_event)                LinearLayout llEvent;

	/**
	 * The fields are null until ButterKnife.bind returns, so nothing in this constructor may read
	 * them earlier.
	 */
	public SearchTagAdapter$EntityViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
