/*
 * Opens CommunityDetailActivity for one community entry when its view is tapped, starting it from
 * the context of the ProductAdapter given at construction.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.CommunityDetail;

//点击事件，点击进入详情
class CommunityClickListener implements android.view.View.OnClickListener {

    final CommunityDetail detail;
    final ProductAdapter adapter;

    CommunityClickListener(ProductAdapter adapter, CommunityDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View View) {
        Intent intent = new Intent(adapter.context, CommunityDetailActivity.class);
        intent.putExtra(RequestKeys.entityIdKey, detail.getId());
        // Besides the entry id, the intent carries the group-buying type under the type key, so
        // the detail screen receives both values.
        intent.putExtra(RequestKeys.typeKey, RequestKeys.groupBuyingType);
        adapter.context.startActivity(intent);
    }
}
