/*
 * Toggles a tag in the image editor between two arrangements by rebuilding its row on each click.
 * The direction string starts as left, so the first click produces the right-pointing arrangement.
 */
package com.velveria.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;

class EditImgToggleListener implements View.OnClickListener {
    /**
     * Holds either "left" or "right"; only these two values are ever assigned.
     */
    private String direction;

    final EditImgActivity activity;

    final LinearLayout layout;
    final ImageView arrowView;
    final TextView labelView;
    final View tailView;


    EditImgToggleListener(EditImgActivity activity,
                          LinearLayout meituan, ImageView meituanArrow, TextView meituanTv, View ivMeituanTail) {
        this.activity = activity;
        this.layout = meituan;
        this.arrowView = meituanArrow;
        this.labelView = meituanTv;
        this.tailView = ivMeituanTail;
        direction = "left";
    }

    // Flips the tag between pointing left and pointing right
    @Override
    public void onClick(View view) {
        if ("left".equals(direction)) {
            direction = "right";
            // Children are removed first because a view can have only one parent; adding them
            // again without clearing would throw IllegalStateException.
            layout.removeAllViews();
            arrowView.setBackgroundResource(R.drawable.triangle_right);
            layout.addView(labelView, activity.tagLayoutParams);
            layout.addView(arrowView, activity.tagLayoutParams);
            // Right-pointing order is label, arrow, tail; the tail is added without
            // tagLayoutParams, so it keeps whatever parameters it already has.
            layout.addView(tailView);
        } else {
            direction = "left";
            layout.removeAllViews();
            arrowView.setBackgroundResource(R.drawable.triangle_left);
            // The left order mirrors the right one: tail, arrow, then label.
            layout.addView(tailView);
            layout.addView(arrowView, activity.tagLayoutParams);
            layout.addView(labelView, activity.tagLayoutParams);
        }
    }
}
