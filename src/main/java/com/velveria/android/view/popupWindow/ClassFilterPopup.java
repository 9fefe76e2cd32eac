/*
 * Drop-down chooser under an ImageView anchor with two text options, tv_all and tv_buy, that sets
 * the category on a DiscountFragment. A tap on either option swaps the anchor image, passes
 * category 0 or 1 and a parent-tab visibility to the fragment, recolors both options and closes
 * the popup. The isAllSelected flag survives between showings, so showWithSelection repaints from
 * it before each drop-down. The anchor must be an ImageView, since the click handler casts it.
 */
package com.velveria.android.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.fragment.DiscountFragment;

public class ClassFilterPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Starts true, so the first showing marks tv_all; only onClick changes it.
     */
    private boolean isAllSelected = true;
    private TextView allText, buyText;
    private View anchorView;
    private DiscountFragment fragment;
    private Context context;

    public ClassFilterPopup(Context context, View anchorView, DiscountFragment fragment) {
        this.context = context;
        this.anchorView = anchorView;
        this.fragment = fragment;
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.view_home_class, null);
        allText = (TextView) view.findViewById(R.id.tv_all);
        buyText = (TextView) view.findViewById(R.id.tv_buy);
        // Always takes the first branch here, because the field initializer has already set
        // isAllSelected to true. The selected option gets red_prise and the other gets
        // coupon_detail.
        if (isAllSelected) {
            allText.setTextColor(context.getResources().getColor(R.color.red_prise));
            buyText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
        } else {
            buyText.setTextColor(context.getResources().getColor(R.color.red_prise));
            allText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
        }
        allText.setOnClickListener(this);
        buyText.setOnClickListener(this);
        setContentView(view);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Call this instead of a bare showAsDropDown so the colors match the last choice before the
     * popup appears.
     */
    public void showWithSelection() {
        if (isAllSelected) {
            allText.setTextColor(context.getResources().getColor(R.color.red_prise));
            buyText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
        } else {
            buyText.setTextColor(context.getResources().getColor(R.color.red_prise));
            allText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
        }
        showAsDropDown(anchorView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Two separate ifs; the ids differ, so at most one branch runs per click.
        if (v.getId() == R.id.tv_all) {
            isAllSelected = true;
            ((ImageView) anchorView).setImageResource(R.drawable.class_all);
            // All maps to category 0 with the parent tab hidden; buy maps to category 1 with it
            // shown.
            fragment.setCategory(0);
            fragment.setParentTabVisible(false);
            allText.setTextColor(context.getResources().getColor(R.color.red_prise));
            buyText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
            dismiss();
        }
        if (v.getId() == R.id.tv_buy) {
            ((ImageView) anchorView).setImageResource(R.drawable.class_buy);
            isAllSelected = false;
            fragment.setCategory(1);
            fragment.setParentTabVisible(true);
            buyText.setTextColor(context.getResources().getColor(R.color.red_prise));
            allText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
            dismiss();
        }
    }

}
