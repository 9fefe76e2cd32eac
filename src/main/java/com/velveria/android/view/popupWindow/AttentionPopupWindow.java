/*
 * Wraps the view_attention layout in a popup that sizes to its content, has a transparent
 * background, takes focus and closes on outside taps. The constructor inflates the view first,
 * then configures the window with it.
 */
package com.velveria.android.view.popupWindow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velveria.android.R;

public class AttentionPopupWindow extends PopupWindow {

    Context context = null;
    View contentView = null;

    public AttentionPopupWindow(Context context) {
        // Inflation must run before setupPopupWindow, which passes contentView to setContentView;
        // in the other order the window would receive null.
        this.context = context;
        inflateContentView();
        setupPopupWindow();
    }

    private void setupPopupWindow() {
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setFocusable(true);
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }

    private void inflateContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_attention, null);
        // The measured height is only written to the log; the window size does not use it.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int h =contentView.getMeasuredHeight();
        Log.i("YANGBANG","contentView_height-->"+h);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

}
