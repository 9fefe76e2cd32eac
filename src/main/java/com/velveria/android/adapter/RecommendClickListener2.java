/*
 * Click handler for a recommended item in SeckillAdapter that opens ProductActivity for that item
 * through the adapter's context.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.ProductActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.SeckillListBean$Recommends;

class RecommendClickListener2 implements View.OnClickListener {

    final SeckillAdapter adapter;
    final SeckillListBean$Recommends recommends;

    RecommendClickListener2(final SeckillAdapter adapter, final SeckillListBean$Recommends recommends) {
        this.adapter = adapter;
        this.recommends = recommends;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, ProductActivity.class);
        // The id string is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException and no activity starts.
        intent.putExtra(RequestKeys.productIdKey, Integer.valueOf(recommends.getId()));

        adapter.context.startActivity(intent);
    }
}
