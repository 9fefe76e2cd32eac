/*
 * Caches the image and title views of one top-list row; the adapter stores it as the row view's
 * tag, and its constructor binds both fields from that view.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class ToplistAdapter$ViewHolder {
        @Bind(R.id.sdv_top)
        SimpleDraweeView sdvTop;
        @Bind(R.id.tv_ename)
        TextView tvEname;
        ToplistAdapter$ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
