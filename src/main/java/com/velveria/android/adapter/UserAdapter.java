/*
 * A fixed array of seven labels drives the whole list. Count, item and row text all come from ROWS
 * by position, so reordering the array reorders both the menu and the position each label reports.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The menu rows of the user tab, below its header (so row n is list position n + 1).
 */
public class UserAdapter extends BaseAdapter {

    private static final String[] ROWS = {"我的收藏", "我的爆料", "我的积分", "我的订单", "收货地址", "我的优惠券", "我的红包"};

    private final Context context;

    public UserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ROWS.length;
    }

    @Override
    public Object getItem(int position) {
        return ROWS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the row itself is cast
            // and given the label.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(ROWS[position]);
        return convertView;
    }
}
