/*
 * Rx callback run after a collected item is cancelled: it reloads the collection from page 1 and
 * shows a confirmation toast.
 */
package com.velveria.android.activity;

import com.velveria.android.util.ToastUtils;

class MyCollectCancelAction implements rx.functions.Action1<Object> {
  final MyCollectActivity activity;

  MyCollectCancelAction(MyCollectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    activity.reloadPage(1);
    ToastUtils.showToast(activity.activity, "已取消");
  }
}
