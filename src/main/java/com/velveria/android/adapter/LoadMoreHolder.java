/*
 * Holds the spinner, status text and tappable root of the list footer that RecommedAdapter shows
 * for null items; ButterKnife fills all three fields when the holder is built.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;

class LoadMoreHolder extends RecyclerView.ViewHolder {

	@Bind(R.id.progress_loading)
	ProgressBar progressLoading;
	@Bind(R.id.tv_loading)
	TextView tvLoading;
	@Bind(R.id.lly_loading)
	LinearLayout llyLoading;

	public LoadMoreHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

}
