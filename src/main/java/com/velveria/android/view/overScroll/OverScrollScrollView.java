/*
 * ScrollView that builds a ScrollViewOverScrollHelper for itself in every constructor, passes it
 * each touch event and each computeScroll frame, and exposes the helper's edge switches, listeners
 * and delayed-reset controls as view methods.
 */
package com.velveria.android.view.overScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class OverScrollScrollView extends ScrollView {
	private OverScrollHelper helper;

	public OverScrollScrollView(Context context) {
		super(context);
		initHelper();
	}

	public OverScrollScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelper();
	}

	public OverScrollScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHelper();
	}

	public OverScrollScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initHelper();
	}

	private void initHelper() {
		// The helper springs this ScrollView's first child, not the ScrollView itself.
		helper = new ScrollViewOverScrollHelper(getContext(), this);
	}

	@Override
	public void computeScroll() {
		// Applies the helper's Scroller frame before ScrollView's own scroll work.
		helper.updateScroll();
		super.computeScroll();
	}

	public OverScrollHelper getHelper() {
		return helper;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		helper.handleTouch(ev);
		// Unlike the list version, every event also reaches ScrollView, so it keeps scrolling
		// normally while the child stretches.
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

	public void cancelDelayedReset() {
		helper.cancelDelayedReset();
	}

	public void setIsNeedDelayed(boolean bool) {
		helper.setNeedDelayed(bool);
	}
}
