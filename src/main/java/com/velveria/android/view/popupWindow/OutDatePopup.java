/*
 * Centered notice popup that shows itself as soon as it is constructed, dims the hosting activity
 * window to alpha 0.3, and closes through its tv_close view, which restores full opacity.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.util.UiUtils;

public class OutDatePopup extends PopupWindow implements View.OnClickListener {
    private Context context;

    /**
     * The context must be an Activity, because setWindowAlpha casts it to reach the window.
     */
    public OutDatePopup(Context context, View parentView) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_out_date, null);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);

        setWindowAlpha(0.3f);
        setContentView(view);
        setWidth( ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight((int) UiUtils.dipToPx(context, 100f));
        // Taps outside do not close it, so tv_close is the way the user dismisses it.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // Any Throwable from showing is printed and not rethrown, so construction always
        // completes.
        try {
            showAtLocation(parentView, Gravity.CENTER, 0, 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams attrib = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Alpha 1 removes the dim flag added just above; any other value, such as the 0.3 from the
        // constructor, leaves FLAG_DIM_BEHIND set.
        if (alpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        attrib.alpha = alpha;
        window.setAttributes(attrib);
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
