/*
 * One listener per comment row holds its adapter and the comment it was built with, and every tap
 * hands that same comment to the adapter's popup.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.entity.Comment;

/**
 * The reply button of a comment row: opens the comment box as a reply to that comment.
 */
class ReplyClickListener implements View.OnClickListener {
    final CommentMsgAdapter adapter;
    final Comment comment;

    ReplyClickListener(CommentMsgAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.popup.showReply(comment, true);
    }
}
