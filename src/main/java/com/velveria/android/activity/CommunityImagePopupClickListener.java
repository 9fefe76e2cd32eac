/*
 * Click handler for one image in the talk editor: it shows the activity's edit-image popup above
 * the footer and records which image and row layout are being edited, so later edit or delete
 * broadcasts know their target.
 */
package com.velveria.android.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velveria.android.R;
import com.velveria.android.entity.CommunityImage;
import com.velveria.android.view.popupWindow.PopEditImage;

class CommunityImagePopupClickListener implements View.OnClickListener {

    CommunityImage communityImage;
    LinearLayout imageLayout;

    final TalkActivity activity;


    public CommunityImagePopupClickListener(TalkActivity activity, CommunityImage image, LinearLayout layout) {
        this.activity = activity;

        communityImage = image;
        imageLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The popup is built once per activity and reused for every image.
        if (activity.editImagePopup == null) {
            activity.editImagePopup = new PopEditImage(activity);
        }
        activity.editImagePopup.setBackgroundAlpha(0.3f);
        activity.editImagePopup.showAtLocation(v, Gravity.BOTTOM, 0, (int) activity.getResources().getDimension(R.dimen.foot_h));
        activity.editImagePopup.update();
        activity.editingImage = communityImage;
        activity.currentLayout = imageLayout;

    }

}
