/*
 * Updates ShoppingCartActivity's checkout bar and calls its presenter in response to three cart
 * broadcasts, all handled in onReceive. The receiver works only through the activity's
 * package-visible fields (presenter, goBuyLayout, totalPriceView), so those fields must be set
 * before any broadcast arrives.
 */
package com.velveria.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velveria.android.R;
import com.velveria.android.util.NumberFormatUtils;

import java.util.ArrayList;

/**
 * Handles cart broadcasts for ShoppingCartActivity, as fragment.CartUpdateReceiver does for the cart
 * tab: a new selection total (and checkout of the selected lines), reload after login, delete.
 */
class CartUpdateReceiver extends BroadcastReceiver {
    /**
     * The activity whose fields every branch of onReceive writes to; it is held for the receiver's
     * whole life.
     */
    final ShoppingCartActivity activity;

    CartUpdateReceiver(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        float total = intent.getFloatExtra("total_price", 0);
        final ArrayList<Integer> cartIds = intent.getIntegerArrayListExtra("cart_ids");
        // Every broadcast, whatever its action, leaves the presenter's loading dialog cancelable.
        activity.presenter.getLoadingDialog().setCancelable(true);

        if (action.equals("com.velveria.android.UPDATE_CART")) {
            // A total of exactly 0 disables checkout. Any other value, such as 12.5, turns the bar
            // red and makes it start an order for the selected lines.
            if (total != 0) {
                activity.goBuyLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.add_car_red));
                activity.goBuyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cartIds is the list captured from this broadcast, so a later broadcast
                        // changes it only by setting a new listener. String.valueOf gives the list
                        // form: [3, 7] becomes "[3, 7]", and a missing extra becomes "null".
                        activity.presenter.buildConfirmOrder(String.valueOf(cartIds), 0, 0, "");
                    }
                });
                activity.totalPriceView.setText("合计 ￥" + NumberFormatUtils.formatPrice(total) + "元");
            } else {
                activity.goBuyLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.gray_cart));
                // With the listener removed, a tap on the gray bar does nothing.
                activity.goBuyLayout.setOnClickListener(null);
                activity.totalPriceView.setText("合计 ￥0.00元");
            }
        } else if (action.equals("com.velveria.android.USER_LOGIN")) {
            activity.presenter.fetchCartList();
        } else if (action.equals("com.velveria.android.DELETE_CART")) {
            // Falls back to 1 when the intent has no "cart_id" extra, as the cart tab does.
            activity.presenter.deleteCart(intent.getIntExtra("cart_id", 1));
        }
    }
}
