/*
 * Holder for the load-more footer row, created for null entries in the adapter's list; its
 * constructor binds the progress bar, label and container, and the adapter only changes the
 * container's layout params.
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

class MyCollectAdapter$LoadMoreHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.progress_loading)
    ProgressBar progressLoading;
    @Bind(R.id.tv_loading)
    TextView tvLoading;
    @Bind(R.id.lly_loading)
    LinearLayout llyLoading;

    public MyCollectAdapter$LoadMoreHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
