/*
 * Click handler that forwards every click to the given ExchangeSuccessActivity's onBackPressed, so
 * the view acts like the back key.
 */
package com.velveria.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ExchangeSuccessActivity activity;

    BackClickListener(ExchangeSuccessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
