package com.velveria.android.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.view.WrapView;

/**
 * Views of one item_event row. The holder is stored as the row's tag, so recycled rows skip
 * findViewById. Fields are filled once per inflation and rebound in getView.
 */
class EventViewHolder
{
    final EventAdapter adapter;
    EventViewHolder(EventAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    TextView title;
    
    ViewPager imagePager;
    
    ImageView soldOutFlag;
    
    TextView price;
    
    TextView editorComment;
    
    TextView goBuyButton;
    
    TextView addCartButton;
    
    TextView buyNowButton;
    
    TextView groupingButton;
    
    TextView reportButton;
    
    LinearLayout moreLayout;
    
    TextView originLabel;
    
    TextView originPrice;
    
    RelativeLayout fromRootLayout;
    
    TextView topLabel;
    
    RelativeLayout imageRoot;
    
    View addLine;
    
    View groupLine;
    
    LinearLayout buyRoot;
    
    WrapView tagContainer;
    
    TextView historyButton;
    
    LinearLayout recommendContainer;
}
