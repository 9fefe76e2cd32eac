/*
 * Connects the edit-image popup's views to the target. The title text and the container are only
 * looked up and stored, while the three action texts each also get their own listener built from
 * this binder and the target. Every lookup is required, so a layout missing any of the five ids
 * fails in bind. unbind nulls all five fields.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopEditImage$$ViewBinder<T extends PopEditImage> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_up_title, "field 'tvUpTitle'");
    target.tvUpTitle = finder.castView(view, R.id.tv_up_title, "field 'tvUpTitle'");
    view = finder.findRequiredView(source, R.id.tv_Camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = finder.castView(view, R.id.tv_Camera, "field 'tvCamera'");
    view.setOnClickListener(new PopEditImageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_Picture, "field 'tvPicture' and method 'onClick'");
    target.tvPicture = finder.castView(view, R.id.tv_Picture, "field 'tvPicture'");
    view.setOnClickListener(new PopEditImageSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_creame, "field 'llCreame'");
    target.llCreame = finder.castView(view, R.id.ll_creame, "field 'llCreame'");
    view = finder.findRequiredView(source, R.id.tv_Cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_Cancle, "field 'tvCancle'");
    view.setOnClickListener(new PopEditImageThirdClickListener(this, target));
  }

  /**
   * Only the field references are dropped; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvUpTitle = null;
    target.tvCamera = null;
    target.tvPicture = null;
    target.llCreame = null;
    target.tvCancle = null;
  }
}
