/*
 * Turns each order into an item_order row. getView reuses or inflates the row and fills picture,
 * name, price line and status straight from the Order at that position. setData only swaps the
 * reference that getCount, getItem and getView read.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.entity.Order;
import com.velveria.android.util.ImageUrlUtils;

import java.util.List;

/**
 * The user's orders: picture, name, price and quantity, status.
 */
public class OrderAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null. getCount then reports no rows, so getItem and getView are not reached.
     */
    private List<Order> orders;

    public OrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    /** Holds the given list (not a copy); the caller notifies. */
    public void setData(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the order's own id rather than its position, so an order keeps its id
        // when the list shifts.
        return orders.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order, null);
        }
        // The price line joins final price and quantity, so a final price of 59 and an amount of 2
        // show "￥59 x2"; status is shown as stored.
        Order order = orders.get(position);
        ((SimpleDraweeView) convertView.findViewById(R.id.sdv_order_pic)).setImageURI(ImageUrlUtils.getImageUri(order.entitypicv2));
        ((TextView) convertView.findViewById(R.id.tv_order_name)).setText(order.getEname());
        ((TextView) convertView.findViewById(R.id.tv_order_price)).setText("￥" + order.getFinalprice() + " x" + order.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(order.status);
        return convertView;
    }
}
