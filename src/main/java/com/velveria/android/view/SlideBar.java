/*
 * Draws the 27 index letters in equal vertical cells and maps a touch's y position to one of them.
 * A touch updates the highlighted index, redraws and calls the listener; setChoose sets the same
 * index from outside.
 */
package com.velveria.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The "#, A-Z" index bar beside a sorted list. A touch picks the letter under the finger and tells
 * the listener; setChoose highlights a letter by index (-1 for none).
 */
public class SlideBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    private LetterTouchListener listener;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchLetterChangeListenner(LetterTouchListener listener) {
        this.listener = listener;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        // Text is at most 80% of a cell's height or of the bar's width, whichever is smaller, so
        // letters neither overlap nor overflow a narrow bar.
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.GRAY);
            // The baseline sits 0.8 of the way down each cell, keeping the glyph body inside it.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a 540-pixel bar a touch at y = 100 gives 100 / 540 × 27 = 5, the letter E;
        // the next line clamps touches above or below the bar to # or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Moves within the same cell are ignored, but a new press always reports, even on the
        // letter already chosen.
        if (index != choose || event.getAction() == MotionEvent.ACTION_DOWN) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onLetterTouched(event, LETTERS[index]);
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
