/*
 * Builds a horizontal tag chip from a leading image and a single-line white label, each on its own
 * drawable background. The chip is its own click listener: setText fills the label, and a tap
 * opens TagActivity with that label as the search-tag extra.
 */
package com.velveria.android.view.customView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.TagActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.UiUtils;

public class TagView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept because onClick needs a Context both to build the Intent and to start the activity.
     */
    private Context context;
    private TextView textView;

    public TagView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        ImageView iv = new ImageView(context);
        iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pink_head));
        // The image matches the chip's height, so it stretches to the height the label gives the
        // row.
        addView(iv, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine();
        // Top and bottom padding are 2 raw pixels; only the right padding is converted from 5 dp.
        textView.setPadding(0, 2, (int) UiUtils.dipToPx(context, 5), 2);
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pink_head_conner));
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CharSequence text = textView.getText();
        // With no label text, the tap does nothing.
        if (text != null) {
            Intent intent = new Intent(context, TagActivity.class);
            // The extra holds the CharSequence as the label returned it, under
            // RequestKeys.searchTagKey.
            intent.putExtra(RequestKeys.searchTagKey, text);
            context.startActivity(intent);
        }
    }

    public void setText(String text) {
    textView.setText(text);
    }
}
