/*
 * All the work happens in the constructor: it builds one ACTION_SEND plain-text intent bound to
 * the QQ package and starts it, or shows a toast when nothing in that package can take it. Nothing
 * is kept after construction.
 */
package com.velveria.android.util;

import android.app.Activity;
import android.content.Intent;

import com.velveria.android.entity.Shareable;

/**
 * Shares the text and link of a Shareable to QQ through the system share sheet of the QQ app.
 * Without QQ installed the user is told so.
 */
public class QqShareHelper {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public QqShareHelper(Activity activity, Shareable shareable) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Text and link are joined by one space, e.g. text "New bag" and link "L" give "New bag
        // L".
        intent.putExtra(Intent.EXTRA_TEXT, shareable.text + " " + shareable.targetUrl);
        intent.setPackage(QQ_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showToast(activity, "未安装QQ");
            return;
        }
        activity.startActivity(intent);
    }
}
