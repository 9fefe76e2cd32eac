/*
 * Supplies the pages for the recommendation pager, one page per Category in a private copy of the
 * given list. Each page is a RecommendItemFragment that carries its category in its arguments. A
 * page is created on its first request and then cached by position, so repeated requests for a
 * position return the same instance. Page titles come from the category names.
 */
package com.velveria.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velveria.android.entity.Category;
import com.velveria.android.network.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment$MyFragmentViewPagerAdapter
  extends FragmentStatePagerAdapter
{
  final RecommendFragment recommendFragment;
  FragmentManager fragmentManager;
  private HashMap<Object, Object> fragmentCache;
  /**
   * Filled from the constructor's list, so later additions or removals in the caller's list do not
   * change the page count.
   */
  List<Category> categories = new ArrayList();
  
  public RecommendFragment$MyFragmentViewPagerAdapter(RecommendFragment fragment, FragmentManager fragmentManager, List list)
  {
    super(fragmentManager);
    this.recommendFragment = fragment;
    this.fragmentManager = fragmentManager;
    this.categories.addAll(list);
    this.fragmentCache = new HashMap();
  }
  
  /**
   * Left empty, so the base adapter's removal of pages that leave the offscreen range does not run
   * here.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {}
  
  @Override
  public int getCount()
  {
    return this.categories.size();
  }
  
  public BaseFragment getItemFragment(int position)
  {
    RecommendItemFragment fragment;
    // Keys are boxed positions. For example, a second call for position 1 finds the cached entry
    // and skips building the arguments again.
    if (this.fragmentCache.containsKey(Integer.valueOf(position)))
    {
      fragment = (RecommendItemFragment)this.fragmentCache.get(Integer.valueOf(position));
      return fragment;
    }
    Category category = (Category)this.categories.get(position);
    fragment = new RecommendItemFragment();
    Bundle args = new Bundle();
    args.putSerializable(RequestKeys.searchTagKey, category);
    fragment.setArguments(args);
    this.fragmentCache.put(Integer.valueOf(position), fragment);
    return fragment;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    return getItemFragment(position);
  }
  
  @Override
  public CharSequence getPageTitle(int position)
  {
    return ((Category)this.categories.get(position)).getName();
  }
}
