/*
 * Pager adapter over a fixed list of ready-made views. instantiateItem adds the view for a
 * position to the container at child index 0 and returns that view as the page key, which
 * isViewFromObject compares by identity; destroyItem removes the same view.
 */
package com.velveria.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DisfragmentAdapter extends PagerAdapter {

	private List<View> views;

	public DisfragmentAdapter(List<View> v) {
		this.views = v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);

		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
