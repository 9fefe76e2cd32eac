/*
 * Binds nine views of one comment row into a CommentMsgAdapter$ViewHolder. The first five are the
 * comment's avatar, name, content, time and reply control. The last four are the avatar, user name
 * and text of the quoted original comment, plus the container that holds them. bind finds each
 * required id in the source and casts it, throwing when an id is missing or the view has another
 * type; unbind sets all nine fields back to null.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

public class CommentMsgAdapter$ViewHolder$$ViewBinder<T extends CommentMsgAdapter$ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatr, "field 'sdvAvatr'");
    target.sdvAvatr = finder.<SimpleDraweeView>castView(view, R.id.sdv_avatr, "field 'sdvAvatr'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.<TextView>castView(view, R.id.tv_desc, "field 'tvDesc'");
    // The field tvTime is bound to the view with id tv_type.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvTime'");
    target.tvTime = finder.<TextView>castView(view, R.id.tv_type, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
    target.tvApply = finder.<TextView>castView(view, R.id.tv_apply, "field 'tvApply'");
    // The following three views sit inside the rl_origin container, which the adapter shows or
    // hides as a whole.
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.<SimpleDraweeView>castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.<TextView>castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvComm, "field 'tvComm'");
    target.tvComm = finder.<TextView>castView(view, R.id.tvComm, "field 'tvComm'");
    view = finder.findRequiredView(source, R.id.rl_origin, "field 'rlOrigin'");
    target.rlOrigin = finder.<RelativeLayout>castView(view, R.id.rl_origin, "field 'rlOrigin'");
  }

  /**
   * Clears the same nine fields that bind sets, one for one.
   */
  @Override
  public void unbind(T target) {
    target.sdvAvatr = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvApply = null;
    target.imgHead = null;
    target.tvUserName = null;
    target.tvComm = null;
    target.rlOrigin = null;
  }
}
