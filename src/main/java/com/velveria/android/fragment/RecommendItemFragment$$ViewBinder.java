/*
 * Binds a RecommendItemFragment's list, progress bar and empty-state label by id from its inflated
 * layout, and clears those three fields on unbind.
 */
package com.velveria.android.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.view.customView.InterceptRecyclerView;

public class RecommendItemFragment$$ViewBinder<T extends RecommendItemFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup is required, so a layout lacking any of these ids fails binding at once instead
    // of leaving a null field.
    target.moreRecyclerview = ((InterceptRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.more_recyclerview, "field 'moreRecyclerview'"), R.id.more_recyclerview, "field 'moreRecyclerview'"));
    target.moreProgressbar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.more_progressbar, "field 'moreProgressbar'"), R.id.more_progressbar, "field 'moreProgressbar'"));
    target.tvNothing = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_nothing, "field 'tvNothing'"), R.id.tv_nothing, "field 'tvNothing'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.moreRecyclerview = null;
    target.moreProgressbar = null;
    target.tvNothing = null;
  }
}
