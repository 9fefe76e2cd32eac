/*
 * Keeps one ProgressDialog per wrapper, created on the first show and reused afterwards.
 */
package com.velveria.android.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs. The cancelable flag is the switch callers turn
 * off to run a request without the dialog: show and the request dispatcher check it first.
 */
public class DialogWrapper {

    Context context;
    String message;
    ProgressDialog dialog;
    /**
     * true by default, so the dialog shows unless a caller turns the flag off.
     */
    boolean cancelable = true;

    public DialogWrapper(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setLoadingMessage(String message) {
        this.message = message;
        // Before the first show only the stored text changes, and show uses it when it creates the
        // dialog.
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
        }
        // A second show while the dialog is up does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Safe to call before any show or twice in a row; both do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
