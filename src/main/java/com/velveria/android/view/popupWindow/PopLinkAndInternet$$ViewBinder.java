/*
 * Connects the four menu icons of the link-and-internet popup to the target and gives each its own
 * listener built from this binder and the target. It then stores the arc container and the root
 * layout without listeners. Every lookup is required, so the layout must contain all six ids or
 * bind fails.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velveria.android.R;
import com.ogaclejapan.arclayout.ArcLayout;

public class PopLinkAndInternet$$ViewBinder<T extends PopLinkAndInternet> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_link, "field 'llLink' and method 'onClick'");
    target.llLink = finder.castView(view, R.id.ll_link, "field 'llLink'");
    view.setOnClickListener(new LinkAndInternetClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_internet, "field 'llInternet' and method 'onClick'");
    target.llInternet = finder.castView(view, R.id.ll_internet, "field 'llInternet'");
    view.setOnClickListener(new LinkAndInternetSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onClick'");
    target.llGrade = finder.castView(view, R.id.ll_grade, "field 'llGrade'");
    view.setOnClickListener(new PopLinkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onClick'");
    target.llVideo = finder.castView(view, R.id.ll_video, "field 'llVideo'");
    view.setOnClickListener(new PopInternetClickListener(this, target));
    // alMenue and parent are only stored, so clicks on them are not wired here.
    view = finder.findRequiredView(source, R.id.al_menue, "field 'alMenue'");
    target.alMenue = finder.castView(view, R.id.al_menue, "field 'alMenue'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * unbind clears all six fields but leaves the listeners attached to the views.
   */
  @Override public void unbind(T target) {
    target.llLink = null;
    target.llInternet = null;
    target.llGrade = null;
    target.llVideo = null;
    target.alMenue = null;
    target.parent = null;
  }
}
