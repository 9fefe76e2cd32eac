/*
 * Keeps a selected position and a fractional offset toward the next tab, fed by the ViewPager's
 * scroll callbacks and the TabLayout's selection, and draws a pill between the matching tab views.
 * Tab taps move the pager and page changes select the tab, each only when the other differs, so
 * the two never call each other in a loop.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A rounded bar drawn behind the selected tab of a TabLayout, sliding along as the ViewPager is
 * swiped. It lies over the TabLayout (same size) and follows its horizontal scrolling.
 */
public class ShapeIndicatorView extends View implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    TabLayout tabLayout;
    private ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int position;
    /**
     * 0 when resting on position; from 0 up to below 1 while swiping toward position + 1.
     */
    private float positionOffset;

    public ShapeIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(this);
        // Scroll changes in the TabLayout's view tree run IndicatorScrollSync, and TabInitTask is
        // posted to run on a later turn of the UI thread's message queue rather than now.
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(new IndicatorScrollSync(this));
        post(new TabInitTask(this));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        position = tab.getPosition();
        // A tap jumps straight to the tab, so no partial offset remains.
        positionOffset = 0;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        invalidate();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = tabLayout != null ? tabLayout.getTabAt(position) : null;
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        // The TabLayout's only child is the strip holding one view per tab.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // getChildAt returns null for an index past the last tab, so an out-of-range position
        // draws nothing.
        View tab = strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = strip.getChildAt(position + 1);
        // Example: tab 2 spans 200–300 and tab 3 spans 300–420; at offset 0.5 the bar spans
        // 250–360.
        if (next != null && positionOffset > 0) {
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // The inset is a fifth of the height on every side; at 50 pixels high the rect runs from
        // 10 to 40 with radius 15, a full pill.
        float inset = getHeight() / 5f;
        rect.set(left + inset, inset, right - inset, getHeight() - inset);
        float radius = rect.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
