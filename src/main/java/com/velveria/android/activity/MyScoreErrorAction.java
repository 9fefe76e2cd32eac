/*
 * Rx error callback for the score request that casts its argument to Throwable and takes no
 * further action, so errors leave the screen as it is.
 */
package com.velveria.android.activity;

class MyScoreErrorAction implements rx.functions.Action1 {
  final MyScoreActivity activity;

  MyScoreErrorAction(MyScoreActivity activity) {
    this.activity = activity;
  }

  public void handleError(Throwable o) {
  }

  @Override
  public void call(Object o) {
    this.handleError((Throwable) o);
  }
}
