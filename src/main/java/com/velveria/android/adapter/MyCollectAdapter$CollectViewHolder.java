/*
 * RecyclerView holder for one row whose layout carries separate product, post and event sections
 * plus a four-image grid. The constructor fills every annotated field from the item view, and the
 * adapter's bindItem then shows one of the product, post or event sections and fills its views.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class MyCollectAdapter$CollectViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ll_entity_root)
    LinearLayout llEntityRoot;//商品
    @Bind(R.id.ll_entity)
    LinearLayout llEntity;//商品
    @Bind(R.id.ll_post)
    LinearLayout llPost;//帖子
    @Bind(R.id.tv_post_desc)
    TextView tvPostDest;//帖子描述
    @Bind(R.id.sdv_post_avatar)
    SimpleDraweeView sdvPostAcatar;
    @Bind(R.id.tv_auth_name)
    TextView tvAuthName;
    @Bind(R.id.img_root)
    RelativeLayout imgRoot;//多图布局
    /**
     * Main image shared by product and post rows; event rows hide it and use the img1 to img4 grid
     * instead.
     */
    @Bind(R.id.img_first)
    SimpleDraweeView img;//商品默认图片
    @Bind(R.id.tv_first_name)
    TextView tvName;//商品名称
    @Bind(R.id.tv_first_from)
    TextView tvFrom;//商品产地
    @Bind(R.id.tv_first_price)
    TextView tvPrice;//商品价格
    @Bind(R.id.img_1)
    SimpleDraweeView img1;//多图布局图片
    @Bind(R.id.img_2)
    SimpleDraweeView img2;//多图布局图片
    @Bind(R.id.img_3)
    SimpleDraweeView img3;//多图布局图片
    @Bind(R.id.img_4)
    SimpleDraweeView img4;//多图布局图片
    @Bind(R.id.ll_first)
    LinearLayout llFirst;//默认样式根布局
    @Bind(R.id.iv_event_location)
    ImageView ivEventLocation;//地址
    @Bind(R.id.tv_event_from)
    TextView tvEventFrom;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;//商品名称
    @Bind(R.id.tv_event_price)
    TextView tvEventPrice;//价格
    @Bind(R.id.ll_event)
    LinearLayout llEvent;//清单根布局
    @Bind(R.id.ll_lvideo)
    FrameLayout llLvideo;//视频Item
    @Bind(R.id.iv_bg_player)
    ImageView ivBgPlayer;
    @Bind(R.id.iv_click_unlike)
    ImageView ivLike;//喜欢

    MyCollectAdapter$CollectViewHolder(View itemView) {
        super(itemView);
        // Resolves the generated binder for this class and assigns all 24 fields, so they are set
        // as soon as the holder exists.
        ButterKnife.bind(this, itemView);
    }
}
