/*
 * Starts SeckillActivity from the ProductAdapter's context when the bound view is tapped; no data
 * is passed, so every tap opens the same screen.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.SeckillActivity;

//点击秒杀
class SeckillClickListener implements android.view.View.OnClickListener {

    final ProductAdapter adapter;

    SeckillClickListener(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, SeckillActivity.class));
    }

}
