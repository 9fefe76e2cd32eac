/*
 * Receives the raw touch event along with the index letter under it.
 */
package com.velveria.android.view;

import android.view.MotionEvent;

/**
 * Told by SlideBar which index letter the finger is on.
 */
public interface LetterTouchListener {
    void onLetterTouched(MotionEvent event, String letter);
}
