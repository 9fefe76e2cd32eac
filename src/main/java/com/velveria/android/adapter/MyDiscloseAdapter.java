/*
 * Shows the user's disclosures as a list whose first row is a two-tab header and whose other rows
 * are entries. getView inflates or recycles a row, and uses selectedTab to colour the header or
 * items to fill an entry. Header taps broadcast the chosen tab so the owner can reload through
 * setItems or appendItems. Row taps open a screen that depends on selectedTab. A long press stores
 * the row's id in deleteId and shows popTips, and confirmDelete then sends that id to the
 * ApiClient.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velveria.android.R;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.MyDiscloseActivity;
import com.velveria.android.activity.TalkActivity;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.entity.CommunityDetail.Entitypicv2;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopTips;

import java.util.ArrayList;
import java.util.List;

public class MyDiscloseAdapter extends BaseAdapter implements
		OnClickListener, OnLongClickListener {
	private Context context;
	/**
	 * Holds only the entries. Adapter position p maps to items.get(p - 1) because position 0 is
	 * the header.
	 */
	private List<CommunityDetail> items = new ArrayList<CommunityDetail>();
	/**
	 * 0 highlights the drafts tab and makes row taps open TalkActivity. Any other value highlights
	 * the published tab, and only 1 opens CommunityDetailActivity.
	 */
	private int selectedTab;
	/**
	 * Starts at 0 and is set by onLongClick. confirmDelete treats 0 as "no row chosen yet".
	 */
	private int deleteId;
	private final int typeHead = 0;
	private final int typeItem = 1;
	/**
	 * Set by header clicks in this adapter. onClick reads selectedTab to choose which screen a row opens.
	 */
	private int tab;
	/**
	 * popTips is shown centred on this view.
	 */
	private View anchorView;
	private ApiClient callback;
	private final PopTips popTips;

	public MyDiscloseAdapter(Context context, int selectedTab,
			ApiClient callback, View anchorView) {
		this.context = context;
		this.selectedTab = selectedTab;
		this.anchorView = anchorView;
		this.callback = callback;
		// The cast requires that context be a MyDiscloseActivity, or construction throws
		// ClassCastException. The same ApiClient is handed to the popup.
		popTips = new PopTips((MyDiscloseActivity) context, "删除我的发现？",
				"否", "是", callback);
	}

	/**
	 * With no id stored yet, it only shows a "please wait" toast instead of calling deleteMyPost.
	 */
	public void confirmDelete() {
		if (deleteId != 0) {
			callback.deleteMyPost(deleteId);
		} else {
			ToastUtils.showToast(context, "请稍后!");
		}
	}

	/**
	 * Adds the page to the current entries and also switches the header state to tab before
	 * refreshing the list.
	 */
	public void appendItems(List<CommunityDetail> items, int tab) {
		this.items.addAll(items);
		selectedTab = tab;
		notifyDataSetChanged();
	}

	public PopTips getPopTips() {
		return popTips;
	}

	/**
	 * Replaces all entries, unlike appendItems. An empty list still leaves the header row visible.
	 */
	public void setItems(List<CommunityDetail> items, int tab) {
		this.items.clear();
		this.items.addAll(items);
		selectedTab = tab;
		notifyDataSetChanged();
	}

	// 第一行为标签头
	@Override
	public int getCount() {
		// For example, 3 entries give a count of 4: position 0 is the header and positions 1 to 3
		// show items 0 to 2.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? typeHead : typeItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		MyDiscloseAdapter$HeadViewHolder headHolder = null;
		MyDiscloseAdapter$ViewHolder vHolder = null;
		// Listeners and the holder tag are set only when a row is inflated. A recycled convertView
		// already carries both.
		if (type == typeHead) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.view_order_head,
						null);
				headHolder = new MyDiscloseAdapter$HeadViewHolder(convertView);
				headHolder.tvComplete.setOnClickListener(this);
				headHolder.tvUnComplete.setOnClickListener(this);
				convertView.setTag(headHolder);
			} else {
				// The cast is safe only because getViewTypeCount returns 2, so the list hands back
				// a view of the same type.
				headHolder = (MyDiscloseAdapter$HeadViewHolder) convertView.getTag();
			}
		} else if (type == typeItem) {
			if (convertView == null) {
				convertView = View
						.inflate(context, R.layout.item_mydislcose, null);
				vHolder = new MyDiscloseAdapter$ViewHolder(convertView);
				vHolder.parent.setOnClickListener(this);
				vHolder.parent.setOnLongClickListener(this);
				convertView.setTag(vHolder);
			} else {
				vHolder = (MyDiscloseAdapter$ViewHolder) convertView.getTag();
			}
		}

		if (type == typeHead) {
			headHolder.line.setVisibility(View.VISIBLE);
			headHolder.tvComplete.setText("我的草稿");
			headHolder.tvUnComplete.setText("我的发布");
			// Resets both colours and both underlines on every bind, so a recycled header never
			// keeps the other tab's look.
			if (selectedTab == 0) {
				headHolder.tvComplete.setTextColor(context.getResources()
						.getColor(R.color.coupon_detail));
				headHolder.tvUnComplete.setTextColor(context.getResources()
						.getColor(R.color.gray_cart));
				headHolder.completeLine.setVisibility(View.VISIBLE);
				headHolder.unLine.setVisibility(View.GONE);
			} else {
				headHolder.tvComplete.setTextColor(context.getResources()
						.getColor(R.color.gray_cart));
				headHolder.tvUnComplete.setTextColor(context.getResources()
						.getColor(R.color.coupon_detail));
				headHolder.completeLine.setVisibility(View.GONE);
				headHolder.unLine.setVisibility(View.VISIBLE);
			}

		} else if (type == typeItem) {
			if (position - 1 >= 0) {
				CommunityDetail entity = items.get(position - 1);
				// The entry is stored on parent so onClick and onLongClick can read it back
				// without a position.
				vHolder.parent.setTag(entity);
				List<CommunityDetail.Entitypicv2> entitypics = entity.getEntitypicv2();
				// The count shows how many pictures an entry has, and only the first picture is
				// loaded.
				if (entitypics != null && entitypics.size() > 0) {
					vHolder.tvAmount.setText(String.valueOf(entitypics.size()));
					vHolder.sdvLinked
							.setImageURI(ImageUrlUtils
									.getImageUri(entitypics.get(0).getFilename()));
				} else {
					// Clearing the image and count is needed here, or a recycled row would keep
					// the previous entry's picture.
					vHolder.sdvLinked.setImageURI((android.net.Uri) null);
					vHolder.tvAmount.setText("");
				}
				vHolder.tvResult.setText(entity.getDiscloseStatusDesc());
				vHolder.tvName.setText(entity.getEname());
				vHolder.tvDesc.setText(entity.getDesc());
				vHolder.tvTag.setText(entity.getSummary());
				vHolder.tvTime.setText(entity.getAgoInWords());
			}
		}
		return convertView;

	}

	@Override
	public int getViewTypeCount() {
		// This must match the two values getItemViewType returns so recycled views are typed
		// correctly.
		return 2;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_linked_root:
			Object tag = view.getTag();
			if (tag != null && (tag instanceof CommunityDetail)) {
				CommunityDetail entity = (CommunityDetail) tag;
				Intent intent;
				// Published entries open by id and type. Any other selectedTab passes the whole
				// entity to TalkActivity.
				if (selectedTab == 1) {
					intent = new Intent(context, CommunityDetailActivity.class);
					intent.putExtra(RequestKeys.entityIdKey, entity.getId());
					String type = entity.getEtype();
					intent.putExtra(RequestKeys.typeKey, type);
					context.startActivity(intent);
				} else {
					intent = new Intent(context, TalkActivity.class);
					intent.putExtra(RequestKeys.communityEntityKey, entity);
					context.startActivity(intent);
				}
			}
			break;
		case R.id.tv_complete:
			// The selected tab goes out as flagKey in a broadcast on myDiscloseTypeKey. The header
			// changes only when setItems or appendItems later sets selectedTab.
			Intent intent = new Intent(RequestKeys.myDiscloseTypeKey);
			intent.putExtra(RequestKeys.flagKey, 0);
			tab = 0;
			context.sendBroadcast(intent);
			break;
		case R.id.tv_unComplete:
			intent = new Intent(RequestKeys.myDiscloseTypeKey);
			intent.putExtra(RequestKeys.flagKey, 1);
			tab = 1;
			context.sendBroadcast(intent);
			break;
		}
	}

	// 是否删除发现
	@Override
	public boolean onLongClick(View view) {

		switch (view.getId()) {
		case R.id.ll_linked_root:
			Object tag = view.getTag();
			if (tag != null && (tag instanceof CommunityDetail)) {

				CommunityDetail entity = (CommunityDetail) tag;
				// Only the id is remembered. A later long press on another row overwrites it
				// before confirmDelete runs.
				deleteId = entity.getId();
				popTips.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			}
			break;
		}

		// Returning true consumes the long-press.
		return true;
	}

}
