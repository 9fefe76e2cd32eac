/*
 * Holds the views of one row in a two-column product grid: for the first and the second cell an
 * image, a like icon, a name, a price and the enclosing layout. The constructor fills all ten
 * @Bind fields through ButterKnife from the inflated row.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class CollectAdapter$ViewHolder {
  @Bind(R.id.img_first) SimpleDraweeView imgFirst;
  @Bind(R.id.iv_first_like) ImageView ivFirstLike;
  @Bind(R.id.tv_first_name) TextView tvFirstName;
  @Bind(R.id.tv_first_price) TextView tvFirstPrice;
  @Bind(R.id.ll_first) LinearLayout llFirst;
  @Bind(R.id.img_second) SimpleDraweeView imgSecond;
  @Bind(R.id.iv_second_like) ImageView ivSecondLike;
  @Bind(R.id.tv_second_name) TextView tvSecondName;
  @Bind(R.id.tv_second_price) TextView tvSecondPrice;
  @Bind(R.id.ll_second) LinearLayout llSecond;

  CollectAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
