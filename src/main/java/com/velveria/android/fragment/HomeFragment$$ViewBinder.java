/*
 * Connects a HomeFragment to its inflated layout. bind looks up each required view by id in the
 * source, casts it to the field's widget type and stores it on the target. unbind clears those
 * same seven fields, so the fragment holds no views after its layout is torn down. Four of the
 * views also receive a click listener built from this binder and the target.
 */
package com.velveria.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velveria.android.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The search icon, both tab labels and the class icon share the single view variable, so each
    // cast and listener call must follow its own lookup before the variable is reassigned. The
    // description string is what ButterKnife reports if the id is absent from the layout.
    View view = (View)finder.findRequiredView(source, R.id.iv_home_search, "field 'ivHomeSearch' and method 'onClick'");
    target.ivHomeSearch = ((ImageView)finder.castView(view, R.id.iv_home_search, "field 'ivHomeSearch'"));
    view.setOnClickListener(new HomeFirstClickListener(this, target));
    view = (View)finder.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onClick'");
    target.tvNormal = ((TextView)finder.castView(view, R.id.tv_normal, "field 'tvNormal'"));
    view.setOnClickListener(new HomeSecondClickListener(this, target));
    view = (View)finder.findRequiredView(source, R.id.tv_community, "field 'tvCommunity' and method 'onClick'");
    target.tvCommunity = ((TextView)finder.castView(view, R.id.tv_community, "field 'tvCommunity'"));
    view.setOnClickListener(new HomeThirdClickListener(this, target));
    // The frame, header and help-buy views get fields only and no click listener.
    target.frame = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.frame, "field 'frame'"), R.id.frame, "field 'frame'"));
    view = (View)finder.findRequiredView(source, R.id.iv_class, "field 'ivClass' and method 'onClick'");
    target.ivClass = ((ImageView)finder.castView(view, R.id.iv_class, "field 'ivClass'"));
    view.setOnClickListener(new HomeFourthClickListener(this, target));
    target.rlTop = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_home_head, "field 'rlTop'"), R.id.ll_home_head, "field 'rlTop'"));
    target.tvHelpBuy = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_help_buy, "field 'tvHelpBuy'"), R.id.tv_help_buy, "field 'tvHelpBuy'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.ivHomeSearch = null;
    target.tvNormal = null;
    target.tvCommunity = null;
    target.frame = null;
    target.ivClass = null;
    target.rlTop = null;
    target.tvHelpBuy = null;
  }
}
