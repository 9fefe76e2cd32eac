/*
 * Lists messages in a ListView, each row showing the first picture of the message's entity next to
 * the message text. Rows are recycled through MessageViewHolder, and each row's item id is the
 * message's own id.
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
import com.velveria.android.entity.Msg;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	Context context;
	List<Msg> messages;
	ImageLoader imageLoader;

	public MessageAdapter(Context context, List<Msg> messages) {
		this.context = context;
		this.messages = messages;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the message itself, so callers can read it back by position.
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return messages.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		Msg msg = messages.get(position);
		// Each message needs an entity with at least one picture, since get(0) throws on an empty
		// list.
		imageLoader.loadImage(msg.entity.entitypicv2.get(0).filename, holder.image, 300, false);
		holder.titleText.setText(msg.content);
		return convertView;
	}

}
