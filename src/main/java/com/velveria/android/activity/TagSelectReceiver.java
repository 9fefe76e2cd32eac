/*
 * Builds a draggable tag on the image being edited when a SELECT_TAG broadcast arrives. It closes
 * the tag popup and reads the tag name and type from the intent. It then assembles a horizontal
 * row of a rippling icon, a left-pointing triangle and the name label. The type picks the icon and
 * the kind passed to addTag. The row is placed at the activity's touchX and touchY, gets toggle
 * and drag listeners, and is added to rlParent.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.skyfishjy.library.RippleBackground;

class TagSelectReceiver extends BroadcastReceiver {
    final EditImgActivity activity;

    TagSelectReceiver(EditImgActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action builds a tag; any other action is ignored.
        if ("com.velveria.android.SELECT_TAG".equals(action)) {
            if (activity.tagPopup.isShowing()) {
                activity.tagPopup.dismiss();
            }
            activity.tagName = intent.getStringExtra("name");
            String type = intent.getStringExtra("type");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout tagLayout = new LinearLayout(activity);
            tagLayout.setGravity(Gravity.CENTER_VERTICAL);
            tagLayout.setOrientation(LinearLayout.HORIZONTAL);
            View viewRoot = View.inflate(context,
                    R.layout.view_ripple_root, null);
            RippleBackground content = (RippleBackground) viewRoot.findViewById(R.id.content);
            ImageView centerImage = (ImageView)viewRoot.findViewById(R.id.centerImage);
            ImageView triangleView=new ImageView(context);
            triangleView.setAlpha(0.8f);
            TextView tv = new TextView(context);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(tvParams);
            tv.setText(activity.tagName);
            tv.setAlpha(0.8f);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.tag_bg);
            // Measuring with zero specs, which means unspecified, sizes the label from its text
            // before it is attached.
            tv.measure(0,0);
            // A missing type extra makes equals throw. A type other than BRAND, ORIGIN or PRICE
            // keeps the layout's own icon and calls no addTag, but the tag is still shown.
            if (type.equals("BRAND")) {
                centerImage.setBackgroundResource(R.drawable.small_brand_tag);
                activity.addTag("brand");
            } else if (type.equals("ORIGIN")) {
                centerImage.setBackgroundResource(R.drawable.from_tag);
                activity.addTag("origin");
            } else if (type.equals("PRICE")) {
                centerImage.setBackgroundResource(R.drawable.price_tag);
                activity.addTag("price");
            }
            triangleView.setBackgroundResource(R.drawable.triangle_left);
            tagLayout.addView(viewRoot);
            // The triangle and label share the activity's tagLayoutParams, the same object
            // TagToggleListener reuses when it rebuilds the row.
            tagLayout.addView(triangleView,activity.tagLayoutParams);
            tagLayout.addView(tv,activity.tagLayoutParams);
            // The margins put the row's top-left corner at the last touched point;
            // TagTouchListener later changes them while dragging.
            params.leftMargin = (int) activity.touchX;
            params.topMargin = (int) activity.touchY;
            content.startRippleAnimation();
            // Tapping the ripple content flips the row's order, while the row's own touch listener
            // handles dragging.
            content.setOnClickListener(new TagToggleListener(this,tagLayout,triangleView,tv,viewRoot));
            tagLayout.setOnTouchListener(new TagTouchListener(this));
            activity.rlParent.addView(tagLayout, params);
        }
    }
}
