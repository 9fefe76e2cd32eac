/*
 * Turns a tap on a comment into a reply when a session exists: it shows the keyboard on the
 * fragment's comment box, hints the author's nick, and records the comment id. Otherwise it toasts
 * a please-log-in message.
 */
package com.velveria.android.fragment;

import android.view.View;

import com.velveria.android.entity.Comment;
import com.velveria.android.util.KeyboardUtils;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;

class CommentReplyListener implements View.OnClickListener {
  final ProductFragment fragment;

  Comment comment;

  public CommentReplyListener(ProductFragment fragment, Comment comment){
    this.fragment = fragment;
      this.comment = comment;
  }

  @Override
  public void onClick(View view) {
    if (SessionUtil.isLoggedIn(fragment.activity)) {
      KeyboardUtils.showKeyboard(fragment.etComm, fragment.activity);
      fragment.etComm.setHint("回复 " + comment.user.nick + ":");
      // This overwrites any earlier reply target, so the most recently tapped comment wins.
      fragment.replyId = comment.id;
    } else {
      ToastUtils.showToast(fragment.activity, "请先登录");
    }
  }
}
