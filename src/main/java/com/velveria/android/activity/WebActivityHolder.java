package com.velveria.android.activity;

/**
 * Only holds a WebActivity reference and declares no behaviour.
 */
public class WebActivityHolder {

    final WebActivity activity;

    public WebActivityHolder(WebActivity activity) {
        this.activity = activity;
    }

}
