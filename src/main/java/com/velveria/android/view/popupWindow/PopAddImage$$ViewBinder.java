/*
 * Connects a PopAddImage to its inflated layout: bind looks up the title, the camera, album and
 * cancel text views and the layout container by id, stores each in its field, and gives the three
 * clickable views their own click listeners built from this binder and the target. unbind sets all
 * five fields back to null.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;

public class PopAddImage$$ViewBinder<T extends PopAddImage> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_up_title, "field 'tvUpTitle'");
    target.tvUpTitle = finder.castView(view, R.id.tv_up_title, "field 'tvUpTitle'");
    // This view is both stored and given a click listener, as the description text shows;
    // findRequiredView fails with that text when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_Camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = finder.castView(view, R.id.tv_Camera, "field 'tvCamera'");
    view.setOnClickListener(
      new PopAddImageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_Picture, "field 'tvPicture' and method 'onClick'");
    target.tvPicture = finder.castView(view, R.id.tv_Picture, "field 'tvPicture'");
    view.setOnClickListener(
      new PopAddImageSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_creame, "field 'llCreame'");
    target.llCreame = finder.castView(view, R.id.ll_creame, "field 'llCreame'");
    view = finder.findRequiredView(source, R.id.tv_Cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = finder.castView(view, R.id.tv_Cancle, "field 'tvCancle'");
    view.setOnClickListener(
      new PopAddImageThirdClickListener(this, target));
  }

  /**
   * After this the target's view fields are null, so its click handlers must not run afterwards.
   */
  @Override public void unbind(T target) {
    target.tvUpTitle = null;
    target.tvCamera = null;
    target.tvPicture = null;
    target.llCreame = null;
    target.tvCancle = null;
  }
}
