/*
 * Holds the header row's two tab labels and three divider views. The constructor fills them
 * through ButterKnife from the inflated root, using the matching ViewBinder.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;

class MyDiscloseAdapter$HeadViewHolder {
	@Bind(R.id.tv_complete)
	TextView tvComplete;
	@Bind(R.id.complete_line)
	View completeLine;
	@Bind(R.id.tv_unComplete)
	TextView tvUnComplete;
	@Bind(R.id.un_line)
	View unLine;
	@Bind(R.id.head_line)
	View line;

	MyDiscloseAdapter$HeadViewHolder(View root) {
		ButterKnife.bind(this, root);
	}
}
