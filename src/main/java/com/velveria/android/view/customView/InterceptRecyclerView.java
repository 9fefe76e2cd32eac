/*
 * Reports to an IndicatorCallback whether the list sits at its top, checking on each touch-down
 * and after each real scroll. canScrollVertically(-1) is the test: content above means not at the
 * top.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView inside a pull frame: it tells its listener whether it is at its top (onShow: the
 * frame may take a downward pull) or scrolled away from it (onHide: the list keeps the touches).
 */
public class InterceptRecyclerView extends RecyclerView {

    private IndicatorCallback scrollTopListener;

    public InterceptRecyclerView(Context context) {
        super(context);
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollTopListener(IndicatorCallback listener) {
        this.scrollTopListener = listener;
    }

    private void reportTop() {
        if (scrollTopListener == null) {
            return;
        }
        // True when rows are scrolled off above, giving onHide; at the very top, or with nothing
        // to scroll, onShow is called.
        if (canScrollVertically(-1)) {
            scrollTopListener.onHide();
        } else {
            scrollTopListener.onShow();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Checking on touch-down gives the listener the current state before the gesture is
            // handled; the super call alone still decides interception.
            reportTop();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A layout reports (0, 0) without any scroll; only a real move changes the top state.
        if (dx != 0 || dy != 0) {
            reportTop();
        }
    }
}
