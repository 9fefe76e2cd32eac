/*
 * Runs a bottom-anchored dialog for writing a comment on an entity or a reply to another comment,
 * with at most one image taken from the PopComment upload popup or a WebActivity search.
 * showNewComment and showReply call show() first, because the views are inflated in onCreate. Each
 * show registers a PopupBroadcastReceiver for three actions and dismiss unregisters it, so shows
 * and dismisses must alternate. Send checks for a stored session and non-empty text, then picks
 * the uploadCommentPicture arguments from isReply, sourceMode and imageFile.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Comment;
import com.velveria.android.entity.User;
import com.velveria.android.entity.WebCrawler;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ApiUrls;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.UiUtils;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.FlowLayout;

import java.io.File;

public class CommentInputDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * Must be an Activity, because the constructor casts it to reach the application.
	 */
	private final Context context;

	private final ImageLoader imageLoader;

	private final MyApplication app;
	private View anchorView;
	private final ApiClient apiClient;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 */
	public CommentInputDialog(final Context context, int theme,
			final ApiClient apiClient, View anchorView) {
		super(context, theme);
		this.context = context;
		this.anchorView = anchorView;
		this.apiClient = apiClient;
		app = (MyApplication) ((Activity) context).getApplication();
		imageLoader = new ImageLoader(context);
	}

	TextView cancelView;
	TextView sendView;
	EditText commentEdit;
	LinearLayout searchLayout;
	LinearLayout uploadLayout;

	FlowLayout imageContainer;

	private int entityId;
	private boolean isReply;
	/**
	 * Sent only when isReply is true; new comments always send 0.
	 */
	private int replyId;

	private PopupBroadcastReceiver imageReceiver;

	private PopComment commentPopup;

	/**
	 * Either "upload" or "search"; set by the two picker buttons and read on send to choose the
	 * arguments.
	 */
	private String sourceMode = "upload";
	/**
	 * The local image picked for upload. While it is non-null both pickers refuse; dismiss clears
	 * it.
	 */
	File imageFile = null;

	/**
	 * Its url, title and price are sent only in search mode with an image set.
	 */
	WebCrawler crawler;

	private void initViews() {

		setContentView(R.layout.comment_input_edit);
		inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		cancelView = (TextView) findViewById(R.id.tv_cancle);
		sendView = (TextView) findViewById(R.id.tv_send);
		commentEdit = (EditText) findViewById(R.id.et_comment);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		uploadLayout = (LinearLayout) findViewById(R.id.ll_upload);
		imageContainer = (FlowLayout) findViewById(R.id.fl_comment_imgs);

		cancelView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
	}

	/**
	 * Creates a new receiver on every show; imageReceiver then refers only to the latest one.
	 */
	private void registerReceiver() {
		imageReceiver = new PopupBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter("com.velveria.android.ADD_COMMENT_IMG");
		filter.addAction("com.velveria.android.PASS_CALUE_POP_INPUT");
		filter.addAction("com.velveria.android.WEB_INTERNTET_FOUND");
		context.registerReceiver(imageReceiver, filter);
	}

	public void unregisterReceiver() {

		// imageReceiver is kept after unregistering, so a repeated dismiss reaches
		// unregisterReceiver again; the platform throws for a receiver that is not registered, and
		// the catch prints it.
		try {
			if (imageReceiver != null)
				context.unregisterReceiver(imageReceiver);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called with WRAP_CONTENT on show and with the upload popup's measured height while that
	 * popup is open. Clearing FLAG_ALT_FOCUSABLE_IM lets the comment field work with the soft
	 * keyboard.
	 */
	public void setWindowHeight(int height) {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = height;
		p.horizontalMargin = 0.0f;
		p.verticalMargin = 0.0f;
		p.gravity = Gravity.BOTTOM;
		window.setWindowAnimations(R.style.popupAnimation);
		window.setAttributes(p);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	public void showNewComment(int entityId, boolean isReply) {
		// show() must come first: the views are inflated in onCreate on the first show, so
		// commentEdit and imageContainer are null before it.
		this.show();
		this.entityId = entityId;
		this.isReply = isReply;
		// Clears a reply hint left from an earlier showReply.
		commentEdit.setHint("");
		imageContainer.removeAllViews();
		registerReceiver();
		setWindowHeight(WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void showReply(Comment comment, boolean isReply) {
		this.show();
		this.entityId = comment.getEntity_id();
		this.replyId = comment.getId();
		this.isReply = isReply;
		User user = comment.getUser();
		// Without a user, the hint keeps whatever it held before.
		if (user != null)
			commentEdit.setHint("回复 " + user.getNick() + ":");
		imageContainer.removeAllViews();
		registerReceiver();
		setWindowHeight(WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * With a file, the image is decoded from disk and the file becomes the one allowed attachment.
	 * With only a filename, ImageLoader fetches it and imageFile stays unchanged.
	 */
	@SuppressWarnings("deprecation")
	public void addImage(File file, String imgFilename) {
		if (imageContainer.getVisibility() == View.GONE)
			imageContainer.setVisibility(View.VISIBLE);
		LinearLayout item = (LinearLayout) View.inflate(context,
				R.layout.add_layout_view, null);
		ImageView show = (ImageView) item.findViewById(R.id.slp_show_img);
		SimpleDraweeView edit = (SimpleDraweeView) item
				.findViewById(R.id.sld_edit);
		edit.setVisibility(View.GONE);
		show.setDrawingCacheEnabled(true);
		if (file == null) {
			imageLoader.loadImage(imgFilename, show, 300, false);
		} else {
			Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
			show.setImageBitmap(bmp);
			imageFile = file;
		}
		// Index 0 puts the newest image first.
		imageContainer.addView(item, 0);
	}

	private InputMethodManager inputManager;

	@Override
	public void dismiss() {

		super.dismiss();
		// Clearing the file lets the next show pick an image again.
		imageFile = null;
		unregisterReceiver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			commentEdit.setText("");
			dismiss();
			break;
		case R.id.tv_send:
			// An empty session string opens NewLoginActivity instead of posting.
			String token = app.preferences.getString("session", "");
			if (token.length() > 0) {
				String content = commentEdit.getText().toString();
				if (UiUtils.isValidString(content)) {
					// The calls differ only in replyId (the comment id, or 0), the crawler's url,
					// title and price, and a tag: "pic" for an uploaded file, "net" for a searched
					// image, empty with no image. For example, a new comment with an uploaded file
					// sends entityId, 0, "", "", "", "", "pic", the text and the file.
					if (isReply) {
						if ("upload".equals(sourceMode)) {
							if (imageFile == null) {
								apiClient.uploadCommentPicture(entityId,
										replyId, "", "", "", "", "", content,
										imageFile);
							} else {
								apiClient.uploadCommentPicture(entityId,
										replyId, "", "", "", "", "pic", content,
										imageFile);
							}
						} else if ("search".equals(sourceMode)) {
							if (imageFile != null) {
								apiClient.uploadCommentPicture(entityId,
										replyId, "", crawler.getUrl(),
										crawler.getTitle(), crawler.getPrice(),
										"net", content, imageFile);
							} else {
								apiClient.uploadCommentPicture(entityId,
										replyId, "", "", "", "", "", content,
										imageFile);
							}
						}
					} else {
						if ("upload".equals(sourceMode)) {
							if (imageFile == null)
								apiClient.uploadCommentPicture(entityId, 0, "",
										"", "", "", "", content, imageFile);
							else
								apiClient.uploadCommentPicture(entityId, 0, "",
										"", "", "", "pic", content, imageFile);
						} else if ("search".equals(sourceMode)) {
							if (imageFile != null) {
								apiClient.uploadCommentPicture(entityId, 0, "",
										crawler.getUrl(), crawler.getTitle(),
										crawler.getPrice(), "net", content,
										imageFile);
							} else
								apiClient.uploadCommentPicture(entityId, 0, "",
										"", "", "", "", content, imageFile);

						}
					}
					// Text is cleared only after a send; empty input instead shakes the send
					// button and shows a toast.
					dismiss();
					commentEdit.setText("");
				} else {
					sendView.startAnimation(AnimationUtils.loadAnimation(
							context, R.anim.shake_error));
					ToastUtils.showToast(context, "输入不能为空!");
				}
			} else {
				Intent it = new Intent(context, NewLoginActivity.class);
				context.startActivity(it);
			}
			break;
		case R.id.ll_search:
			// Only one image is allowed; once imageFile is set the search is not offered.
			if (imageFile == null) {
				sourceMode = "search";
				Intent it = new Intent(context, WebActivity.class);
				it.putExtra("url", ApiUrls.getShortLinkUrl());
				it.putExtra("type", "comment");
				context.startActivity(it);
			} else {
				ToastUtils.showToast(context, "图片已选择");
			}
			break;
		case R.id.ll_upload:
			if (imageFile == null) {
				sourceMode = "upload";
				// The popup is built once and reused; its dismiss listener returns the dialog to
				// wrap-content height.
				if (commentPopup == null) {
					commentPopup = new PopComment(context);
					commentPopup
							.setOnDismissListener(new CommentDismissListener(
									this));
				}
				commentPopup
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
				commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				commentPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				commentPopup.update();
				View popupView = commentPopup.getContentView();
				// measure(0, 0) passes UNSPECIFIED for both sides, giving the popup's natural
				// height; the dialog window takes that height while the popup is shown.
				popupView.measure(0, 0);
				this.setWindowHeight(popupView.getMeasuredHeight());
			} else {
				ToastUtils.showToast(context, "图片已选择");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Taps outside do not close the dialog.
		setCanceledOnTouchOutside(false);
		initViews();
	}
}
