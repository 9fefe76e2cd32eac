/*
 * Animator listener tied to a PopTips; its end callback only defers to AnimatorListenerAdapter's
 * default handling.
 */
package com.velveria.android.view.popupWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PopTipsAnimListener extends AnimatorListenerAdapter {
  final PopTips popTips;

  PopTipsAnimListener(PopTips popTips) {
    this.popTips = popTips;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
  }
}
