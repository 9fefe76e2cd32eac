/*
 * Rx error callback that writes the error's toString through Logger and leaves the UI untouched.
 */
package com.velveria.android.activity;

import com.orhanobut.logger.Logger;

class MyCollectErrorLogAction implements rx.functions.Action1 {
  final MyCollectActivity activity;

  MyCollectErrorLogAction(MyCollectActivity activity) {
    this.activity = activity;
  }

  public void logError(Throwable o) {
    Logger.e(o.toString());
  }

  @Override
  public void call(Object o) {
    // The cast means a non-Throwable argument throws ClassCastException here.
    this.logError((Throwable) o);
  }
}
