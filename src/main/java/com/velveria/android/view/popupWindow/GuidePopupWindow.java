/*
 * Shows the view_guide_pop layout as a popup that fills the whole window; a tap on its iv child
 * calls onClick, which dismisses the popup.
 */
package com.velveria.android.view.popupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velveria.android.R;

public class GuidePopupWindow extends PopupWindow implements View.OnClickListener {

    public GuidePopupWindow(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_guide_pop, null);
        View iv = contentView.findViewById(R.id.iv);
        setContentView(contentView);
        iv.setOnClickListener(this);
        setOutsideTouchable(true);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
