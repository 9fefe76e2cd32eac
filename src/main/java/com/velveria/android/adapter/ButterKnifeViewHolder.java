/*
 * RecyclerView holder that binds its ButterKnife-annotated fields to the item view when
 * constructed.
 */
package com.velveria.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

class ButterKnifeViewHolder extends RecyclerView.ViewHolder {

    ButterKnifeViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
