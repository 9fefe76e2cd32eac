/*
 * Shows a bottom popup of four report reasons; a tap sends reportEntity with the stored reportId
 * and that reason's code, then dismisses. Showing goes through the showAtLocation override, which
 * dims the activity window to 0.3 and prepares the zoom animations; dismiss brings the alpha back
 * to 1.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.network.ApiClient;

public class TipoffPopup extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	private View contentView;
	private Animation zoomInAnim, zoomInDelayAnim;

	private TextView priceView, downView, fakeView, expireView, cancelView;
	private int reportId, productId;
	/**
	 * Reason codes sent as reportEntity's second argument: price 1, down 2, fake 3, expire 4.
	 */
	private static int TYPE_PRICE = 1, TYPE_DOWN = 2, TYPE_FAKE = 3,
			TYPE_EXPIRE = 4;
	private ApiClient reportApi;

	/**
	 * Leaves activity and the views unset. Only the three-argument constructor prepares the popup
	 * for display.
	 */
	public TipoffPopup() {
		super();
	}

	public TipoffPopup(Activity activity, Fragment fragment, int productId) {
		super();
		this.activity = activity;
		this.productId = productId;

		reportApi = new ApiClient(this.activity, fragment, this.productId);

		initViews();
		setupWindow();
	}

	private void initViews() {
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.activity_pop_tipoff, null);

		priceView = (TextView) contentView.findViewById(R.id.tv_price);
		priceView.setOnClickListener(this);
		downView = (TextView) contentView.findViewById(R.id.tv_down);
		downView.setOnClickListener(this);
		fakeView = (TextView) contentView.findViewById(R.id.tv_fake);
		fakeView.setOnClickListener(this);
		expireView = (TextView) contentView.findViewById(R.id.tv_expire);
		expireView.setOnClickListener(this);
		cancelView = (TextView) contentView.findViewById(R.id.tv_cancle);
		cancelView.setOnClickListener(this);
	}

	private void setupWindow() {
		// A transparent background plus outside-touchable lets outside taps close the popup; that
		// path also goes through the overridden dismiss and restores the alpha.
		this.setBackgroundDrawable(new ColorDrawable(activity.getResources()
				.getColor(android.R.color.transparent)));
		this.setOutsideTouchable(true);
		this.setFocusable(true);

		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setContentView(contentView);
		this.setAnimationStyle(R.style.popupAnimation);
	}

	/**
	 * Sets the alpha of the whole activity window; the dim flag is added on each call and cleared
	 * only for exactly 1f.
	 */
	public void setWindowAlpha(float alpha) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (alpha == 1f) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		attributes.alpha = alpha;
		window.setAttributes(attributes);
	}

	/**
	 * Must be set before a reason is tapped; otherwise the report goes out with id 0.
	 */
	public void setReportId(int id) {
		this.reportId = id;
	}

	@Override
	public void dismiss() {
		// Reason taps, the cancel tap and outside taps all end here, so the activity window is
		// restored in every case.
		setWindowAlpha(1f);
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_price:
			reportApi.reportEntity(reportId, TYPE_PRICE);
			this.dismiss();
			break;

		case R.id.tv_down:
			reportApi.reportEntity(reportId, TYPE_DOWN);
			this.dismiss();
			break;

		case R.id.tv_fake:
			reportApi.reportEntity(reportId, TYPE_FAKE);
			this.dismiss();
			break;

		case R.id.tv_expire:
			reportApi.reportEntity(reportId, TYPE_EXPIRE);
			this.dismiss();
			break;

		case R.id.tv_cancle:
			this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// x and y are ignored; the popup always sits at offset 0,0 for the given gravity.
		super.showAtLocation(parent, gravity, 0, 0);
		// Both animations are loaded on the first show only and reset on each later show.
		if (zoomInAnim == null) {
			zoomInAnim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
			zoomInDelayAnim = AnimationUtils.loadAnimation(activity,
					R.anim.zoom_in);
		}
		zoomInAnim.reset();
		zoomInDelayAnim.reset();
		setWindowAlpha(0.3f);
		// The second copy starts 60 ms after the first.
		zoomInDelayAnim.setStartOffset(60);
	}
}
