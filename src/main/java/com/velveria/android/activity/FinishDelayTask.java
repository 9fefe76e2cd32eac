/*
 * Runnable that waits one second on whatever thread runs it and then finishes the LoginActivity;
 * if it is interrupted while waiting, the activity stays open.
 */
package com.velveria.android.activity;

/**
 * 延时Finish Activity
 * */
class FinishDelayTask implements Runnable{
    final LoginActivity activity;

    FinishDelayTask(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
