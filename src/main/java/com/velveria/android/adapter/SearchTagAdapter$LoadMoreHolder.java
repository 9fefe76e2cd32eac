/*
 * Holds the footer row used for a null entry in the adapter's list. onBindViewHolder only touches
 * llyLoading, and gives it new layout params once no more pages remain.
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

class SearchTagAdapter$LoadMoreHolder extends RecyclerView.ViewHolder {
	@Bind(R.id.progress_loading) ProgressBar progressLoading;
	@Bind(R.id.tv_loading) TextView tvLoading;
	@Bind(R.id.lly_loading) LinearLayout llyLoading;
	public SearchTagAdapter$LoadMoreHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

}
