package com.velveria.android.view.popupWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PopTipsDismissListener extends AnimatorListenerAdapter {
  final PopTips popTips;

  PopTipsDismissListener(PopTips popTips) {
    this.popTips = popTips;
  }

  /**
   * When the shrink animation ends, the window is closed for real (PopTips.superDismiss).
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    popTips.superDismiss();
  }
}
