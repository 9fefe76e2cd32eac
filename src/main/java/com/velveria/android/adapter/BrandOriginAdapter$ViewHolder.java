/*
 * Holds the logo, name and container views of one brand/origin list row; the constructor fills the
 * three @Bind fields from the given row view through ButterKnife.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class BrandOriginAdapter$ViewHolder {
  @Bind(R.id.sdv_logo) SimpleDraweeView sdvLogo;
  @Bind(R.id.tv_name) TextView tvName;
  @Bind(R.id.rl_brand_origin) RelativeLayout rlBrandOrigin;

  BrandOriginAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
