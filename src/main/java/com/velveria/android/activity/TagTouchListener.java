/*
 * Drags a tag row in the same way EditImgTouchListener drags views, reaching EditImgActivity
 * through the receiver. On press it stores the raw point and its offset from the row's margins in
 * activity fields. On each move it passes moveTagView the new raw point minus that offset. Both
 * listeners write the same fields, so a press must come before moves.
 */
package com.velveria.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class TagTouchListener implements View.OnTouchListener {
    final TagSelectReceiver receiver;

    TagTouchListener(TagSelectReceiver receiver){
        this.receiver = receiver;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // TagSelectReceiver adds the row with RelativeLayout.LayoutParams, which this cast
                // relies on.
                RelativeLayout.LayoutParams pendingLayoutParams = (RelativeLayout.LayoutParams) v
                        .getLayoutParams();
                receiver.activity.downRawX = (int) event.getRawX();
                receiver.activity.downRawY = (int) event.getRawY();
                receiver.activity.touchOffsetX = receiver.activity.downRawX - pendingLayoutParams.leftMargin;
                receiver.activity.touchOffsetY = receiver.activity.downRawY - pendingLayoutParams.topMargin;
                // RawX,RawY表示出相对于屏幕的位置
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - receiver.activity.touchOffsetX;// （获取当前操作view的位置）
                int dy = (int) event.getRawY() - receiver.activity.touchOffsetY;
                receiver.activity.moveTagView(v, dx, dy);
                break;
        }
        // Consuming every event, the down event included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }
}
