package com.velveria.android.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.view.WrapView;

/**
 * Holds the views of one community post row: author header, type, date, title, description and up
 * to three image rows. ButterKnife.bind fills the fields from itemView, so each bound id must
 * exist in the inflated layout.
 *
 * The same class also serves EventAdapter (a ListView adapter): views of one item_event row. The
 * holder is stored as the row's tag, so recycled rows skip findViewById. Fields are filled once per
 * inflation and rebound in getView.
 */
class EventViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.imgHead)
    SimpleDraweeView imgHead;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.iv_clock)
    ImageView ivClock;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.rl_head_root)
    RelativeLayout rlHeadRoot;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv)
    WrapView wv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_img_root_1)
    LinearLayout llImgRoot1;
    @Bind(R.id.ll_img_root_2)
    LinearLayout llImgRoot2;
    @Bind(R.id.ll_img_root_3)
    LinearLayout llImgRoot3;
    @Bind(R.id.ll_desc_root)
    RelativeLayout llDescRoot;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    public EventViewHolder(View itemView) {
        super(itemView);
        this.adapter = null;
        ButterKnife.bind(this, itemView);
    }

    // The fields below are EventAdapter's; RecyclerView.ViewHolder needs a non-null item view, so
    // a bare View stands in until EventAdapter fills the fields from its own inflated row.
    final EventAdapter adapter;
    EventViewHolder(EventAdapter adapter)
    {
        super(new View(adapter.context));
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
