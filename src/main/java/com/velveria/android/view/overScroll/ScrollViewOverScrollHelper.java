/*
 * Adapts OverScrollHelper to a ScrollView: its first child is the view scrolled during the spring,
 * and platform over-scroll and fading edges are turned off. Top means scroll position 0 with a
 * downward drag; bottom is tested from the child's bottom, padding and the current scroll.
 */
package com.velveria.android.view.overScroll;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewOverScrollHelper extends OverScrollHelper {
	private ScrollView scrollView;

	public ScrollViewOverScrollHelper(Context context, ScrollView scrollView) {
		super(context);
		this.scrollView = scrollView;
		this.scrollView.setFadingEdgeLength(0);
		this.scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
	}

	@Override
	protected View getContentView() {
		return this.scrollView.getChildAt(0);
	}

	@Override
	protected boolean isAtTop(int delta) {
		View topChildView = scrollView.getChildAt(0);
		// Top needs a first child, a downward drag, the child's top minus its top padding at least
		// 0, and the ScrollView scrolled to 0.
		return topChildView != null && delta < 0
				&& topChildView.getTop() - topChildView.getPaddingTop() >= 0
				&& scrollView.getScrollY() == 0;
	}

	@Override
	protected int getOverScrollHeight() {
		// Integer math: a height of 1203 gives 1203 / 4 = 300, then 300 * 5 = 1500.
		return scrollView.getMeasuredHeight() / 4 * 5;
	}

	@Override
	protected boolean isAtBottom(int delta) {
		View topChildView = scrollView.getChildAt(0);
		if (topChildView != null) {
			int childHeight = topChildView.getBottom();
			int scrollViewHeight = scrollView.getHeight();
			// Bottom means the child's remaining extent below the scroll position fits within the
			// ScrollView's height and the finger is moving up.
			return scrollViewHeight >= childHeight + topChildView.getPaddingBottom() - scrollView.getScrollY() && delta > 0;
		}
		// With no child there is no bottom edge.
		return false;
	}
}
