/*
 * Connects a PopAditImageTag to its inflated layout: bind finds the brand, origin and price rows
 * by id, stores each in its field and gives each a separate click listener built from this binder
 * and the target; unbind sets the three fields back to null.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopAditImageTag$$ViewBinder<T extends PopAditImageTag> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rl_brank, "field 'rlBrank' and method 'onClick'");
    target.rlBrank = finder.castView(view, R.id.rl_brank, "field 'rlBrank'");
    view.setOnClickListener(
      new PopAditImageTagClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_origin, "field 'rlOrigin' and method 'onClick'");
    target.rlOrigin = finder.castView(view, R.id.rl_origin, "field 'rlOrigin'");
    view.setOnClickListener(
      new PopAditImageTagSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onClick'");
    target.rlPrice = finder.castView(view, R.id.rl_price, "field 'rlPrice'");
    view.setOnClickListener(
      new PopAditImageTagThirdClickListener(this, target));
  }

  /**
   * Only clears the fields; click listeners already set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.rlBrank = null;
    target.rlOrigin = null;
    target.rlPrice = null;
  }
}
