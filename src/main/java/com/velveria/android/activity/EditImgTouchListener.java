/*
 * Lets the user drag a view of EditImgActivity. On press it stores the raw screen point and its
 * offset from the view's left and top margins in activity fields. On each move it subtracts that
 * offset from the new raw point and passes the result to moveTagView.
 */
package com.velveria.android.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class EditImgTouchListener implements View.OnTouchListener {
    final EditImgActivity activity;

    EditImgTouchListener(EditImgActivity activity){
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams pendingLayoutParams = (RelativeLayout.LayoutParams) v
                        .getLayoutParams();
                activity.downRawX = (int) event.getRawX();
                activity.downRawY = (int) event.getRawY();
                // Example: a press at raw x 250 on a view with leftMargin 100 gives offset 150. A
                // move to raw x 300 then yields dx 150, so the grabbed point stays under the
                // finger.
                activity.touchOffsetX = activity.downRawX - pendingLayoutParams.leftMargin;
                activity.touchOffsetY = activity.downRawY - pendingLayoutParams.topMargin;
                // RawX,RawY表示出相对于屏幕的位置
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - activity.touchOffsetX;// （获取当前操作view的位置）
                int dy = (int) event.getRawY() - activity.touchOffsetY;
                activity.moveTagView(v, dx, dy);
                break;
        }
        // Returning true consumes the down event, so the later move events of the gesture reach
        // this listener.
        return true;
    }
}
