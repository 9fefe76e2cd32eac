/*
 * Passed to RxActivity subscriptions. The activity's showLoading and hideLoading bracket the
 * request, onNext hands each value to the given action, and onError turns known failures into
 * toasts.
 */
package com.velveria.android.activity;

import com.velveria.android.model.service.ApiException;
import com.velveria.android.model.service.network.NetworkStatusChecker;
import com.velveria.android.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Subscriber tied to an RxActivity: loading is shown on start and hidden on both completion and
 * error.
 */
class RxSubscriber<T> extends Subscriber<T> {
    final RxActivity activity;
    final Action1<? super T> action;

    RxSubscriber(RxActivity activity, Action1<? super T> action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override public void onCompleted() {
        // Completion only hides the loading, because the action has already run for each value.
        activity.hideLoading();
    }

    /**
     * ApiException, SocketTimeoutException and ConnectException toast their own message. Any other
     * error toasts the disconnect text only when getNetworkCode returns "0000", and otherwise
     * shows nothing. Every error is logged and hides the loading.
     */
    @Override public void onError(Throwable ex) {
        if (ex instanceof ApiException) {
            ToastUtils.showToast(activity, ex.getMessage());
        } else if (ex instanceof SocketTimeoutException) {
            ToastUtils.showToast(activity, ex.getMessage());
        } else if (ex instanceof ConnectException) {
            ToastUtils.showToast(activity, ex.getMessage());
        } else if (NetworkStatusChecker.getNetworkCode().equals("0000")) {
            ToastUtils.showToast(activity, "网络连接断开，请检查网络");
        }
        // String.valueOf lets a null message be logged as "null".
        com.orhanobut.logger.Logger.e("error %s", String.valueOf(ex.getMessage()));
        activity.hideLoading();
    }

    @Override public void onNext(T o) {
        // Values arriving after the activity's subscriptions are unsubscribed are dropped, so the
        // action never runs then.
        if (activity.subscriptions.isUnsubscribed()) return;

        action.call(o);
    }

    @Override public void onStart() {
        super.onStart();
        activity.showLoading();
    }
}
