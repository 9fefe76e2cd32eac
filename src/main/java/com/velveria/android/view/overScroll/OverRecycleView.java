/*
 * RecyclerView that hands each touch event and each computeScroll frame to an OverScrollHelper and
 * exposes the helper's edge switches and listeners as setters. Every method reads helper directly,
 * so it has to be set before the view gets touches or scroll frames.
 */
package com.velveria.android.view.overScroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class OverRecycleView extends RecyclerView {
    private OverScrollHelper helper;

    @Override
    public void computeScroll() {
        // The helper steps its Scroller before RecyclerView does its own scroll work.
        helper.updateScroll();
        super.computeScroll();
    }

    public OverScrollHelper getHelper() {
        return helper;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event always goes on to RecyclerView as well, whatever the helper returns.
        helper.handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    public void setBottomOverScrollEnable(boolean enabled) {
        helper.setBottomEnabled(enabled);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        helper.setLoadingListener(listener);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        helper.setOverScrollListener(listener);
    }

    public void setOverScrollEnable(boolean enabled) {
        helper.setEnabled(enabled);
    }

    public void setTopOverScrollEnable(boolean enabled) {
        helper.setTopEnabled(enabled);
    }

    protected OverRecycleView() {
        super(null);
    }
}
