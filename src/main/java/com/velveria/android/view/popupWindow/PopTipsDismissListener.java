package com.velveria.android.view.popupWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PopTipsDismissListener extends AnimatorListenerAdapter {
  final PopTips popTips;

  PopTipsDismissListener(PopTips popTips) {
    this.popTips = popTips;
  }

  /**
   * When the animation ends, control passes to PopTips.access$2900 with the held instance.
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    PopTips.access$2900(popTips);
  }
}
