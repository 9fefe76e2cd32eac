/*
 * Backs an AdapterView with a list of TopBean items, each shown as an image and a title. getView
 * inflates a row only when no recycled view is offered, keeps a holder in that view's tag and
 * reads it back on reuse, so repeated rows skip the view lookups.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velveria.android.R;
import com.velveria.android.entity.TopBean;
import com.velveria.android.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ToplistAdapter extends BaseAdapter {

    private List<TopBean> items = new ArrayList<>();
    private Context context;

    public ToplistAdapter(Context context, List<TopBean> topBeans) {
        // Stores the caller's list itself, so addItems appends to that same list and the caller
        // sees the added items.
        this.items = topBeans;
        this.context = context;
    }

    public void addItems(List<TopBean> topBeans) {
        this.items.addAll(topBeans);
        // Notifying after the append makes the attached view query getCount again and redraw its
        // rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each bean's own id, not from the position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToplistAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_toplist_footer, null);
            holder = new ToplistAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row must have been inflated by this method, since its tag is cast back to
            // the holder.
            holder = (ToplistAdapter$ViewHolder) convertView.getTag();
        }
        TopBean topBean = items.get(position);
        holder.sdvTop.setImageURI(ImageUrlUtils.getImageUri(topBean.getPic()));
        holder.tvEname.setText(topBean.getTitle());
        return convertView;
    }

}
