/*
 * Shows the coupons of one mall passed in the "origin" extra. onCreate hands the shared coupons
 * list to CouponAdapter and asks ApiClient for the list. Every reply then lands in onResult, keyed
 * by request type: 147 refills the list through the adapter, while 148 and 149 are the two ways of
 * taking a coupon. Taking a coupon starts in the adapter, and collectSelectedCoupon is the way
 * back in after the points confirm. A successful take posts message 1 to CouponHandler, and
 * onDestroy removes any such message still queued.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.os.Handler;

import com.velveria.android.adapter.CouponAdapter;
import com.velveria.android.entity.Coupon;
import com.velveria.android.entity.Origin;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠券: the coupons of one mall (extra "origin", coupon/couponlist). A row's button takes the
 * coupon (coupon/favCoupon), takes it for points after a confirm (coupon/getCoupon), or opens a
 * link coupon's page; the adapter does the asking, this screen shows the replies.
 */
public class CouponActivity extends HeadActivity {

    ApiClient couponPresenter;
    int originId;
    private CouponAdapter adapter;
    /** Held by the adapter, which refills it in place. */
    private List<Coupon> coupons = new ArrayList<>();
    private Handler handler;

    /**
     * Called by PopTips after 是 on "领取该券需要N积分": takes the chosen coupon for points.
     */
    public void collectSelectedCoupon() {
        adapter.collectSelectedCoupon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: without it origin is null and the next line throws.
        Origin origin = (Origin) getIntent().getSerializableExtra("origin");
        originId = origin.getId();
        titlebar.setTitleCenter(origin.getOname());
        adapter = new CouponAdapter(this, coupons, origin);
        lvZoom.setAdapter(adapter);
        handler = new CouponHandler(this);
        // Replies from this client come back through onResult below, tagged with their request
        // type.
        couponPresenter = new ApiClient(this, null, 1);
        couponPresenter.fetchCouponList(originId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
    }

    @Override
    public void onResult(String json, int requestType, int status) {
        // Both stay null when the reply is not JSON. Null never equals the success key, so a bad
        // reply leaves the list as it is, and for 148 and 149 it falls to the failure branch with
        // val still null.
        String retStatus = null;
        String val = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            retStatus = jsonObj.optString("ret_status");
            val = jsonObj.optString("data");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        switch (requestType) {
            case 147:
                if (RequestKeys.successResult.equals(retStatus)) {
                    adapter.setCoupons(JsonParser.parseCouponList(val));
                }
                break;
            case 148:
            case 149:
                if (RequestKeys.successResult.equals(retStatus)) {
                    ToastUtils.showToast(this, "领取成功!");
                    // Reload quietly so stock and state follow the server.
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.showToast(this, val);
                }
                break;
        }
    }
}
