/*
 * Offers four share targets in a bottom popup and hands the Shareable to the matching helper. The
 * constructor only inflates and configures the window, so the caller has to show it. Any tap
 * closes the popup and shows a toast before the view id selects the helper, so the popup is
 * already gone when sharing starts.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velveria.android.R;
import com.velveria.android.entity.Shareable;
import com.velveria.android.util.QqShareHelper;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.WeiboLogin;
import com.velveria.android.util.WeChatHelper;

public class SharePopup extends PopupWindow implements View.OnClickListener {

	Activity activity;

	View contentView;

	LinearLayout wechatButton;
	LinearLayout momentsButton;
	LinearLayout weiboButton;
	LinearLayout qqButton;

	Shareable shareable;

	final String mimeType = "image/*";

	public SharePopup(Activity activity, Shareable shareable) {
		super();

		this.activity = activity;
		this.shareable = shareable;

		initViews();
		setupWindow();
	}

	private void setupWindow() {
		// A background drawable together with outside-touchable lets taps outside the popup close
		// it; focusable lets it receive key events such as back.
		this.setBackgroundDrawable(activity.getResources().getDrawable(
				android.R.color.transparent));
		this.setOutsideTouchable(true);
		this.setFocusable(true);

		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setContentView(contentView);
		this.setAnimationStyle(R.style.popupAnimation);
	}

	private void initViews() {
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_share, null);

		wechatButton = (LinearLayout) contentView.findViewById(R.id.lnWechat);
		momentsButton = (LinearLayout) contentView.findViewById(R.id.lnMoments);
		weiboButton = (LinearLayout) contentView.findViewById(R.id.lnWeibo);
		qqButton = (LinearLayout) contentView.findViewById(R.id.lnQQ);

		wechatButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Every tap, even one with an unknown id, dismisses first and shows the toast.
		dismiss();
		ToastUtils.showToast(activity, "准备分享");
		switch (v.getId()) {
		case R.id.lnWechat:
			// The boolean separates the two WeChatHelper targets: false for lnWechat and true for
			// lnMoments.
			WeChatHelper.shareWebpage(false, shareable);
			break;
		case R.id.lnMoments:
			WeChatHelper.shareWebpage(true, shareable);
			break;
		case R.id.lnQQ:
			// The helper is created and not kept; its constructor receives the activity and the
			// shareable.
			new QqShareHelper(activity, shareable);
			break;
		case R.id.lnWeibo:
			// Text and target url are joined with no separator, so text "abc" and url "xyz" become
			// "abcxyz".
			WeiboLogin.shareImage(activity, shareable.text+shareable.targetUrl, shareable.bitmap);
			break;
		default:
			break;
		}
	}
}
