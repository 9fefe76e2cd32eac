/*
 * Runs a pull-to-refresh header and a load-more footer from touch and scroll events. onTouchEvent
 * moves headerState through NONE, PULLING, RELEASE and REFRESING as the finger travels. It sizes
 * the header through its top padding and calls the refresh listener on release. onScroll and
 * onScrollStateChanged notice when the last row is on screen and start a load through
 * notifyLoadMore. The host must call stopRefresh and finishLoadMore once data arrives, because
 * until then the header stays open and footerState stays LOAD_MORE_LOADING.
 */
package com.velveria.android.view.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.view.overScroll.OverScrollListView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. The header is added in init, so
 * adapter positions are always offset by one. Over-scroll bounce comes from OverScrollListView.
 */
public class CustomListView extends OverScrollListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;
	private View headView;
	private ImageView arrowImage;

	/**
	 * headerState takes the first set of constants below and footerState the second. updateHeader
	 * and updateFooter switch on their literal values.
	 */
	int headerState;
	int footerState;
	// 下拉刷新头部的状态
	private static final int RELEASE = 0, PULLING = 1, REFRESING = 2, NONE = 3, EVENT = 4;
	// 加载更多底部的状态
	private static final int LOAD_MORE_LOADING = 1, LOAD_MORE_CLICK = 2, LOAD_MORE_AUTO = 3;

	private View footerView;
	private ProgressBar footerProgress;
	private TextView loadMoreText;

	private Animation rotateAnimation;

	private boolean pullStarted = false;
	private boolean pendingRefresh;
	boolean canLoadMore = false;
	boolean canRefresh = false;
	private boolean autoLoadMore = true;
	private boolean moveToFirstItemAfterRefresh = false;
	/**
	 * onScroll sets these. lastVisible and lastTotal are both lowered by two, so they are equal
	 * exactly when the last row is on screen.
	 */
	private int firstVisibleItem, lastTotal, lastVisible;
	/**
	 * startY is where the current pull began. headHeight is the measured header height, used both
	 * as the hidden offset and as the release threshold.
	 */
	private int startY, headHeight, headWidth;

	private LoadMoreCallback refreshListener;

	private OnLoadMoreListener loadMoreListener;

	private Context context;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.setCacheColorHint(0);
		this.inflater = LayoutInflater.from(context);
		// The header is added at construction, before any adapter is set, which is why item
		// positions start at 1.
		this.addHeader();
		this.setOnScrollListener(this);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width comes from the layout params with no parent size. A positive height is measured
		// exactly, while WRAP_CONTENT or FILL_PARENT (both negative) is measured unbounded, which
		// gives the header's natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void addHeader() {
		headView = inflater.inflate(R.layout.head_refresh, null);
		arrowImage = (ImageView) headView.findViewById(R.id.img);
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_loading);
		arrowImage.setAnimation(rotateAnimation);
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();
		// A top padding of minus its own height hides the header above the list. For example, with
		// headHeight 120 the padding is -120 and the header takes no visible space.
		headView.setPadding(0, 0 - headHeight, 0, 0);
		headView.invalidate();

		Log.v("size", "width:" + headWidth + " height:" + headHeight);

		// The header is added as not selectable, so taps on it are not treated as item clicks.
		addHeaderView(headView, null, false);
		headerState = NONE;
	}

	private void addFooter() {
		footerView = inflater.inflate(R.layout.foot_more, null);
		footerView.setVisibility(View.VISIBLE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_progress);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
		footerView.setOnClickListener(new FooterClickListener(this));
		this.addFooterView(footerView);

		// The footer starts in the mode set by autoLoadMore: loading on its own, or loading on
		// tap.
		if (autoLoadMore) {
			footerState = LOAD_MORE_AUTO;
		} else {
			footerState = LOAD_MORE_CLICK;
		}
	}

	private void updateFooter() {
		// Nothing happens once load-more is off. Case 1 shows the loading text with the spinner.
		// Case 2 shows the tap prompt and case 3 the auto-load text, and both hide the spinner.
		if (canLoadMore) {
			switch (this.footerState) {
			case 1:
				if (!loadMoreText.getText().equals(
						R.string.p2refresh_doing_end_refresh)) {
					loadMoreText
							.setText(R.string.p2refresh_doing_end_refresh);
					loadMoreText.setVisibility(View.VISIBLE);
					footerProgress.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				loadMoreText.setText(R.string.p2refresh_end_click_load_more);
				loadMoreText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
				break;
			case 3:
				loadMoreText.setText(R.string.p2refresh_end_load_more);
				loadMoreText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void updateHeader() {
		switch (headerState) {
		case 0:
			rotateAnimation.cancel();
			break;
		case 1:
			rotateAnimation.cancel();
			if (pendingRefresh) {
				pendingRefresh = false;
			}
			break;
		case 2:
			// Refreshing shows the whole header by setting its padding to zero and starts the
			// animation. NONE hides the header again with the negative padding.
			headView.setPadding(0, 0, 0, 0);
			rotateAnimation.start();
			break;
		case 3:
			headView.setPadding(0, 0 - headHeight, 0, 0);
			rotateAnimation.cancel();
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Nothing happens without a listener. Otherwise the loading text and spinner are shown before
	 * the listener is called.
	 */
	final void notifyLoadMore() {
		if (loadMoreListener != null) {
			loadMoreText.setText(R.string.p2refresh_doing_end_refresh);
			loadMoreText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	/**
	 * Shows the refreshing header without calling the refresh listener. The caller loads the data
	 * itself and calls stopRefresh afterwards.
	 */
	public void startRefresh() {
		this.setSelection(0);
		headerState = REFRESING;
		updateHeader();
	}

	public void stopRefresh() {
		if (this.moveToFirstItemAfterRefresh) {
			this.setSelection(0);
		}
		headerState = NONE;
		updateHeader();
	}

	/**
	 * Re-arms the footer so that reaching the end can start another load. Until this runs,
	 * onScrollStateChanged skips loads and onTouchEvent ignores pulls.
	 */
	public void finishLoadMore() {
		if (this.autoLoadMore) {
			footerState = LOAD_MORE_AUTO;
		} else {
			footerState = LOAD_MORE_CLICK;
		}
		this.updateFooter();
	}

	public View getHeadView() {
		return this.headView;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Subtracting two from both values discounts the header and footer rows. For example, a
		// header, 20 items and a footer give a total of 22; with the first visible at 15 and 7
		// visible, lastVisible is 20, which equals lastTotal.
		this.lastVisible = firstVisibleItem + visibleItemCount - 2;
		this.lastTotal = totalItemCount - 2;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (canLoadMore) {
			// A load starts only when the last row is shown, scrolling has stopped and no load is
			// running. With refresh enabled it also waits for a running refresh to finish. In tap
			// mode only the prompt is shown.
			if (lastVisible == lastTotal && scrollState == SCROLL_STATE_IDLE
					&& this.footerState != LOAD_MORE_LOADING) {
				if (autoLoadMore) {
					if (this.canRefresh) {
						if (headerState != REFRESING) {
							footerState = LOAD_MORE_LOADING;
							this.notifyLoadMore();
							this.updateFooter();
						}
					} else {
						footerState = LOAD_MORE_LOADING;
						this.notifyLoadMore();
						this.updateFooter();
					}

				} else {
					footerState = LOAD_MORE_CLICK;
					this.updateFooter();
				}
			}
		} else {
			// With load-more off, the footer is hidden and removed. A later setCanLoadMore(true)
			// then finds no footer and adds it again.
			if (footerView != null
					&& footerView.getVisibility() == View.VISIBLE) {
				System.out.println("this.removeFooterView(endRootView);...");
				footerView.setVisibility(View.GONE);
				this.removeFooterView(footerView);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canRefresh) {
			// While a load is running, the pull logic is skipped and the list only scrolls.
			if (canLoadMore && footerState == LOAD_MORE_LOADING) {

				return super.onTouchEvent(ev);
			}

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can start only when the header row is the first visible row.
				if (firstVisibleItem == 0 && !pullStarted) {
					pullStarted = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Lifting the finger past the threshold starts the refresh. Lifting it short of
				// the threshold collapses the header.
				if (headerState == REFRESING || headerState == EVENT) {

				} else if (headerState == PULLING) {
					headerState = NONE;
					updateHeader();
				}
				if (headerState == RELEASE) {
					headerState = REFRESING;
					updateHeader();
					notifyRefresh();
				}

				pullStarted = false;
				pendingRefresh = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture collapses a partly pulled header without refreshing.
				if (headerState == PULLING || headerState == RELEASE) {
					headerState = NONE;
					updateHeader();
				}
				pullStarted = false;
				pendingRefresh = false;
				break;
			case MotionEvent.ACTION_MOVE:
				final int y = (int) ev.getY();
				if (!pullStarted && firstVisibleItem == 0) {
					pullStarted = true;
					startY = y;
				}

				if (headerState != REFRESING && pullStarted
						&& headerState != EVENT) {
					if (headerState == RELEASE) {
						this.setSelection(0);
						// The drag distance is divided by three, and setSelection(0) keeps the
						// list at its top. For example, with headHeight 120 the state becomes
						// RELEASE at a 360-pixel drag, and moving back below that returns it to
						// PULLING.
						if ((y - startY) / 3 < headHeight && y - startY > 0) {
							headerState = PULLING;
							updateHeader();
						} else if (y - startY <= 0) {
							headerState = NONE;
							updateHeader();
						}
					}

					if (headerState == PULLING) {
						this.setSelection(0);
						if ((y - startY) / 3 >= headHeight) {
							headerState = RELEASE;
							pendingRefresh = true;
							updateHeader();
						} else if (y - startY <= 0) {
							headerState = NONE;
							updateHeader();
						}
					}

					if (headerState == NONE && y - startY > 0) {
						headerState = PULLING;
						updateHeader();
					}
					if (headerState == PULLING) {
						// The top padding grows with the drag. At a 180-pixel drag with headHeight
						// 120 it is -120 + 60 = -60, so half the header shows.
						headView.setPadding(0, 0 - headHeight
								+ (y - startY) / 3, 0, 0);
					}
					if (headerState == RELEASE) {
						headView.setPadding(0, (y - startY) / 3 - headHeight, 0,
								0);
					}
				}
				break;
			}
		}

		return super.onTouchEvent(ev);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if (this.canLoadMore) {
			// The footer is added only when none is attached, so repeated calls never stack
			// footers.
			if (this.getFooterViewsCount() == 0) {
				this.addFooter();
			}
		} else {
			if (this.footerView != null
					&& this.footerView.getVisibility() == View.VISIBLE) {
				System.out.println("this.removeFooterView(endRootView);...");
				this.footerView.setVisibility(View.GONE);
				this.removeFooterView(footerView);
			}
		}
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	/**
	 * loadMoreText exists only after setCanLoadMore(true) or setOnLoadListener has added the
	 * footer. Calling this earlier throws a NullPointerException.
	 */
	public void setLoadTextViewContent(String msg) {
		this.loadMoreText.setText(msg);
	}

	public void setMoveToFirstItemAfterRefresh(
			boolean moveToFirstItemAfterRefresh) {
		this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
	}

	/**
	 * A null listener is ignored and leaves load-more as it was. A non-null one also turns
	 * load-more on and attaches the footer.
	 */
	public void setOnLoadListener(OnLoadMoreListener loadListener) {
		if (loadListener != null) {
			this.loadMoreListener = loadListener;
			this.canLoadMore = true;
			if (this.canLoadMore) {
				if (this.getFooterViewsCount() == 0) {
					this.addFooter();
				}
			}
		}
	}

	/**
	 * Setting a listener turns pull-to-refresh on. A null listener is ignored, so
	 * setCanRefresh(false) is the way to turn it off.
	 */
	public void setOnRefreshListener(LoadMoreCallback onRefreshListener) {
		if (onRefreshListener != null) {
			this.refreshListener = onRefreshListener;
			this.canRefresh = true;
		}

	}

	/**
	 * Drops the listeners (the host is going away) and any spring-back still queued.
	 */
	public void release() {
		this.refreshListener = null;
		this.loadMoreListener = null;
		setOnLoadingListener(null);
		setOnOverScrollListener(null);
		cancelDelayedReset();
	}

}
