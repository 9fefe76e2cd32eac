/*
 * Opens an attachment's URL in WebActivity when a view is clicked. The URL goes in the "url"
 * extra, and the activity is started from the owning CommunityAdapter's context. The adapter and
 * attachment are fixed at construction, so each clickable view needs its own instance.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.WebActivity;
import com.velveria.android.entity.Comment.Attachment;

class AttachmentClickListener implements View.OnClickListener {
    final CommunityAdapter communityAdapter;
    final Attachment attachment;

    AttachmentClickListener(CommunityAdapter communityAdapter, Attachment attachment) {
        this.communityAdapter = communityAdapter;
        this.attachment= attachment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(communityAdapter.context, WebActivity.class);
        intent.putExtra("url",attachment.getUrl());
        communityAdapter.context.startActivity(intent);
    }
}
