/*
 * Receives broadcasts for the in-app browser: one crops the web view, another finalizes a found
 * item by setting its price and either notifying a comment flow or opening the publish screen,
 * then closing the browser.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveria.android.entity.Fabu;

class WebActionReceiver extends BroadcastReceiver {

    final WebActivity activity;

    WebActionReceiver(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.velveria.android.CROP_WEBVIEW".equals(action)) {
            activity.cropWebView();
        } else if ("com.velveria.android.INTERNTET_FOUND".equals(action)) {
            String price = intent.getStringExtra("price");
            // A missing price extra falls back to "0.0", so this path never stores a null price.
            if (price != null) activity.webCrawler.setPrice(price);
            else activity.webCrawler.setPrice("0.0");
            if (activity.webCrawler.getType().equals("comment")) {
                activity.sendBroadcastAction("com.velveria.android.WEB_INTERNTET_FOUND");
            } else {

                // The single crawled image URL becomes a one-element array on the Fabu passed to
                // FabuActivity.
                Fabu f = new Fabu();
                f.title = activity.webCrawler.getTitle();
                f.price = activity.webCrawler.getPrice();
                f.url = activity.webCrawler.getUrl();
                f.img = new String[]{activity.webCrawler.getImg()};
                Intent in = new Intent(context, FabuActivity.class);
                in.putExtra("fabu", f);
                context.startActivity(in);
            }
            // Both branches end by finishing the browser activity.
            activity.finish();
        }
    }
}
