/*
 * Lists either followed users or followed brands, choosing with isBrandList, and toggles follow
 * state from each row's button. getView binds a row and tags the button with its item and position
 * under two resource-id keys. onClick reads those tags back to call follow or unfollow on the
 * ApiClient and then tells MyFocusActivity which position changed. Follow state is a string read
 * as "0"/"false" or "1"/"true".
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velveria.android.R;
import com.velveria.android.activity.MyFocusActivity;
import com.velveria.android.entity.Brand;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFocusAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Empty defaults so getCount works when the constructor receives null.
	 */
	private List<User> users = new ArrayList<User>();
	private List<Brand> brands = new ArrayList<Brand>();;
	/**
	 * This is fixed at construction, and every method branches on it to pick brands or users.
	 */
	private boolean isBrandList;
	private Context context;
	private ApiClient callback;

	/**
	 * The passed lists themselves are stored, so later appends through this adapter add to the
	 * caller's list objects.
	 */
	public MyFocusAdapter(boolean isBrandList, List<User> users, List<Brand> brands, Context context, ApiClient callback) {
		this.isBrandList = isBrandList;
		if (null != users) {
			this.users = users;
		}
		if (null != brands) {
			this.brands = brands;
		}
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Only brands are appended. The users argument is not read, and null brands leave the list
	 * unchanged without a refresh.
	 */
	public void appendBrands(List<User> users, List<Brand> brands) {
		if (brands != null) {
			this.brands.addAll(brands);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return isBrandList ? brands.size() : users.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a Brand or a User depending on the mode, so callers must cast to match
		// isBrandList.
		return isBrandList ? brands.get(position) : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyFocusAdapter$ViewHolder vHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_follower, null);
			vHolder = new MyFocusAdapter$ViewHolder(convertView);
			vHolder.llFocus.setOnClickListener(this);
			convertView.setTag(vHolder);
		} else {
			vHolder = (MyFocusAdapter$ViewHolder) convertView.getTag();
		}

		if (isBrandList) {
			Brand brand = brands.get(position);
			vHolder.tvName.setText(brand.getName());
			// Both tags use resource-id keys so the item and the position can sit on the same
			// view. onClick reads them back.
			vHolder.llFocus.setTag(RequestKeys.userTagResId, brand);
			vHolder.llFocus.setTag(RequestKeys.userPositionResId,
					Integer.valueOf(position));

			String isFollow = brand.getIs_followed();

			// A follow value other than these four strings leaves the icon and label as the
			// recycled row last had them.
			if ("0".equals(isFollow) || "false".equals(isFollow)) {
				vHolder.ivFocus.setBackgroundResource(R.drawable.focus);
				vHolder.tvFocus.setText("关注TA");
				vHolder.tvFocus.setTextColor(context.getResources().getColor(
						R.color.red_prise));
			} else if ("1".equals(isFollow) || "true".equals(isFollow)) {
				vHolder.ivFocus.setBackgroundResource(R.drawable.has_focus);
				vHolder.tvFocus
						.setTextColor(context.getResources().getColor(
								R.color.coupon_copy));
				vHolder.tvFocus.setText("已关注");
			}

		} else {
			User user = users.get(position);
			String picUrl = user.getAvatar();
			// Avatar paths not beginning with "http" get the image host prefixed. For example,
			// "a/b.jpg" becomes that host followed by "a/b.jpg", while null stays null.
			if (picUrl != null && !picUrl.startsWith("http")) {
				picUrl = "http://s.images.example/" + picUrl;
			}

			vHolder.sdv.setImageURI(ImageUrlUtils.getImageUri(picUrl));
			vHolder.tvName.setText(user.getNick());
			vHolder.tvHonour.setText(user.getBrief());
			vHolder.llFocus.setTag(RequestKeys.userTagResId, user);
			vHolder.llFocus.setTag(RequestKeys.userPositionResId,
					Integer.valueOf(position));

			String isFollow = user.getIs_user_followed();

			if ("0".equals(isFollow) || "false".equals(isFollow)) {
				vHolder.ivFocus.setBackgroundResource(R.drawable.focus);
				vHolder.tvFocus.setText("关注TA");
				vHolder.tvFocus.setTextColor(context.getResources().getColor(
						R.color.red_prise));
			} else if ("1".equals(isFollow) || "true".equals(isFollow)) {
				vHolder.ivFocus.setBackgroundResource(R.drawable.has_focus);
				vHolder.tvFocus
						.setTextColor(context.getResources().getColor(
								R.color.coupon_copy));
				vHolder.tvFocus.setText("已关注");
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Unfollowed items call follow and followed ones call unfollow. The
		// boolean is true for users and false for brands, and the activity is then told the
		// position.
		if (v.getId() == R.id.ll_focus) {
			User user = null;
			Brand brand = null;
			if (!isBrandList) {
				user = (User) v.getTag(RequestKeys.userTagResId);
			} else {
				brand = (Brand) v.getTag(RequestKeys.userTagResId);

			}
			// The position tag is unboxed here, so it must always be set in getView before a click
			// can arrive.
			int position = (Integer) v.getTag(RequestKeys.userPositionResId);
			if (!isBrandList && null != user) {
				if ("0".equals(user.getIs_user_followed())
						|| "false".equals(user.getIs_user_followed())) {
					// The loading dialog is made cancelable before each follow or unfollow
					// request.
					callback.getLoadingDialog().setCancelable(true);
					callback.follow(user.getId(), true);
					((MyFocusActivity) context).selectItem(position);
				} else if ("1".equals(user.getIs_user_followed())
						|| "true".equals(user.getIs_user_followed())) {
					callback.getLoadingDialog().setCancelable(true);
					callback.unfollow(user.getId(), true);
					((MyFocusActivity) context).selectItem(position);
				}
			} else if (isBrandList && null != brand) {
				if ("0".equals(brand.getIs_followed())
						|| "false".equals(brand.getIs_followed())) {
					callback.getLoadingDialog().setCancelable(true);
					callback.follow(brand.getId(), false);
					((MyFocusActivity) context).selectItem(position);
				} else if ("1".equals(brand.getIs_followed())
						|| "true".equals(brand.getIs_followed())) {
					callback.getLoadingDialog().setCancelable(true);
					callback.unfollow(brand.getId(), false);
					((MyFocusActivity) context).selectItem(position);
				}
			}

		}

	}

}
