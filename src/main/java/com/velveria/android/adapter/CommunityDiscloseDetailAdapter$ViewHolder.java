/*
 * Holds the views of the post header row, filled by ButterKnife from the view given to the
 * constructor. The adapter attaches click handlers to three of them and rebinds text, images and
 * visibility on every getView call.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;

// 帖子详情
class CommunityDiscloseDetailAdapter$ViewHolder {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Container for the post's pictures or video cover, emptied and rebuilt on each bind.
     */
    @Bind(R.id.ll_img_root)
    LinearLayout llImgRoot;
    @Bind(R.id.ll_disclose)
    LinearLayout llDisclose;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    /**
     * Strip that the adapter clears and refills with liked-user avatars each time the header is
     * bound.
     */
    @Bind(R.id.ll_head_img_root)
    LinearLayout llHeadImgRoot;
    @Bind(R.id.iv_cart_attention)
    ImageView ivCartAttention;
    @Bind(R.id.rl_buy_root)
    RelativeLayout rlBuyRoot;
    @Bind(R.id.rl_linked_root)
    RelativeLayout rlLinkedRoot;
    @Bind(R.id.ll_praise_root)
    LinearLayout llPraiseRoot;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    @Bind(R.id.tv_where)
    TextView tvWhere;
    @Bind(R.id.tv_detail_price)
    TextView tvPrice;

    CommunityDiscloseDetailAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
