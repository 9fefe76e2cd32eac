/*
 * Callback given a touch event together with the touched tag's string.
 */
package com.velveria.android.view.customView;

import android.view.MotionEvent;

/**
 * 给每个tag监听事件
 */
public interface TagTouchListener {
    void onTagTouch(MotionEvent event,String string);
}
