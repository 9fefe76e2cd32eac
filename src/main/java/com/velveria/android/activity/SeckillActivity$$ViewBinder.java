/*
 * Connects the five view fields of SeckillActivity to the views in a layout source and later
 * releases them. bind() looks up each id through the Finder as a required view and casts it to the
 * field's type, so an absent id or a view of the wrong type fails at bind time rather than on
 * first use. unbind() sets the same five fields back to null.
 */
package com.velveria.android.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.customView.ShapeIndicatorView;

public class SeckillActivity$$ViewBinder<T extends com.velveria.android.activity.SeckillActivity>
  extends Object
  implements ButterKnife.ViewBinder<T>
{
  public SeckillActivity$$ViewBinder() {}
  
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each string passed to the Finder names the field, so a failed lookup or cast reports which
    // field could not be bound.
    target.customIndicator = ((ShapeIndicatorView)finder.castView((View)finder.findRequiredView(source, R.id.custom_indicator, "field 'customIndicator'"), R.id.custom_indicator, "field 'customIndicator'"));
    target.tabLayout = ((TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'"));
    target.viewpager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'"));
    target.titleBar = ((CartTitleBar)finder.castView((View)finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'"), R.id.titlebar, "field 'titleBar'"));
    target.progressBar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'"), R.id.progressbar, "field 'progressBar'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.customIndicator = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.titleBar = null;
    target.progressBar = null;
  }
}
