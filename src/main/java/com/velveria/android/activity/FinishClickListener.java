/*
 * Click handler that closes the given JsActivity by calling finish on every click.
 */
package com.velveria.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final JsActivity activity;

    FinishClickListener(JsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
