/*
 * Extends the over-scrolling ScrollView by forwarding every scroll offset change, old and new
 * values, to one optional ScrollCallback.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.velveria.android.view.overScroll.OverScrollScrollView;

/**
 * The product page's bouncing ScrollView that reports its scroll offsets to a ScrollCallback.
 */
public class MyScrollView extends OverScrollScrollView {

    /**
     * Null until setMyScroll is called, and again after release.
     */
    private ScrollCallback scrollCallback;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMyScroll(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollCallback != null) {
            // Called after super, so the view's scroll position already holds the new values;
            // passing the view lets one callback serve several views.
            scrollCallback.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /** Drops the listeners (the page is going away) and any spring-back still queued. */
    public void release() {
        scrollCallback = null;
        setOnLoadingListener(null);
        setOnOverScrollListener(null);
        cancelDelayedReset();
    }
}
