/*
 * On click, starts WebActivity from the host CartPropertyAdapter's context with a fixed address in
 * the "url" extra.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.WebActivity;

class SizeGuideClickListener implements View.OnClickListener {
    final CartPropertyAdapter host;

    SizeGuideClickListener(CartPropertyAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, WebActivity.class);
        intent.putExtra("url", "http://shop.example/size");
        host.context.startActivity(intent);
    }
}
