/*
 * Gates the ViewPager's touch handling behind a flag that starts true.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off (setPagingEnabled(false)); pages still change from
 * code.
 */
public class DisableScrollViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public DisableScrollViewPager(Context context) {
        super(context);
    }

    public DisableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false means the pager neither intercepts nor consumes touches,
        // so they reach the page content or the parent; setCurrentItem does not go through touch
        // and still works.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
