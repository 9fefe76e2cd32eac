/*
 * Watches touches passing into the banner and tells the linked pull frame when a gesture is mainly
 * sideways, clearing that flag when the finger lifts or the gesture is cancelled. Without a frame
 * set it dispatches as usual.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.velveria.android.entity.TopBean;
import com.velveria.android.view.pullToRefresh.MyPtrFrameLayout;

/**
 * The top banner inside a pull-to-refresh frame: while a finger swipes it sideways the frame does
 * not take the gesture as a pull.
 */
public class MyConvenientBanner extends ConvenientBanner<TopBean> {

    private MyPtrFrameLayout ptrFrameLayout;
    private float downX;
    private float downY;

    public MyConvenientBanner(Context context) {
        super(context);
    }

    public MyConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyPtrFrameLayout(MyPtrFrameLayout ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ptrFrameLayout != null) {
            // ACTION_MASK drops the pointer index bits so the action codes match the cases; other
            // pointer actions fall through unhandled.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Measured from the down point, not the last move: 30 pixels across and 10
                    // down counts as sideways. Once raised, the flag stays up until up or cancel.
                    if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                        ptrFrameLayout.setHorizontalTouching(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ptrFrameLayout.setHorizontalTouching(false);
                    break;
            }
        }
        // The banner still receives every event; this override only observes.
        return super.dispatchTouchEvent(ev);
    }
}
