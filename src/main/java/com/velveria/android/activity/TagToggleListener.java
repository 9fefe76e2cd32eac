/*
 * Flips a tag row between two arrangements on each click, tracked by side, which starts at "left".
 * From left it rebuilds the row as label, right-pointing arrow, then icon. From right it restores
 * icon, left-pointing arrow, then label. The arrow and label are re-added with the activity's
 * tagLayoutParams.
 */
package com.velveria.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;

class TagToggleListener implements View.OnClickListener{
    final TagSelectReceiver receiver;
    final LinearLayout layout;
    final ImageView arrow;
    final TextView label;
    final View icon;
    private String side;

    TagToggleListener(TagSelectReceiver receiver,LinearLayout layout,ImageView arrow,TextView label,View icon){
        this.receiver = receiver;
        this.layout = layout;
        this.arrow = arrow;
        this.label = label;
        this.icon = icon;
        this.side = "left";
    }

    @Override
    public void onClick(View v) {
        if ("left".equals(side)) {
            side = "right";
            // Clearing the row first is required, because adding a view that still has a parent
            // throws IllegalStateException.
            layout.removeAllViews();
            arrow.setBackgroundResource(R.drawable.triangle_right);
            layout.addView(label, receiver.activity.tagLayoutParams);
            layout.addView(arrow, receiver.activity.tagLayoutParams);
            layout.addView(icon);
        }
        else {
            side = "left";
            layout.removeAllViews();
            arrow.setBackgroundResource(R.drawable.triangle_left);
            layout.addView(icon);
            layout.addView(arrow, receiver.activity.tagLayoutParams);
            layout.addView(label, receiver.activity.tagLayoutParams);
        }
    }
}
