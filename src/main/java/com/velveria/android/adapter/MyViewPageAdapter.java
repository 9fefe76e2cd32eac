/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns it as the page key, which isViewFromObject compares by identity.
 * destroyItem removes the view but keeps it in the list for reuse. The second constructor only
 * stores a ViewPager reference.
 */
package com.velveria.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyViewPageAdapter extends PagerAdapter
{
	
	//界面列表
	private List<View> views;
	private ViewPager viewPager;

	public MyViewPageAdapter (List <View> views)
	{
		this.views = views;
	}

	public MyViewPageAdapter (List <View> views, ViewPager viewPager)
	{
		this.views = views;
		this.viewPager = viewPager;

	}

	//销毁position位置的界面
	@Override
	public void destroyItem (ViewGroup container, int position, Object object)
	{
		container.removeView(views.get(position));
	
	}
		
	//获得当前界面数
	@Override
	public int getCount ()
	{
		return views.size();
	}
	

	//初始化position位置的界面
	@Override
	public Object instantiateItem (ViewGroup container, int position)
	{
		View view = views.get(position);
		// Index 0 inserts the page before the container's existing children.
		container.addView(view, 0);
	    return view;
	    
	}
	

	@Override
	public boolean isViewFromObject (View view, Object object)
	{
		return view == object;
	}

}
