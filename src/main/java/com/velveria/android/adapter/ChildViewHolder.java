/*
 * Holds the views of one product row, looked up once by ShoppingCartAdapter2.getView when the row
 * is inflated and kept as the row view's tag so recycled rows reuse them.
 */
package com.velveria.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.view.MyListView;

class ChildViewHolder {
    public SimpleDraweeView image;
    public TextView colorText;
    public TextView nameText;
    public TextView countText;
    public TextView priceText;
    public CheckBox choseBox;
    /**
     * editLayout and normalLayout swap visibility as the row enters or leaves edit mode.
     */
    public RelativeLayout editLayout;
    public LinearLayout normalLayout;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView quantityLabel;
    public LinearLayout deleteLayout;
    public RelativeLayout titleLayout;
    /**
     * Shown only on the last row of a group, listing that group's promotions.
     */
    public MyListView promotionList;
    public TextView expireText;

    final ShoppingCartAdapter2 adapter;

    ChildViewHolder(ShoppingCartAdapter2 adapter) {
        this.adapter = adapter;
    }
}
