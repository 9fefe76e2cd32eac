/*
 * Holds the view references of one shopping-cart item row, so ShoppingCartAdapter looks each
 * widget up once at inflation and finds them again through the row view's tag.
 */
package com.velveria.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.view.MyListView;

class CartItemHolder
{
    /**
     * Owning adapter, set once at construction and never reassigned.
     */
    final ShoppingCartAdapter adapter;
    CartItemHolder(ShoppingCartAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public ImageView image;
    
    public TextView name;
    
    public TextView color;
    
    public TextView price;
    
    public TextView count;
    
    public LinearLayout postLayout;
    
    public MyListView promotionList;
    
    public CheckBox checkBox;
    
    public TextView giftLabel;
    
    public RelativeLayout editLayout;
    
    public LinearLayout normalLayout;
    
    public TextView countLabel;
    
    public TextView postLabel;
    
    public TextView tipLabel;
}
