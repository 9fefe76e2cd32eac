/*
 * Shows a list of MyListItem entries as rows of the item_city layout, each row displaying only the
 * item's name; row views are reused through a CityViewHolder kept in the view's tag.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.MyListItem;

import java.util.List;

/**
 * 城市列表适配器
 */

public class CityAdapter extends BaseAdapter {
	
    Context context;
	List<MyListItem> items;
	public CityAdapter(Context ctx,List<MyListItem> items){
		this.context = ctx;
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated and its TextView looked up once; a recycled row gets its cached
		// holder back from the tag, so findViewById runs only when a row is created.
		CityViewHolder holder = null;
		if(view==null){
			holder = new CityViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_city,null);
			holder.nameView = (TextView)view.findViewById(R.id.tv);
			view.setTag(holder);			
		}else{
			holder = (CityViewHolder) view.getTag();
		}
		MyListItem item = items.get(position);
		holder.nameView.setText(item.getName());
		return view;
	}
}
