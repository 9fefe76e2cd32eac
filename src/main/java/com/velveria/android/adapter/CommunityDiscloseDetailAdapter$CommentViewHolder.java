/*
 * Holds the views of one comment row. The constructor hands the row's root view to ButterKnife,
 * which fills every @Bind field from its resource id. The adapter keeps the holder as the row's
 * tag so a recycled row can be rebound without new lookups.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class CommunityDiscloseDetailAdapter$CommentViewHolder {
    @Bind(R.id.sdv_avatr)
    SimpleDraweeView sdvAvatr;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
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
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_apply)
    TextView tvApply;
    @Bind(R.id.iv_comment)
    ImageView ivCommentHead;
    @Bind(R.id.rl_detail_commment_root)
    RelativeLayout rlCommentRoot;
    /**
     * Bound to the tv_write id; the adapter routes its clicks to onWriteComment, which opens the
     * new-comment dialog.
     */
    @Bind(R.id.tv_write)
    TextView ivMessage;
    @Bind(R.id.parent)
    LinearLayout view;
    @Bind(R.id.ll_comment_root)
    LinearLayout commetRoot;
    @Bind(R.id.rl_best)
    LinearLayout llBest;

    /**
     * The given view must contain every listed id, because each binding is required and a missing
     * one makes bind fail.
     */
    CommunityDiscloseDetailAdapter$CommentViewHolder(
            View view) {
        ButterKnife.bind(this, view);
    }
}
