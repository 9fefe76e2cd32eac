/*
 * Logs the message of an Rx error passed to call. The argument must be a Throwable, or the cast
 * throws ClassCastException.
 */
package com.velveria.android.fragment;

class NewUserErrorCallback implements rx.functions.Action1 {
  final NewUserFragment fragment;

  NewUserErrorCallback(NewUserFragment fragment) {
    this.fragment = fragment;
  }

  public void logError(Throwable throwable) {
    com.orhanobut.logger.Logger.e("error %s", throwable.getMessage());
  }

  @Override
  public void call(Object error) {
    logError((Throwable)error);
  }
}
