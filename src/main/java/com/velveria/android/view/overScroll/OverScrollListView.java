/*
 * ListView that builds a ListOverScrollHelper for itself in every constructor, passes it each
 * touch event and each computeScroll frame, and exposes the helper's edge switches, listeners and
 * delayed-reset controls as view methods. Once the helper reports an over-scroll, move events skip
 * ListView's own handling, so the list does not scroll its items while the whole view stretches.
 */
package com.velveria.android.view.overScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class OverScrollListView extends ListView {
    protected ListOverScrollHelper helper;

    public OverScrollListView(Context context) {
        super(context);
        initHelper();
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
    }

    /**
     * The helper needs this list, so it is built only after the superclass constructor has run.
     */
    private void initHelper() {
        helper = new ListOverScrollHelper(getContext(), this);
    }

    @Override
    public void computeScroll() {
        // Applies the helper's Scroller frame before ListView's own scroll work.
        helper.updateScroll();
        super.computeScroll();
    }

    public OverScrollHelper getHelper() {
        return helper;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here skips super for this move; down, up and other events still reach
        // ListView.
        if (helper.handleTouch(ev) && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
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

    /**
     * Turns both edges on or off with one call.
     */
    public void setBothOverScrollEnable(boolean enabled) {
        helper.setBottomEnabled(enabled);
        helper.setTopEnabled(enabled);
    }

    /**
     * Keeps a bottom over-scroll in place by dropping the helper's pending spring-back.
     */
    public void cancelDelayedReset() {
        helper.cancelDelayedReset();
    }

    public void setIsNeedDelayed(boolean bool) {
        helper.setNeedDelayed(bool);
    }
}
