/*
 * Adds Rx subscription tracking and an optional loading dialog to BaseFragment. Subscriptions are
 * collected in a composite created in onCreate and all released in onDestroy. The dialog is
 * created on first use and shown only while showLoading is set.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.DialogWrapper;

/**
 * 添加对话框，可选择是否显示
 */
public class RxFragment extends BaseFragment {
  protected Activity activity;
  
  protected DialogWrapper loadingDialog;
  protected String loadingTag = RequestKeys.progressText;
  protected rx.subscriptions.CompositeSubscription subscriptions;
  
  protected boolean showLoading = false;
  
  /**
   * Each subscriber is built from this fragment and the given onNext action.
   */
  protected <T> rx.Subscriber createSubscriber(rx.functions.Action1<? super T> onNext) {
    return new FragmentSubscriber(this, onNext);
  }
  
  protected void showLoadingIfNeeded() {
    if (showLoading) {
      if (loadingDialog == null) {
        loadingDialog = new DialogWrapper(activity, loadingTag);
      }
      loadingDialog.show();
    }
  }
  
  protected void setShowLoading(boolean showLoading) {
    this.showLoading = showLoading;
  }
  
  protected void hideLoading() {
    // Dismisses the dialog only if it exists and is cancelable.
    if (loadingDialog != null && loadingDialog.isCancelable()) {
      loadingDialog.dismiss();
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    subscriptions = new rx.subscriptions.CompositeSubscription();
    // Captured in onCreate, so any use before then finds activity null.
    activity = getActivity();
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    subscriptions.unsubscribe();
  }
}
