/*
 * Holds the views of one comment row: the author's avatar, name, time, content and reply control,
 * plus the quoted original comment's avatar, user name and text inside its own container. The
 * constructor fills all nine @Bind fields through ButterKnife.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class CommentMsgAdapter$ViewHolder {
  @Bind(R.id.sdv_avatr) SimpleDraweeView sdvAvatr;
  @Bind(R.id.tv_name) TextView tvName;
  @Bind(R.id.tv_desc) TextView tvDesc;
  @Bind(R.id.tv_type) TextView tvTime;
  @Bind(R.id.tv_apply) TextView tvApply;
  @Bind(R.id.imgHead) SimpleDraweeView imgHead;
  @Bind(R.id.tvUserName) TextView tvUserName;
  @Bind(R.id.tvComm) TextView tvComm;
  @Bind(R.id.rl_origin) RelativeLayout rlOrigin;

  CommentMsgAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
