/*
 * Feeds a list view with exchange items, one inflated item_score row each, showing an image, a
 * description and the points required. Rows reuse their looked-up views through a
 * ProductViewHolder2 kept in the view's tag. Images load through an ImageLoader built from the
 * context at construction.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Exchange;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter2 extends BaseAdapter {
    ImageLoader mloader;
    Context mContext;
    List<Exchange> list = new ArrayList<Exchange>();

    public ExchangeAdapter2(Context context, List<Exchange> list) {
        this.mContext = context;
        // The caller's list replaces the empty default, and getCount, getItem and getView read it
        // directly, so it must not be null.
        this.list = list;
        mloader = new ImageLoader(mContext);
    }

    /** Holds the given list (not a copy); the caller notifies. */
    public void setData(List<Exchange> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).id;
    }

    @Override
    public View getView(final int position, View conventView, ViewGroup parent) {
        ProductViewHolder2 holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored as
        // its tag gives back the views already looked up.
        if (conventView == null) {
            holder = new ProductViewHolder2(this);
            conventView = LayoutInflater.from(mContext).inflate(R.layout.item_score, null);
            holder.imageView = (ImageView) conventView.findViewById(R.id.img);
            holder.titleView = (TextView) conventView.findViewById(R.id.tvName);
            holder.priceView = (TextView) conventView.findViewById(R.id.tvPrise);
            holder.subtitleView = (TextView) conventView.findViewById(R.id.tvExchangeNow);
            conventView.setTag(holder);
        } else {
            holder = (ProductViewHolder2) conventView.getTag();
        }

        Exchange product = list.get(position);
        mloader.loadImage(product.file, holder.imageView, 300, false);
        holder.titleView.setText(product.desc);
        // Shows the requires count followed by a fixed unit suffix.
        holder.priceView.setText(product.requires + "积分");
        return conventView;
    }
}
