/*
 * Connects the edit-image screen's layout to the activity's fields. bind looks up six views in the
 * source by resource id, casts each to its field's widget type and stores it on the target. Three
 * of them (back icon, save text and picture) also get a click listener object that holds this
 * binder and the target. unbind sets the same six fields to null, so it clears only what bind set.
 */
package com.velveria.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

public class EditImgActivity$$ViewBinder<T extends EditImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout lacking any of them makes bind fail
    // instead of leaving a null field; the string names the field for that failure's message.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view.setOnClickListener(
      new EditImgClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(
      new EditImgClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.iv_dispic, "field 'ivDispic' and method 'onClick'");
    target.ivDispic = (SimpleDraweeView) finder.castView(view, R.id.iv_dispic, "field 'ivDispic'");
    view.setOnClickListener(
      new EditImgClickListener3(this, target));
    // These three views only get a field, no listener.
    target.etDesc = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'"), R.id.et_desc, "field 'etDesc'");
    target.rlHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'");
    target.rlParent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'"), R.id.rl_parent, "field 'rlParent'");
  }

  @Override public void unbind(T target) {
    // Listeners already attached to the views are not removed here, only the activity's
    // references.
    target.ivLeft = null;
    target.tvSave = null;
    target.ivDispic = null;
    target.etDesc = null;
    target.rlHead = null;
    target.rlParent = null;
  }
}
