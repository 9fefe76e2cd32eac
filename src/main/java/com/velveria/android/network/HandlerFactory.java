package com.velveria.android.network;

import android.content.Context;
import android.support.v4.app.Fragment;

public class HandlerFactory {

	public static RequestDispatcher createHandler(Context context,
			Fragment fragment, int progressBarViewId) {
		RequestDispatcher handler = new CouponRefreshHandler(context, fragment,
				progressBarViewId);
		return handler;
	}

}
