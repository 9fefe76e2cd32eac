/*
 * Always returns a new CouponRefreshHandler as the RequestDispatcher, passing the context,
 * fragment and callback source through unchanged.
 */
package com.velveria.android.network;

import android.content.Context;
import android.support.v4.app.Fragment;

public class HandlerFactory {

	public static RequestDispatcher createHandler(Context context,
			Fragment fragment, int callbackSource) {
		return new CouponRefreshHandler(context, fragment, callbackSource);
	}

}
