/*
 * Binds a RecommendFragment's tab strip, pager and pull-to-refresh frame from its inflated layout
 * by id, casting each to its field's type. unbind clears all three fields.
 */
package com.velveria.android.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.view.pullToRefresh.RecommendPullFrame;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.moreTablayout = ((TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.more_tablayout, "field 'moreTablayout'"), R.id.more_tablayout, "field 'moreTablayout'"));
    target.moreViewpager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.more_viewpager, "field 'moreViewpager'"), R.id.more_viewpager, "field 'moreViewpager'"));
    // The pull frame field is filled from the root_frame id. The layout must therefore hold a
    // RecommendPullFrame under that id, or binding fails at the cast.
    target.ptrFrame = ((RecommendPullFrame)finder.castView((View)finder.findRequiredView(source, R.id.root_frame, "field 'ptrFrame'"), R.id.root_frame, "field 'ptrFrame'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.moreTablayout = null;
    target.moreViewpager = null;
    target.ptrFrame = null;
  }
}
