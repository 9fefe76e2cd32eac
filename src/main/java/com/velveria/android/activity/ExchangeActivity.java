/*
 * Shows the invitation-code exchange screen on the shared zoom-header list, with ExchangeAdapter
 * filling the rows. It answers the exchange response (request type 182) with a toast. Any click
 * that reaches this activity's onClick closes the screen once the base handler has run.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.view.View;

import com.velveria.android.adapter.ExchangeAdapter;
import com.velveria.android.util.ToastUtils;

import org.json.JSONObject;

public class ExchangeActivity extends HeadActivity {
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lvZoom.setAdapter(new ExchangeAdapter(this));
		titlebar.setTitleCenter("兑换邀请码");
	}

	@Override
	public void onResult(String content, int requestType,int httpStatus) {
		super.onResult(content, requestType, httpStatus);
		switch (requestType) {
		// A "success" status shows a fixed toast and a "failed" status shows the server's "data"
		// text. Any other status shows nothing, and so does content that fails to parse and leaves
		// status null.
		case 182: // invitation code exchange
			String status = null ;
			String msg = null;
			try {
				JSONObject json = new JSONObject(content);
				status = json.optString("ret_status");
				msg = json.optString("data");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if ("success".equals(status)) {
				ToastUtils.showToast(this, "兑换成功!");
			} else if ("failed".equals(status)) {
				ToastUtils.showToast(this, msg);
			}
			break;

		default:
			break;
		}
	}
	
}
