/*
 * Ticks while the code is on its way, keeping the send button disabled and showing the seconds
 * left, then re-enables it.
 */
package com.velveria.android.fragment;

import android.os.CountDownTimer;

/**
 * Counts down the "send code" button of MobilFragment and enables it again at the end.
 */
class CodeCountDownTimer extends CountDownTimer {
    final MobilFragment fragment;

    CodeCountDownTimer(MobilFragment fragment, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.sendCodeView.setEnabled(true);
        fragment.sendCodeView.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.sendCodeView.setEnabled(false);
        // Integer division truncates: with 59400 ms left the button shows "59秒后重发" (resend in 59
        // seconds).
        fragment.sendCodeView.setText((millisUntilFinished / 1000) + "秒后重发");
    }
}
