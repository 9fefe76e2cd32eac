/*
 * Toggles following for one recommendation: it calls the adapter callback's unfollow when the
 * recommendation is already followed and follow otherwise, then tells the RecommendActivity which
 * position was tapped. The adapter's context must be a RecommendActivity for that last cast.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.activity.RecommendActivity;
import com.velveria.android.entity.Recommend;

class RecommendFollowClickListener implements android.view.View.OnClickListener {

    final RecommendFocusAdapter adapter;
    final Recommend recommend;
    final int position;

    RecommendFollowClickListener(RecommendFocusAdapter adapter, Recommend recommend, int i) {
        this.adapter = adapter;
        this.recommend = recommend;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (recommend.isHasFollow()) {
            adapter.callback.unfollow(Integer.valueOf(recommend.getId()), true);
        } else {
            adapter.callback.follow(Integer.valueOf(recommend.getId()), true);
        }
        ((RecommendActivity) adapter.context).setFocusPosition(position);
    }
}
