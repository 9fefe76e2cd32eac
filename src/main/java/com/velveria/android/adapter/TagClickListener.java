/*
 * Starts TagActivity for one picture tag when clicked. The tag text is passed under
 * RequestKeys.searchTagKey, and the activity starts from the context of the
 * CommunityDiscloseDetailAdapter that made the listener. The tag entity is captured at
 * construction, so each tag view gets its own listener.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.TagActivity;
import com.velveria.android.entity.EntityPicTagsEntity;
import com.velveria.android.network.RequestKeys;

class TagClickListener implements View.OnClickListener {
    final CommunityDiscloseDetailAdapter discloseAdapter;
    final EntityPicTagsEntity entity;

    TagClickListener(CommunityDiscloseDetailAdapter discloseAdapter, EntityPicTagsEntity item) {
        this.discloseAdapter=discloseAdapter;
        this.entity=item;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(discloseAdapter.context, TagActivity.class);
        intent.putExtra(RequestKeys.searchTagKey,entity.getTag());
        discloseAdapter.context.startActivity(intent);
    }
}
