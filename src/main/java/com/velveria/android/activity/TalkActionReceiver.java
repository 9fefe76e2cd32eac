/*
 * Reacts to broadcasts for the talk editor: deleting or editing the image picked through the
 * popup, saving the post, or closing the screen. Image branches read editingImage and
 * currentLayout as set by the image click handler.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TalkActionReceiver extends BroadcastReceiver {

    final TalkActivity activity;

    TalkActionReceiver(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.velveria.android.DELETE_COM_IMG".equals(action)) {
            // Delete is skipped when no image has been chosen; otherwise the image leaves the
            // list, its row leaves the layout, and the server update is sent with 2 as its second
            // argument.
            if (activity.editingImage != null) {
                activity.images.remove(activity.editingImage);
                activity.llPics.removeView(activity.currentLayout);
                activity.communityRequest.updateCommunityImage(activity.editingImage.getId(), 2, "", "");
            }
        } else if ("com.velveria.android.EDIT_COM_IMG".equals(action)) {
            Intent intent2 = new Intent(activity, EditImgActivity.class);
            intent2.putExtra("Image", activity.editingImage);
            // The editor's result comes back to the activity under request code 8214.
            activity.startActivityForResult(intent2, 8214);
        } else if ("com.velveria.android.FABU_DRAFT".equals(action)) {
            // Mode 1 with a known detailId saves the existing article; mode 0 submits a new post
            // with the images turned into a JSON list string; any other combination does nothing.
            if (activity.mode == 1 && activity.detailId != -1) {
                activity.communityRequest.saveArticle(activity.etTitle.getText().toString(), 1,
                        activity.etDesc.getText().toString(), activity.detailId);
            } else if (activity.mode == 0) {
                activity.communityRequest.submitCommunityPost(activity.etTitle.getText().toString(), 1,
                        activity.etDesc.getText().toString(), activity.imagesToJsonList()
                                .toString(), "", "");
            }
        } else if ("com.velveria.android.CANCLE_DRAFT".equals(action)) {
            activity.finish();
        }

    }

}
