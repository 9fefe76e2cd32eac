/*
 * Handles a tap on a coupon row's action button by opening the coupon's URL in WebActivity,
 * sending the user to login, or collecting or claiming the coupon through the adapter's ApiClient.
 * Coupons whose expired flag is 1 ignore taps, and the listener reads and sets the adapter's
 * userToken and selectedCoupon fields.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.velveria.android.activity.WebActivity;
import com.velveria.android.entity.Coupon;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.popupWindow.PopTips;

class CouponActionListener implements View.OnClickListener{
    final Coupon coupon;
    final String couponType;
    final String url;
    final CouponAdapter adapter;
    CouponActionListener(CouponAdapter ctx,Coupon cpn,String url,String type) {
        adapter = ctx;
        coupon = cpn;
        this.url = url;
        couponType = type;
    }

    @Override
	public void onClick(View v) {
		if(coupon.getExpired()!=1){
			// The token is read again on each tap rather than when the row was bound.
			adapter.userToken = SessionUtil.readSession(adapter.context);
			if(UiUtils.isValidString(url)){
				Intent intent = new Intent(adapter.context,WebActivity.class);
				intent.putExtra("url", url);
				adapter.context.startActivity(intent);
			}else if(adapter.userToken.equals("")){
				adapter.context.startActivity(adapter.loginIntent);
			}else{
				if(couponType!=null && couponType.trim().equals("直接查看"))
					adapter.collectHelper.collectCoupon((long)coupon.getId());
				else{
					adapter.selectedCoupon = coupon;
					if(UiUtils.parseBoolean(coupon.getNeed_integral())){
						// The cast requires the adapter's context to be an Activity;
						// selectedCoupon is set first so that collectSelectedCoupon can claim this
						// coupon later.
						PopTips pop = new PopTips((Activity)adapter.context,"领取该券需要"+coupon.getIntegral()+"积分，确定继续吗?", "否","是",adapter.collectHelper);
						pop.showAtLocation(v, Gravity.CENTER, 0, 0);
					}
					else
						adapter.collectSelectedCoupon();
				}
			}
		}
	}
}
