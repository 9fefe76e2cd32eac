/*
 * Drives MobilActivity's send-code button. While the countdown runs, the button is disabled and
 * shows the whole seconds left plus a fixed suffix. When the countdown finishes, the button is
 * enabled again with its prompt text.
 */
package com.velveria.android.activity;

class MobilCountDownTimer extends android.os.CountDownTimer {
  final MobilActivity activity;

  public MobilCountDownTimer(MobilActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.sendCodeText.setEnabled(true);
    activity.sendCodeText.setText("获取验证码");
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.sendCodeText.setEnabled(false);
    // Integer division truncates, so 59800 ms shows 59.
    activity.sendCodeText.setText((millisUntilFinished / 1000) + "秒后重发");
  }
}
