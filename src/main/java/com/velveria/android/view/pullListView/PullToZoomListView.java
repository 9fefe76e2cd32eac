/*
 * Adds a fixed-ratio header holding a SimpleDraweeView and a text footer, and installs itself as
 * its own scroll listener. onTouchEvent grows the header's layout height while the list is at its
 * top and the finger moves down, consuming those moves; on release a ValueAnimator returns it to
 * the resting height. onScroll forwards to any outside scroll listener and, once the last row is
 * visible, posts one onZoomLoadMore call, blocking more until stopLoadMore.
 */
package com.velveria.android.view.pullListView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.util.ImageUrlUtils;

/**
 * A ListView under a header picture that grows while the list is pulled down at its top and springs
 * back on release, with a "load more" footer: once setCanLoadMore(true) and a listener are set,
 * reaching the end calls onZoomLoadMore until stopLoadMore.
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {

    private FrameLayout headerContainer;
    private SimpleDraweeView headerImage;
    /**
     * Resting header height: on a 1080-pixel-wide screen, 1080 / 16 × 8.5 = 573.75, truncated to
     * 573.
     */
    private int headerHeight;
    private TextView footerView;
    private boolean canLoadMore;
    /**
     * True from the moment a load is posted until stopLoadMore, so scrolling around the end asks
     * only once.
     */
    private boolean loading;
    private ScrollListener loadListener;
    private AbsListView.OnScrollListener userScrollListener;
    /**
     * -1 marks that the current gesture has no reference point yet.
     */
    private float lastY = -1;
    private ValueAnimator resetAnimator;

    public PullToZoomListView(Context context) {
        super(context);
        init(context);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToZoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The header keeps an 8.5:16 height-to-width ratio, as on the user page.
        headerHeight = (int) (8.5F * (context.getResources().getDisplayMetrics().widthPixels / 16.0F));
        headerContainer = new FrameLayout(context);
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        headerImage = new SimpleDraweeView(context);
        headerImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        headerContainer.addView(headerImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addHeaderView(headerContainer, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("正在加载...");
        // Listeners set from outside are only stored and told from here.
        super.setOnScrollListener(this);
    }

    public void loadHeaderImage(String url) {
        headerImage.setImageURI(ImageUrlUtils.getImageUri(url));
    }

    public void setOnLoadListener(ScrollListener listener) {
        this.loadListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        // The footer is added or removed only when the value flips, so repeated calls with the
        // same value never add it twice.
        if (canLoadMore && !this.canLoadMore) {
            addFooterView(footerView, null, false);
        } else if (!canLoadMore && this.canLoadMore) {
            removeFooterView(footerView);
        }
        this.canLoadMore = canLoadMore;
    }

    /** The page asked for has arrived: the next time the end is reached another one is asked. */
    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stored rather than installed, because the list's own listener must stay in place; it
        // forwards every callback to this one.
        this.userScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // With headers added, getAdapter returns the header-wrapping adapter whose count includes
        // header and footer views, so a list holding only those (count 2 when the footer is on)
        // never triggers a load.
        if (canLoadMore && !loading && loadListener != null && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && getAdapter() != null
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loading = true;
            // Posting runs the listener after this scroll callback has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    loadListener.onZoomLoadMore();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops a running spring-back, leaving the header at its current
                // height for the drag to continue from.
                if (resetAnimator != null) {
                    resetAnimator.cancel();
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no press was recorded, the first move only sets the reference, giving a zero
                // step.
                if (lastY == -1) {
                    lastY = ev.getY();
                }
                ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
                // Only while the whole header is shown; half the drag goes into the picture, up
                // to twice its height.
                if (getFirstVisiblePosition() == 0 && headerContainer.getTop() >= 0
                        && (ev.getY() > lastY || lp.height > headerHeight)) {
                    // Example with a 573 resting height: a 100-pixel drag down adds 50, giving
                    // 623; the height never drops below 573 or rises above 1146, and an upward
                    // move while enlarged shrinks it.
                    lp.height = Math.max(headerHeight, Math.min(2 * headerHeight,
                            lp.height + (int) ((ev.getY() - lastY) / 2)));
                    headerContainer.setLayoutParams(lp);
                    lastY = ev.getY();
                    if (lp.height > headerHeight) {
                        // Consuming the move keeps the list from scrolling while the picture is
                        // enlarged; once back at rest the event goes on to ListView.
                        return true;
                    }
                }
                // Moves that do not zoom still advance the reference, so a later zoom starts
                // without a jump.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                springBack();
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Does nothing at or below the resting height; otherwise animates the same params object back
     * over 200 ms, kept in resetAnimator so a new press can cancel it.
     */
    private void springBack() {
        final ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        if (lp.height <= headerHeight) {
            return;
        }
        resetAnimator = ValueAnimator.ofInt(lp.height, headerHeight);
        resetAnimator.setDuration(200L);
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                // Setting the params again requests a new layout, so each frame shows the new
                // height.
                headerContainer.setLayoutParams(lp);
            }
        });
        resetAnimator.start();
    }
}
