/*
 * Subclass of AppCompatEditText that adds no behaviour of its own; the three constructors only
 * pass through, so code and XML layouts can create it like any EditText.
 */
package com.velveria.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The link box of the disclose composer. An EditText as far as its page uses it.
 */
public class MonitoringEditText extends AppCompatEditText {

    public MonitoringEditText(Context context) {
        super(context);
    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
