/*
 * Resets the comment dialog to wrap-content height when the image popup closes, undoing the height
 * matched to that popup.
 */
package com.velveria.android.view.popupWindow;

import android.view.WindowManager;
import android.widget.PopupWindow;

class CommentDismissListener implements PopupWindow.OnDismissListener {
	final CommentInputDialog dialog;

	CommentDismissListener(CommentInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss() {
		dialog.setWindowHeight(WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
