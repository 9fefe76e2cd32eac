/*
 * Holds the single image view of an inflated picture cell; RecommedAdapter keeps the holder in
 * that cell's tag for reuse.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class ImgViewHolder {
    @Bind(R.id.sdv_img)
    SimpleDraweeView sdvImg;

    ImgViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
