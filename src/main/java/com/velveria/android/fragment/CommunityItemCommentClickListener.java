/*
 * Launches CommentMsgActivity from CommunityItemFragment's activity whenever the bound view is
 * clicked. No extras are attached to the Intent, so the activity learns nothing about the item.
 */
package com.velveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.CommentMsgActivity;

class CommunityItemCommentClickListener implements View.OnClickListener {
    final CommunityItemFragment fragment;

    CommunityItemCommentClickListener(CommunityItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(new Intent(fragment.activity, CommentMsgActivity.class));
    }
}
