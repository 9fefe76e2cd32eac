/*
 * Adds nothing of its own: every constructor passes straight to WrapView, so measuring, layout and
 * XML attributes are WrapView's.
 */
package com.velveria.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping row layout under the name the comment box uses (its picked pictures); see WrapView.
 */
public class FlowLayout extends WrapView {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
