/*
 * Base activity that keeps one CompositeSubscription for the activity's lifetime and an optional
 * loading dialog. onCreate creates the subscription container and stores the activity reference,
 * so wrapSubscriber, showLoading and any code adding subscriptions rely on onCreate having run
 * first. onDestroy unsubscribes everything at once. The dialog is shown only when the loading flag
 * is set, and hidden only while it is cancelable.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.DialogWrapper;

/**
 * 管理 Rx 订阅的 activity 基类
 */
public class RxActivity extends BaseActivity {
    protected rx.subscriptions.CompositeSubscription subscriptions;
    protected DialogWrapper loadingDialog;
    protected String loadingMessage = RequestKeys.progressText;
    protected boolean loading = false;
    protected Activity activity;

    /**
     * Wraps the action in an RxSubscriber bound to this activity. The return type is the raw
     * rx.Subscriber.
     */
    protected <T> rx.Subscriber wrapSubscriber(final rx.functions.Action1<? super T> action1) {
        return new RxSubscriber<T>(this, action1);
    }

    /** 是否显示加载对话框*/
    protected void setShowLoading(boolean expanded) {
        this.loading = expanded;
    }

    /** 设置对话框文本*/
    protected void setLoadingMessage(String msg) {
        loadingMessage = msg;
    }
    /** 显示加载对话框*/
    protected void showLoading() {
        // The dialog appears only after setShowLoading(true). It is built once and reused, so
        // setLoadingMessage after the first show does not change its text.
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new DialogWrapper(activity, loadingMessage);
            }
            loadingDialog.show();
        }
    }

    /** 关闭加载对话框*/
    protected void hideLoading() {
        // Dismissal is skipped when the dialog is not cancelable, so a dialog made non-cancelable
        // stays on screen after hideLoading.
        if (loadingDialog != null && loadingDialog.isCancelable()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        activity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every subscription in the container at once. RxJava unsubscribes anything added
        // to an already unsubscribed CompositeSubscription immediately.
        subscriptions.unsubscribe();
    }
}
