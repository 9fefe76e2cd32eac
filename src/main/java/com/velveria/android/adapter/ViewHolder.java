/*
 * Holds the widgets of the one feed row layout that CommunityAdapter uses, binding each one by id
 * when the holder is built. On every bind the adapter rewrites these views and switches their
 * visibility by post kind, so a single holder type serves group-buy, discover and plain posts
 * alike.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.view.WrapView;

/**
 * Holds the views of the single row layout. The fields are package-private because
 * ViewHolder$$ViewBinder, in this package, assigns them directly.
 */
class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Header widgets: the author's avatar and name, the kind label and the relative time text.
     */
    @Bind(R.id.imgHead)
    SimpleDraweeView imgHead;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    /**
     * The three picture slots; the adapter swaps their layout params between the one-, two- and
     * three-picture arrangements, and the first slot also shows video thumbnails.
     */
    @Bind(R.id.sdv_1)
    SimpleDraweeView sdv1;
    @Bind(R.id.sdv_2)
    SimpleDraweeView sdv2;
    @Bind(R.id.sdv_3)
    SimpleDraweeView sdv3;
    /**
     * The adapter sets this area's height on each bind from the picture count.
     */
    @Bind(R.id.rl_img_root)
    RelativeLayout rlImgRoot;
    @Bind(R.id.tv_comment_ammount)
    TextView tvCommentAmmount;
    @Bind(R.id.tv_like_ammount)
    TextView tvLikeAmount;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.ll_desc_root)
    RelativeLayout llDescRoot;
    @Bind(R.id.rl_head_root)
    RelativeLayout rlHeadRoot;
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Holds one TagView per label and is cleared on each bind.
     */
    @Bind(R.id.wv)
    WrapView wv;
    /**
     * The follow control; the adapter stores the holder, model and position in its keyed tags.
     */
    @Bind(R.id.ll_focus)
    LinearLayout llFocus;
    @Bind(R.id.iv_focus)
    ImageView ivFocus;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    /**
     * The linked-product strip shown for discover posts.
     */
    @Bind(R.id.ll_desc_linked)
    LinearLayout llDescLinked;
    @Bind(R.id.sdv_linked)
    SimpleDraweeView sdvLinked;
    @Bind(R.id.tv_sales_name)
    TextView tvSalesName;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.tv_sales_price)
    TextView tvPrice;
    @Bind(R.id.ll_linked_root)
    LinearLayout llLinkedRoot;
    @Bind(R.id.ll_linked)
    LinearLayout llLinked;
    @Bind(R.id.tv_detail_tag)
    TextView tvDetailTag;
    @Bind(R.id.tv_detail_origin_price)
    TextView tvDetailOriginPrice;
    @Bind(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    /**
     * The group buyer avatars, appended on each bind after the container is cleared.
     */
    @Bind(R.id.ll_group_img_root)
    LinearLayout llGroupImgRoot;
    @Bind(R.id.ll_invite)
    LinearLayout llInvite;
    @Bind(R.id.tv_attended)
    TextView tvAttend;
    @Bind(R.id.rl_success_root)
    RelativeLayout rlSuccessRoot;
    @Bind(R.id.rl_again_root)
    RelativeLayout rlAgainRoot;
    @Bind(R.id.btn_group_again)
    Button btnAgain;
    @Bind(R.id.rl_group_head)
    RelativeLayout rlGroupView;
    @Bind(R.id.iv_play)
    ImageView ivPlay;

    @Bind(R.id.comment_head_line)
    View commentHeadLine;

    /**
     * The featured badge, which only the first comment slot shows.
     */
    @Bind(R.id.rl_best)
    LinearLayout rlBest;

    /**
     * Widgets of comment slot 1; slots 2 and 3 below repeat the same set. The slot root is
     * declared as a LinearLayout even though its id starts with rl.
     */
    @Bind(R.id.sdv_avatr_1)
    SimpleDraweeView sdvAvatr_1;
    @Bind(R.id.tv_name_1)
    TextView tvName_1;
    @Bind(R.id.tv_desc_1)
    TextView tvDesc_1;

    @Bind(R.id.sdv_linked_1)
    SimpleDraweeView sdvLinked_1;
    @Bind(R.id.tv_sales_name_1)
    TextView tvSalesName_1;
    @Bind(R.id.tv_from_1)
    TextView tvFrom_1;
    @Bind(R.id.tv_sales_price_1)
    TextView tvPrice_1;
    @Bind(R.id.ll_linked_root_1)
    LinearLayout llLinkedRoot_1;
    @Bind(R.id.ll_linked_1)
    LinearLayout llLinked_1;
    @Bind(R.id.rl_comment_1)
    LinearLayout llComment_root_1;

    @Bind(R.id.sdv_avatr_2)
    SimpleDraweeView sdvAvatr_2;
    @Bind(R.id.tv_name_2)
    TextView tvName_2;
    @Bind(R.id.tv_desc_2)
    TextView tvDesc_2;

    @Bind(R.id.sdv_linked_2)
    SimpleDraweeView sdvLinked_2;
    @Bind(R.id.tv_sales_name_2)
    TextView tvSalesName_2;
    @Bind(R.id.tv_from_2)
    TextView tvFrom_2;
    @Bind(R.id.tv_sales_price_2)
    TextView tvPrice_2;
    @Bind(R.id.ll_linked_root_2)
    LinearLayout llLinkedRoot_2;
    @Bind(R.id.ll_linked_2)
    LinearLayout llLinked_2;
    @Bind(R.id.rl_comment_2)
    LinearLayout llComment_root_2;
    @Bind(R.id.sdv_avatr_3)
    SimpleDraweeView sdvAvatr_3;
    @Bind(R.id.tv_name_3)
    TextView tvName_3;
    @Bind(R.id.tv_desc_3)
    TextView tvDesc_3;

    @Bind(R.id.sdv_linked_3)
    SimpleDraweeView sdvLinked_3;
    @Bind(R.id.tv_sales_name_3)
    TextView tvSalesName_3;
    @Bind(R.id.tv_from_3)
    TextView tvFrom_3;
    @Bind(R.id.tv_sales_price_3)
    TextView tvPrice_3;
    @Bind(R.id.ll_linked_root_3)
    LinearLayout llLinkedRoot_3;
    @Bind(R.id.ll_linked_3)
    LinearLayout llLinked_3;
    @Bind(R.id.rl_comment_3)
    LinearLayout llComment_root_3;


    /**
     * Every field stays null until ButterKnife.bind runs here, so no view may be read before
     * construction finishes.
     */
    ViewHolder(View view) {
        super(view);
        ButterKnife.bind(ViewHolder.this, view);
    }
}
