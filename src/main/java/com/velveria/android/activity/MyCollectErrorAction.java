/*
 * Rx error callback for the collection request. Whatever the error, it only hides the collect
 * progress bar so the spinner does not stay on screen.
 */
package com.velveria.android.activity;

import android.view.View;

class MyCollectErrorAction implements rx.functions.Action1 {
  final MyCollectActivity activity;

  MyCollectErrorAction(MyCollectActivity activity) {
    this.activity = activity;
  }

  public void handleError(Throwable o) {
    activity.collectProgressbar.setVisibility(View.GONE);
  }

  @Override
  public void call(Object o) {
    // The argument is cast to Throwable, so this action fits only an error slot.
    this.handleError((Throwable) o);
  }
}
