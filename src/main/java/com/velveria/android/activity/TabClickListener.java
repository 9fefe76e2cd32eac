/*
 * Makes one picture in FabuActivity's gallery the main picture. It clears the background and hides
 * the tv_zhutu marker on the child at the current mainPicIndex. It then highlights the child at
 * this listener's index, shows that child's marker, and stores the index and tag as mainPicIndex
 * and mainPicUrl.
 */
package com.velveria.android.activity;

import android.view.View;

import com.velveria.android.R;

class TabClickListener implements View.OnClickListener {
    int index;
    String tag = "";
    final FabuActivity activity;

    TabClickListener(FabuActivity activity,int index,String tag){
        this.activity = activity;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // mainPicIndex has to name an existing gallery child; otherwise getChildAt returns null
        // and the next call fails.
        View unselectView = activity.galleryLayout.getChildAt(activity.mainPicIndex);
        unselectView.setBackgroundResource(0);
        unselectView.findViewById(R.id.tv_zhutu)
                .setVisibility(View.GONE);
        View selectView = activity.galleryLayout.getChildAt(index);
        selectView.setBackgroundColor(activity.getResources().getColor(
                R.color.red_prise));
        selectView.findViewById(R.id.tv_zhutu)
                .setVisibility(View.VISIBLE);
        activity.mainPicIndex = index;
        activity.mainPicUrl = tag;
    }
}
