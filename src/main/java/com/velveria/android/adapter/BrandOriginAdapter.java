/*
 * List adapter that shows either brands or origins, chosen by the type string. "BRAND" selects the
 * brand list and any other value selects the origin list. getCount, getItem, getItemId and getView
 * all branch on the same test, so type alone decides which list drives the rows. Rows reuse the
 * holder stored as the tag of a recycled view.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velveria.android.R;
import com.velveria.android.entity.SearchBrand;
import com.velveria.android.entity.SearchOrigin;
import com.velveria.android.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandOriginAdapter extends BaseAdapter {

	private Context context;
	private List<SearchBrand> brands = new ArrayList<SearchBrand>();
	private List<SearchOrigin> origins = new ArrayList<SearchOrigin>();
	/**
	 * Compared with equals in every method, so a null type passed to the constructor makes
	 * getCount throw a NullPointerException.
	 */
	private String type = "BRAND";

	public BrandOriginAdapter(Context context, List<SearchBrand> brands, List<SearchOrigin> origins, String type) {
		this.context = context;
		this.brands = brands;
		this.origins = origins;
		this.type = type;
	}

	/**
	 * When a different list instance is passed, the previous one is emptied in place before being
	 * replaced; passing the same instance keeps its contents. No change notification is sent here.
	 */
	public void setData(List<SearchBrand> brands, List<SearchOrigin> origins) {
		if (this.brands != brands) {
			this.brands.clear();
		}
		if (this.origins != origins) {
			this.origins.clear();
		}
		this.brands = brands;
		this.origins = origins;
	}

	@Override
	public int getCount() {
		return type.equals("BRAND") ? brands.size() : origins.size();
	}

	@Override
	public Object getItem(int i) {
		return type.equals("BRAND") ? brands.get(i) : origins.get(i);
	}

	@Override
	public long getItemId(int i) {
		return type.equals("BRAND") ? brands.get(i).getId() : origins.get(i).getId();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		BrandOriginAdapter$ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_brand_origin, null);
			holder = new BrandOriginAdapter$ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (BrandOriginAdapter$ViewHolder) view.getTag();
		}

		// Both branches set the logo's visibility, so a recycled row from either kind ends up in
		// the right state: brand rows hide it, origin rows show it and load it from the origin's
		// logo path.
		if (type.equals("BRAND")) {
			SearchBrand brand = brands.get(i);
			holder.tvName.setText(brand.getName());
			holder.sdvLogo.setVisibility(View.GONE);
		} else {
			SearchOrigin origin = origins.get(i);
			holder.tvName.setText(origin.getOname());
			holder.sdvLogo.setVisibility(View.VISIBLE);

			holder.sdvLogo.setImageURI(ImageUrlUtils.getImageUri(origin.getLogopic()));
		}

		return view;
	}
}
