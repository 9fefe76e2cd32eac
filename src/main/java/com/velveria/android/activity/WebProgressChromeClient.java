/*
 * Shows page load progress on the activity's progress bar, hiding it at 100 and showing it again
 * for any lower value.
 */
package com.velveria.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {


    final WebActivity activity;


    WebProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Progress is first set to newProgress times 1000, so 50 becomes 50000, then below 100 it
        // is reset to the plain value.
        activity.progressBar.setProgress(newProgress * 1000);
        if (newProgress == 100) activity.progressBar.setVisibility(View.GONE);
        else {
            if (activity.progressBar.getVisibility() == View.GONE) activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
