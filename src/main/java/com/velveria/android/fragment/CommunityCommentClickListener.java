/*
 * Opens CommentMsgActivity from the community fragment's activity on any click. The Intent carries
 * no extras, so the new screen gets nothing about the clicked view.
 */
package com.velveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.CommentMsgActivity;

class CommunityCommentClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    CommunityCommentClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(new Intent(fragment.activity, CommentMsgActivity.class));
    }
}
