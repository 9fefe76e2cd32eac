/*
 * Opens CommunityDetailActivity for one recommendation shown under an event row, passing its id
 * and type as RequestKeys extras.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.entity.RecommendEntity;
import com.velveria.android.network.RequestKeys;

class RecommendClickListener implements android.view.View.OnClickListener
{
    final EventAdapter adapter;
    final RecommendEntity recommend;
    RecommendClickListener(EventAdapter adapter, RecommendEntity recommend)
    {
        this.adapter = adapter;
        this.recommend = recommend;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, CommunityDetailActivity.class);
        // The id arrives as a string and is parsed here. A non-numeric id throws
        // NumberFormatException before the activity starts.
        intent.putExtra(RequestKeys.entityIdKey, Integer.parseInt(recommend.getId()));
        intent.putExtra(RequestKeys.typeKey, recommend.getEtype());
        adapter.context.startActivity(intent);
    }
}
