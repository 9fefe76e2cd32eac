package com.velveria.android.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.util.WeChatHelper;
import com.velveria.android.util.WeiboLogin;

/**
 * The login choices (phone, WeChat, Weibo) shown over a page. Its receiver is registered on the
 * activity when it is made and closes the dialog once a login succeeds; the page unregisters it
 * (getLoginReceiver) when it goes away.
 */
public class LoginDialog {

    private static final String[] CHOICES = {"手机号登录", "微信登录", "微博登录"};

    private final FragmentActivity activity;
    private AlertDialog dialog;
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    public LoginDialog(FragmentActivity activity) {
        this.activity = activity;
        activity.registerReceiver(loginReceiver, new IntentFilter("com.velveria.android.USER_LOGIN"));
    }

    public void showLogin() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setItems(CHOICES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == 0) {
                            activity.startActivity(new Intent(activity, NewLoginActivity.class));
                        } else if (which == 1) {
                            new WeChatHelper(activity).login();
                        } else {
                            new WeiboLogin(activity).authorize();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public BroadcastReceiver getLoginReceiver() {
        return loginReceiver;
    }
}
