/*
 * Adapts OverScrollHelper to an AbsListView: the list itself is the view that springs, its
 * platform over-scroll glow and fading edge are turned off, and the edge tests compare the first
 * or last visible child with the list's padding and height. An empty list counts as being at both
 * edges for any delta.
 */
package com.velveria.android.view.overScroll;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

public class ListOverScrollHelper extends OverScrollHelper {
    private AbsListView listView;

    public ListOverScrollHelper(Context context, AbsListView listView) {
        super(context);
        this.listView = listView;
        listView.setFadingEdgeLength(0);
        listView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
    }

    @Override
    protected View getContentView() {
        return listView;
    }

    @Override
    protected boolean isAtTop(int delta) {
        if (listView.getCount() == 0) {
            return true;
        }
        int firstPosition = listView.getFirstVisiblePosition();
        View topChildView = listView.getChildAt(0);
        // Top needs the first adapter item visible, its top at or below the top padding, and a
        // negative delta, meaning the finger is moving down.
        return topChildView != null && delta < 0 && firstPosition == 0 && topChildView.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected int getOverScrollHeight() {
        // Integer division first: a height of 803 gives 803 / 4 = 200, then 200 * 5 = 1000.
        return getContentView().getMeasuredHeight() / 4 * 5;
    }

    @Override
    protected boolean isAtBottom(int delta) {
        if (listView.getCount() == 0) {
            return true;
        }
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        // Child indices count from the first visible item, so this picks the last visible child.
        View lastChildView = listView.getChildAt(lastPosition - firstPosition);
        return lastChildView != null && delta > 0
                && lastPosition == listView.getCount() - 1 && lastChildView.getBottom() <= listView.getHeight();
    }
}
