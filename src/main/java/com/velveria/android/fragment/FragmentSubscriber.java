/*
 * RxJava subscriber that ties a request's lifecycle to an RxFragment. onStart shows loading,
 * onNext hands each item to the supplied Action1 unless the fragment's subscriptions were
 * cancelled, and both onCompleted and onError hide loading.
 */
package com.velveria.android.fragment;

import com.velveria.android.model.service.ApiException;
import com.velveria.android.model.service.network.NetworkStatusChecker;
import com.velveria.android.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.functions.Action1;

class FragmentSubscriber extends Subscriber {
    final RxFragment fragment;
    final Action1 action;
    FragmentSubscriber(RxFragment fragment, Action1 action) {
        super();
        this.fragment = fragment;
        this.action = action;
    }

    @Override public void onCompleted() {
        fragment.hideLoading();
    }

    @Override public void onError(Throwable ex) {
        // Checks run in order and only the first match shows a toast. An error that matches no
        // check, while the network code differs, shows no toast but is still logged.
        if (ex instanceof ApiException) {
            ApiException apiException = (ApiException) ex;
            ToastUtils.showToast(fragment.activity, apiException.getMessage());
        } else if (ex instanceof SocketTimeoutException) {
            ToastUtils.showToast(fragment.activity, ex.getMessage());
        } else if (ex instanceof ConnectException) {
            ToastUtils.showToast(fragment.activity, ex.getMessage());
        } else if (NetworkStatusChecker.getNetworkCode().equals("0000")) {
            ToastUtils.showToast(fragment.activity, "网络连接断开，请检查网络");
        }
        // String.valueOf makes a null message log as "null". hideLoading comes after the toast and
        // log and runs for every error type.
        com.orhanobut.logger.Logger.e("error %s", String.valueOf(ex.getMessage()));
        fragment.hideLoading();
    }



    @SuppressWarnings("unchecked")
    @Override public void onNext(Object o) {
        // Items that arrive after the fragment's subscriptions are unsubscribed are dropped.
        if (fragment.subscriptions.isUnsubscribed()) return;

        action.call(o);
    }
    @Override public void onStart() {
        super.onStart();
        fragment.showLoadingIfNeeded();
    }
}
