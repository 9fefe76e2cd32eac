/*
 * Shows the returned intent's "result" extra as a short toast when an activity result is RESULT_OK
 * or -2, then hands every result to the Alibaba SDK's CallbackContext.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alibaba.sdk.android.callback.CallbackContext;

public class AliActivity extends FragmentActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra("result");
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		} else if (resultCode == -2) {
			String errorInfo = data.getStringExtra("result");
			Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();

		}
		// Forwarding happens for every result code, including ones that showed no toast.
		CallbackContext.onActivityResult(requestCode, resultCode, data);

	}
}
