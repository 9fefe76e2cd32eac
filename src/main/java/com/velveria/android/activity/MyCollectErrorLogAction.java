package com.velveria.android.activity;

import com.d.a.d_2;

class MyCollectErrorLogAction implements f.c.b_2 {
  final MyCollectActivity activity;

  MyCollectErrorLogAction(MyCollectActivity activity) {
    this.activity = activity;
  }

  public void logError(Throwable o) {
    d_2.b(o.toString(), new Object[0]);
  }

  /**
   * The argument must be a Throwable; only its toString is logged.
   */
  @Override
  public void call(Object o) {
    this.logError((Throwable) o);
  }
}
