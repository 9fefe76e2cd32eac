/*
 * Connects the comment popup's three clickable rows to the target. For each id it finds the view
 * in the inflated layout, stores it in the matching field and gives it its own listener built from
 * this binder and the target. unbind only nulls the three fields.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopComment$$ViewBinder<T extends PopComment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, so the layout must contain all three rows or bind
    // fails.
    view = finder.findRequiredView(source, R.id.rl_creame, "field 'rlCreame' and method 'onClick'");
    target.rlCreame = finder.castView(view, R.id.rl_creame, "field 'rlCreame'");
    view.setOnClickListener(new PopCommentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_imgs, "field 'rlImgs' and method 'onClick'");
    target.rlImgs = finder.castView(view, R.id.rl_imgs, "field 'rlImgs'");
    view.setOnClickListener(new PopCommentSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle' and method 'onClick'");
    target.rlCancle = finder.castView(view, R.id.rl_cancle, "field 'rlCancle'");
    view.setOnClickListener(new PopCommentThirdClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.rlCreame = null;
    target.rlImgs = null;
    target.rlCancle = null;
  }
}
