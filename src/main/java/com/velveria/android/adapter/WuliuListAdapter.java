/*
 * Feeds a list with one row per shipment record: getCount sizes the list from the held records,
 * and getView fills an item_wuliu row with the record's time and activity text. The list is shared
 * with whoever passed it in, through the constructor or setData, so changes to it show only after
 * the adapter is notified.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Wuliu;

import java.util.List;

/**
 * Shipment history of one order as plain rows (time, then what happened). The tracking screen with
 * the order header and progress steps uses WuliuAdapter instead.
 */
public class WuliuListAdapter extends BaseAdapter {

    private final Context context;
    private List<Wuliu> records;

    public WuliuListAdapter(Context context, List<Wuliu> records) {
        this.context = context;
        this.records = records;
    }

    /** Holds the given list (not a copy); the caller notifies. */
    public void setData(List<Wuliu> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView do not repeat this check, and rely on
        // being asked only for positions below this count.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they come, and only a null convertView inflates a new row,
        // so each row's texts must all be set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wuliu, null);
        }
        Wuliu record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_WuliuTime)).setText(record.time);
        ((TextView) convertView.findViewById(R.id.tv_WuliuComment)).setText(record.activity);
        return convertView;
    }
}
