/*
 * Holds the avatar, name, description and follow-button views of one follow-list row. The
 * constructor binds them through ButterKnife from the inflated root.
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

public class MyFocusAdapter$ViewHolder {
		@Bind(R.id.sdv)
		 SimpleDraweeView sdv;
		@Bind(R.id.tv_name)
		 TextView tvName;
		@Bind(R.id.tv_honour)
		 TextView tvHonour;
		@Bind(R.id.iv_focus)
		 ImageView ivFocus;
		@Bind(R.id.tv_focus)
		 TextView tvFocus;
		@Bind(R.id.ll_focus)
		 LinearLayout llFocus;

		 MyFocusAdapter$ViewHolder(View root) {
			ButterKnife.bind(this, root);
		}
	}
