/*
 * A ListView whose header, a user profile panel, stretches taller when the list is dragged down at
 * its top, animates back on release, and scrolls with parallax as it leaves the screen. init
 * inflates the header, sizes it to width times 8.5/16, stacks a bottom-aligned shadow image over
 * it and registers a broadcast receiver for "getUserInfo". onTouchEvent turns drag distance into a
 * scale between 1 and the screen-to-header ratio and writes it to the header container's height;
 * ACTION_UP hands over to HeaderZoomRunnable for a 200 ms shrink. The view is its own scroll
 * listener and forwards events to the caller's listener. Header taps open login, profile, settings
 * or comment screens, or broadcast "changeFragment".
 */
package com.velveria.android.view.pullListView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommentMsgActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.SettingActivity;
import com.velveria.android.activity.UserActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.User;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.SessionUtil;

public class PullToZoomUserListView extends ListView implements View.OnClickListener,AbsListView.OnScrollListener
{
	/**
	 * Id of the pointer whose movement drives the zoom; -1 means no gesture is being tracked,
	 * which is the value resetTouchState restores.
	 */
	int activePointerId = -1;
	float lastTouchY = -1;
	/**
	 * currentScale is the header's height divided by headerHeight, and maxScale caps it at the
	 * screen-to-header ratio; both stay -1 until ACTION_DOWN sets them.
	 */
	float currentScale = -1;
	float maxScale = -1;
	private View headerView;
	FrameLayout headerContainer;
	private int screenHeight;
	private Context context;
	private ImageView shadowView;
	private Intent loginIntent;
	private ImageButton settingButton;
	private TextView mobileText;
	private ImageView mobileIcon;
	/**
	 * Animates the header back to its resting height after release; onTouchEvent checks its
	 * finished flag and cancels it when a new touch starts.
	 */
	private HeaderZoomRunnable scroller;
	// (t-1)^5 + 1: fast at first, slowing to the end of the zoom-back.
	static final Interpolator sInterpolator = new Interpolator() {
		public float getInterpolation(float t) {
			t -= 1.0F;
			return t * t * t * t * t + 1.0F;
		}
	};
	/**
	 * The caller's listener, stored by setOnScrollListener, because the superclass slot is taken
	 * by this view itself.
	 */
	private AbsListView.OnScrollListener userScrollListener;
	/**
	 * Resting header height in pixels and the baseline for every scale; set by setHeaderSize, or
	 * by onLayout if still zero.
	 */
	int headerHeight;
	SimpleDraweeView avatarView;
	 
	User user;
	TextView nickView;
	TextView messageCountView;
	TextView scoreView;
	TextView levelView;
	
	// 评论和积分的跳转
	private LinearLayout commentRoot;
	private LinearLayout scoreRoot;
	
	UserInfoReceiver receiver;
	ImageLoader imageLoader;
	public PullToZoomUserListView(Context context) {
		super(context);
		init(context);
	}
	public PullToZoomUserListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	public PullToZoomUserListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	private void init(Context context)
	{
		this.context = context;
		receiver = new UserInfoReceiver(this);
		imageLoader = new ImageLoader(context);
		// The receiver is registered on the given context. The owner must pass the same receiver
		// to unregisterReceiver.
		registerUserReceiver(context, receiver);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		headerContainer = new FrameLayout(context);
		headerView = View.inflate(context, R.layout.item_user_head, null);
		avatarView = (SimpleDraweeView) headerView.findViewById(R.id.activity_new_user_imLogin);
		mobileIcon = (ImageView) headerView.findViewById(R.id.iv_mobil);
		mobileText = (TextView) headerView.findViewById(R.id.tv_click_mobil);
		nickView = (TextView) headerView.findViewById(R.id.new_user_tvlogin);
		messageCountView = (TextView) headerView.findViewById(R.id.new_user_tvComment);
		scoreView = (TextView) headerView.findViewById(R.id.new_user_tvScores);
		levelView = (TextView) headerView.findViewById(R.id.new_user_tvLevel);
		settingButton = (ImageButton) headerView.findViewById(R.id.btnRight);
		commentRoot = (LinearLayout)headerView.findViewById(R.id.comment_root);
		scoreRoot = (LinearLayout)headerView.findViewById(R.id.score_root);
		loginIntent = new Intent(context, NewLoginActivity.class);
		avatarView.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		mobileText.setOnClickListener(this);
		commentRoot.setOnClickListener(this);
		scoreRoot.setOnClickListener(this);
		loadLoginAvatar();
		
		// 将高度根据屏幕自适应
		int w = metrics.widthPixels;
		// For a width of 1080: 1080 / 16 = 67.5, times 8.5 = 573.75, truncated to 573 pixels.
		int h = (int)(8.5F * (w / 16.0F));
		setHeaderSize(w,h);
		shadowView = new ImageView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		shadowView.setLayoutParams(params);
		
		headerContainer.addView(headerView);
		headerContainer.addView(shadowView);
		addHeaderView(headerContainer);
		scroller = new HeaderZoomRunnable(this);
		// Calls super directly because this class overrides setOnScrollListener to store the
		// caller's listener instead.
		super.setOnScrollListener(this);
		
	}
	
	private void updateActivePointer(MotionEvent event)
	{
		// The bits above the low byte hold the index of the pointer that changed. If that pointer
		// was the tracked one and is not index 0, tracking moves to the pointer at index 0 and its
		// Y becomes the new reference.
		int i = event.getAction() >> 8;
		if ((event.getPointerId(i) == activePointerId) && (i != 0))
		{
			lastTouchY = event.getY(0);
			activePointerId = event.getPointerId(0);
		}
	}

	private void finishZoom()
	{
		// The check only logs; the zoom-back starts whatever the header height.
		if (this.headerContainer.getBottom() >= headerHeight)
		{
			Log.d("mmm", "endScraling");
		}
		scroller.start(200L);
	}

	/**
	 * Returns the gesture fields to -1; ACTION_MOVE treats a lastTouchY of -1 as a signal to take
	 * a fresh reference point.
	 */
	private void resetTouchState()
	{
		activePointerId = -1;
		lastTouchY = -1;
		maxScale = -1;
		currentScale = -1;

	}
	/**
	 * 加载默认登陆头像
	 */
	public void loadLoginAvatar()
	{
		// 先获得默认头像
		Bitmap bitmap = BitmapUtils.roundedBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.clicklogin));
		avatarView.setImageBitmap(bitmap);
	}
	public void setHeaderSize(int width,int height)
	{
		ViewGroup.LayoutParams params = this.headerContainer.getLayoutParams();
		// Before the container is added as a list header it has no params, so AbsListView params
		// are created, the type a list child needs.
		if (params == null)
			params = new AbsListView.LayoutParams(width, height);
		params.width = width;
		params.height = height;
		this.headerContainer.setLayoutParams(params);
		// Keeps the zoom baseline equal to the size just applied.
		this.headerHeight = height;
	}
	public void registerUserReceiver(Context context ,UserInfoReceiver receiver)
	{
		// 注册广播登陆状态,
		IntentFilter filter = new IntentFilter();
		filter.addAction("getUserInfo");
		// Only broadcasts with the action "getUserInfo" reach the receiver.
		context.registerReceiver(receiver, filter);
	}
	public void unregisterReceiver(Context context ,UserInfoReceiver receiver)
	{
		context.unregisterReceiver(receiver);
	}
	public View getHeaderView()
	{
		return this.headerView;
	}
	public void onClick(View view)
	{
		 // An empty user id means nobody is logged in; avatar, comment and score taps then open
		 // the login screen. Comment and score taps do nothing while logged in if user is still
		 // null.
		 String userId = SessionUtil.getUserId(context);
	        switch (view.getId())
	        {
	        case R.id.activity_new_user_imLogin:
	        	// 这里处理登陆逻辑
	            if(userId.equals("")){
	            	// 说明没有登录过
	            	context.startActivity(loginIntent);
	            }
	            else{
	            	// 说明业已登陆
	            	Intent intent = new Intent(context,UserActivity.class);
	            	context.startActivity(intent);
	            }
	            break;
	        case R.id.btnRight:
	        	Intent intent = new Intent(context,SettingActivity.class);
	        	context.startActivity(intent);
	        	break;
	        case R.id.tv_click_mobil:
	    		// Asks whichever component listens for "changeFragment" to switch to the fragment
	    		// named by the tag extra.
	    		Intent intent1 = new Intent("changeFragment");
	    		intent1.putExtra("tag", "toMobilFragment");
	    		context.sendBroadcast(intent1);
	    		break;
	    		
	        case R.id.comment_root:
	    		if(userId.equals("")){
	            	// 说明没有登录过
	            	context.startActivity(loginIntent);
	            }
	            else{
	            	// 说明业已登陆
	            	if(user!=null){
	            		Intent intent2 = new Intent(context,CommentMsgActivity.class);
		            	context.startActivity(intent2);
	            	}
	            }
	            break;
	        case R.id.score_root:
				if(userId.equals("")){
	            	// 说明没有登录过
					context.startActivity(loginIntent);
	            }
	            else{
	            	// 说明业已登陆
	            	if(user!=null){
		            	Intent intent3 = new Intent("changeFragment");
			        	intent3.putExtra("user", user);
			        	intent3.putExtra("tag","myscorefragment");
			        	context.sendBroadcast(intent3);
	            	}
	            }
		        break;
	        default:
	        	break;
	        }
		
	}
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Fallback for when setHeaderSize was never called: the first measured height becomes the
		// baseline.
		if (this.headerHeight == 0)
			this.headerHeight = this.headerContainer.getHeight();
	}
	public void onScroll(AbsListView view,
			int firstVisibleItem,int visibleItemCount,int totalItemCount)
	{
		// f is how many pixels of the header have scrolled above the list top. While it is partly
		// hidden, its content scrolls down by 65% of that, for parallax: headerHeight 573 and
		// bottom 373 give f = 200 and scrollTo(0, -130). Otherwise the offset is cleared only if
		// it is not already 0.
		float f = this.headerHeight - this.headerContainer.getBottom();
		if ((f > 0.0F) && (f < this.headerHeight)){
			 this.headerView.scrollTo(0, -(int) (f * 0.65D));
		}
		else {
			int i = this.headerView.getScrollY();
			if (i != 0){
				 this.headerView.scrollTo(0, 0);
			}
		}
		if (this.userScrollListener != null)
			 this.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (this.userScrollListener != null)
			 this.userScrollListener.onScrollStateChanged(view, scrollState);
	}
	public boolean onTouchEvent(MotionEvent event)
	{
		// Masking with 0xFF drops the pointer index bits so the plain action can be matched.
		switch (event.getAction() & 0xFF)
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_OUTSIDE:
			// Stops a running zoom-back so the finger takes over from the current height.
			if (!scroller.finished)
				scroller.cancel();
			lastTouchY = event.getY();
			activePointerId = event.getPointerId(0);
			// Both divisions are between ints, so the quotient is truncated before it is stored; a
			// 1920-pixel screen over a 573-pixel header gives 3.
			maxScale = screenHeight / headerHeight;
			currentScale = this.headerContainer.getBottom() / headerHeight;
			break;
		case MotionEvent.ACTION_MOVE:
			int i =  event.findPointerIndex(activePointerId);
			if (i == -1)
			{
				Log.e("PullToZoomListView", "Invalid pointerId=" + activePointerId + " in onTouchEvent");
				break;
			}
			if (lastTouchY ==  -1)
				lastTouchY = event.getY(i);
			// Zoom applies only while the whole header is on screen; otherwise the move just
			// updates the reference Y.
			if (this.headerContainer.getBottom() >= headerHeight)
			{
				ViewGroup.LayoutParams params = this.headerContainer.getLayoutParams();
				// The new scale moves halfway toward the scale the finger implies, so the header
				// grows at half the drag speed. With headerHeight 500, scale 1.0, bottom 500 and a
				// 100-pixel drag down: (600/500 - 1)/2 + 1 = 1.1, so height 550.
				float f = ((event.getY(i) - lastTouchY + this.headerContainer.getBottom()) / headerHeight - currentScale) / 2.0F
						+ currentScale;
				// Dragging up at resting size pins the height and leaves, so the list scrolls
				// normally.
				if ((currentScale <= 1.0D) && (f < currentScale))
				{
					params.height = headerHeight;
					this.headerContainer.setLayoutParams(params);
					break;
				}
				currentScale = Math.min(Math.max(f, 1.0F), maxScale);
				params.height = (int) (headerHeight * currentScale);
				// A height reaching the screen height is not applied, though currentScale keeps
				// the new value.
				if (params.height < screenHeight)
					this.headerContainer.setLayoutParams(params);
				lastTouchY = event.getY(i);
			}
			lastTouchY = event.getY(i);
			break;
		case MotionEvent.ACTION_CANCEL:
			// Takes the pointer at the action index as the new tracked pointer and reference
			// point.
			int j = event.getActionIndex();
			lastTouchY = event.getY(j);
			activePointerId = event.getPointerId(j);
			break;
		case MotionEvent.ACTION_UP:
			// The gesture is cleared before the zoom-back starts, so the next ACTION_DOWN measures
			// scales again.
			resetTouchState();
			finishZoom();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			updateActivePointer(event);
			// Re-reads Y for whichever pointer updateActivePointer left as the tracked one.
			lastTouchY = event.getY(event.findPointerIndex(activePointerId));	
			break;
		}
		// Always passes the event on so list scrolling and item clicks keep working during a zoom.
		return super.onTouchEvent(event);
	}
	public void setMobileVisibility(int visibility)
	{
		mobileIcon.setVisibility(visibility);
		mobileText.setVisibility(visibility);
	}
	public void setOnScrollListener(
			OnScrollListener listener) {
		this.userScrollListener = listener;
	} 
	/**
	 * The shadow image sits at the bottom of the header, over the header layout, and is drawn from
	 * the given resource.
	 */
	public void setShadow(int resourceId){
		shadowView.setBackgroundResource(resourceId);
	}
}
