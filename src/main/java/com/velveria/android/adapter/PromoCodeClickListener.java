/*
 * Handles a tap on a promo code row: it unchecks every row, checks the tapped one, broadcasts the
 * chosen code and closes the picking screen.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.velveria.android.R;
import com.velveria.android.activity.PromoCodeActivity;

import java.io.Serializable;

//点击优惠券条目的事件
class PromoCodeClickListener implements View.OnClickListener {

    final PromoCodeAdapter adapter;
    private int position;

    public PromoCodeClickListener(PromoCodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {

        // 全部都设置为false
        adapter.uncheckAll();
        // 将选中的选中
        ((CheckBox) view.findViewById(R.id.cb_chose)).setChecked(true);
        // The chosen code travels in a broadcast; it is cast to Serializable, and the position
        // captured at construction must still index promoCodes.
        Intent intent = new Intent();
        intent.setAction("com.velveria.android.CHOSE_YOUHUI");
        // 传递选中的优惠券对象
        intent.putExtra("youhui", (Serializable) adapter.promoCodes.get(position));
        // The adapter's context must be a PromoCodeActivity, since the screen is closed through
        // that cast right after this send.
        adapter.context.sendBroadcast(intent);
        // 结束掉当前页面
        ((PromoCodeActivity) adapter.context).finish();

    }
}
