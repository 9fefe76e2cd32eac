/*
 * Row 0 is always the redeem entry and row n shows promoCodes[n - 1], so every position lookup
 * subtracts one. For example, three codes give four rows, and position 2 shows the second code.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.PromoCode;

import java.util.List;

/**
 * The user's promo codes: a first row that leads to redeeming a code, then one row per code (none
 * while the list is null).
 */
public class BuyCouponAdapter extends BaseAdapter {

    private final Context context;
    private final List<PromoCode> promoCodes;

    public BuyCouponAdapter(Context context, List<PromoCode> promoCodes) {
        this.context = context;
        this.promoCodes = promoCodes;
    }

    @Override
    public int getCount() {
        // A null list still gives the single redeem row.
        return promoCodes != null ? promoCodes.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : promoCodes.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, row 0 included.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_promo_code, null);
            // Hidden only when a row is inflated. Recycled rows come from the same layout, so the
            // checkbox stays hidden on them as well.
            convertView.findViewById(R.id.cb_chose).setVisibility(View.GONE);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_promo_title);
        // Position 0 never reads the list, which is why a null list is safe when only that row
        // exists.
        title.setText(position == 0 ? "兑换优惠码 >" : promoCodes.get(position - 1).getTitle());
        return convertView;
    }
}
