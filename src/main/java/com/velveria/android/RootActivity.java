/*
 * Base activity that toasts the "result" extra whenever an activity result with data returns
 * RESULT_OK or -2, then forwards every result to the Alibaba SDK CallbackContext.
 */
package com.velveria.android;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alibaba.sdk.android.callback.CallbackContext;

public class RootActivity extends FragmentActivity{

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			Toast.makeText(this, data.getStringExtra("result"), Toast.LENGTH_SHORT).show();
		} else if (resultCode == -2 && data != null) {
			Toast.makeText(this, data.getStringExtra("result"), Toast.LENGTH_SHORT).show();
		}
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}
	
}
