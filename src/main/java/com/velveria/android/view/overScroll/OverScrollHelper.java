/*
 * Drives a rubber-band over-scroll for a content view given by subclasses, which also decide when
 * a drag is at the top or bottom edge. handleTouch tracks a vertical drag in dragOffset; past an
 * enabled edge it notifies listeners and animates the view with a Scroller toward half the offset,
 * capped. The host view must call updateScroll from computeScroll to apply each frame. On release,
 * a drag beyond a fifth of the screen height fires a released callback, and the view springs back
 * to zero, either at once or, after a bottom release, from a message posted 300 ms later.
 */
package com.velveria.android.view.overScroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import com.velveria.android.util.UiUtils;

public abstract class OverScrollHelper implements Handler.Callback {
	
	private boolean bottomEnabled;
	private boolean bottomTriggered;
	private boolean atTop;
	/**
	 * Sum of move deltas since the drag began; positive when the finger moves up, negative when it
	 * moves down.
	 */
	private int dragOffset;
	private float startY;
	private boolean dragging;
	private boolean enabled = true;
	private boolean needDelayed;
	private boolean overScrolling;
	private float lastY;
	private int maxOffset;
	private OnLoadingListener loadingListener;
	private OnOverScrollListener overScrollListener;
	/**
	 * Message id for the delayed spring-back posted after a bottom release.
	 */
	private final int resetWhat = 10;
	private Scroller scroller;
	/**
	 * Release threshold: 20% of the screen height, e.g. 384 on a 1920-high screen.
	 */
	private int threshold;
	private Handler handler;
	private boolean topEnabled = false;
	private boolean topTriggered;
	private ViewConfiguration viewConfig;

	public OverScrollHelper(Context context) {
		scroller = new Scroller(context, new OvershootInterpolator(0.75f));
		viewConfig = ViewConfiguration.get(context);
		threshold = (int) (UiUtils.getScreenHeight(context) * 0.2);
		handler = new Handler(this);
	}

	private boolean checkDragStart(MotionEvent ev) {
		boolean ret = false;
		// A startY of 0 means no start point is recorded yet, so the first move only records one
		// and never starts a drag.
		if (startY == 0) {
			startY = ev.getY();
		} else if (Math.abs(startY - ev.getY()) >= viewConfig.getScaledTouchSlop()) {
			ret = true;
		}
		return ret;
	}

	private boolean handleOverScroll(int delta) {
		boolean ret = true;
		if (topEnabled && isAtTop(delta)) {
			if (overScrollListener != null) {
				overScrollListener.onTopOverScroll();
			}
			if (loadingListener != null) {
				// Top deltas are negative, so their size is compared; bottom deltas are positive
				// and are compared as they are.
				if (Math.abs(delta) >= threshold) {
					loadingListener.onTopLoading(true);
				} else {
					loadingListener.onTopLoading(false);
				}
			}
		} else if (bottomEnabled && isAtBottom(delta)) {
			if (overScrollListener != null) {
				overScrollListener.onBottomOverScroll();
			}
			if (loadingListener != null) {
				if (delta >= threshold) {
					loadingListener.onBottomLoading(true);
				} else {
					loadingListener.onBottomLoading(false);
				}
			}
		} else {
			ret = false;
		}
		return ret;
	}

	private void autoSpringBack(int delta) {
		// Computed once, on first use, since the measured height can still be 0 when the helper is
		// built; a 0 result is computed again next time.
		if (maxOffset == 0) {
			computeMaxOffset();
		}
		// Example: with maxOffset 1000, a delta of -1500 is capped to -1000 and the view springs
		// to -500.
		if (Math.abs(delta) > maxOffset) {
			delta = delta < 0 ? -maxOffset : maxOffset;
		}
		springBackBy(0, delta / 2);
	}

	private void computeMaxOffset() {
		maxOffset = getOverScrollHeight();
	}

	private void resetFlags() {
		topTriggered = false;
		bottomTriggered = false;
	}

	protected abstract View getContentView();

	protected void springBackBy(int dx, int dy) {
		// Moves from the Scroller's last target to dy, so the scroll amounts chain: from 0 to -120
		// scrolls by -120, then back to 0 scrolls by +120. dx is ignored.
		startScrollBy(0, dy - scroller.getFinalY());
	}

	public void setLoadingListener(OnLoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	public void setOverScrollListener(OnOverScrollListener overScrollListener) {
		this.overScrollListener = overScrollListener;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	protected abstract boolean isAtTop(int delta);

	public boolean handleTouch(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Must run before dragOffset is zeroed, because the release test reads the drag
			// distance.
			triggerCallback();
			dragging = false;
			dragOffset = 0;
			// A pending bottom reset does the spring-back later, so the immediate one is skipped.
			if (!handler.hasMessages(resetWhat)) {
				springBackBy(0, 0);
			}
			resetFlags();
		}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			dragging = false;
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (!dragging) {
				lastY = ev.getY();
				// Until the touch slop is crossed, lastY keeps following the finger, so deltas
				// count only from the point where the drag begins.
				dragging = checkDragStart(ev);
			} else {
				// Cleared so the next gesture records a new start point.
				startY = 0;
				int delta = (int) (lastY - ev.getY());
				dragOffset += delta;
				lastY = ev.getY();
				
				// Listeners are notified whenever an edge is reached, even when enabled is false;
				// only the spring motion depends on enabled.
				overScrolling = handleOverScroll(dragOffset);
				if (enabled && overScrolling) {
					// Remembers which edge was reached, for the release callback.
					if (isAtTop(dragOffset)) {
						atTop = true;
					} else if (isAtBottom(dragOffset)) {
						atTop = false;
					}
					autoSpringBack(dragOffset);
				}
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			dragging = false;
		}
		}
		// Can stay true after the finger lifts until the Scroller finishes, since only
		// updateScroll clears it.
		return overScrolling;
	}

	protected abstract int getOverScrollHeight();

	protected void startScrollBy(int dx, int dy) {
		// Starts from the previous target Y, not the current position, so a new call during an
		// animation takes over from where the last one was heading.
		int finalY = scroller.getFinalY();
		scroller.startScroll(0, finalY, 0, dy);
		View contentView = getContentView();
		if (contentView != null) {
			contentView.invalidate();
		}
	}

	public void setTopEnabled(boolean topEnabled) {
		this.topEnabled = topEnabled;
	}

	protected abstract boolean isAtBottom(int delta);

	public void updateScroll() {
		if (scroller.computeScrollOffset()) {
			if (getContentView() instanceof RecyclerView) {
				RecyclerView scrollerView = (RecyclerView) this.getContentView();
				scrollerView.scrollToPosition(scroller.getCurrY());
				scrollerView.postInvalidate();
			} else if (getContentView() != null) {
				getContentView().scrollTo(scroller.getCurrX(), scroller.getCurrY());
				getContentView().postInvalidate();
			}
		} else {
			// Over-scroll ends only once the animation has finished.
			overScrolling = false;
		}
	}

	public void setBottomEnabled(boolean bottomEnabled) {
		this.bottomEnabled = bottomEnabled;
	}

	public void triggerCallback() {
		if (enabled && overScrolling) {
			// The triggered flags allow one release callback per gesture until resetFlags runs.
			if (!topTriggered && atTop && loadingListener != null && Math.abs(dragOffset) > threshold) {
				loadingListener.onTopReleased();
				topTriggered = true;
			} else if (!bottomTriggered && !atTop && loadingListener != null && Math.abs(dragOffset) > threshold) {
				loadingListener.onBottomReleased();
				bottomTriggered = true;
				// A bottom release keeps the view stretched for 300 ms before handleMessage
				// springs it back.
				handler.sendEmptyMessageDelayed(resetWhat, 300);
			}
		}
	}

	public void setNeedDelayed(boolean needDelayed) {
		this.needDelayed = needDelayed;
	}

	public void cancelDelayedReset() {
		try {
			// Removing the pending reset leaves the view where it is until a later gesture springs
			// it back.
			if (handler.hasMessages(resetWhat)) {
				handler.removeMessages(resetWhat);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// The same reset as on release: clear the drag, spring to 0 and allow callbacks again.
		if (msg.what == resetWhat) {
			dragging = false;
			dragOffset = 0;
			springBackBy(0, 0);
			resetFlags();
		}
		return false;
	}
}
