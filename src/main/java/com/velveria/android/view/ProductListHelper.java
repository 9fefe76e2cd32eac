/*
 * Pauses the shared Fresco image pipeline during flings and resumes it in any other scroll state.
 */
package com.velveria.android.view;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Scroll handling of the product feed: picture requests wait while the list is flung and go on
 * once it settles.
 */
public class ProductListHelper extends RecyclerView.OnScrollListener {

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Removing first means repeated attach calls register this listener once, not twice.
        recyclerView.removeOnScrollListener(this);
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only SETTLING, the fling phase, pauses; dragging and idle both resume.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Fresco.getImagePipeline().pause();
        } else {
            Fresco.getImagePipeline().resume();
        }
    }
}
