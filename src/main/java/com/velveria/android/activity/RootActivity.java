/*
 * Base activity that toasts the result text carried back with RESULT_OK or code -2, then forwards
 * every activity result to the Alibaba SDK's CallbackContext.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alibaba.sdk.android.callback.CallbackContext;

public class RootActivity extends FragmentActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			Toast.makeText(this, data.getStringExtra("result"), Toast.LENGTH_SHORT).show();
		} else if (resultCode == RESULT_CANCELED) {
		} else if (resultCode == -2 && data != null) {
			Toast.makeText(this, data.getStringExtra("result"), Toast.LENGTH_SHORT).show();
		}

		// Forwarding happens for every code, including a cancel, which shows nothing.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}
}
