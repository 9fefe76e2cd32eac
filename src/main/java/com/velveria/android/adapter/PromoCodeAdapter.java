/*
 * checkedId is the only field that changes. getView ticks the box of the row whose code id equals
 * it, and uncheckAll moves it to -1 and redraws. Each bound row also gets a fresh
 * PromoCodeClickListener built with this adapter and that row's position.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.PromoCode;

import java.util.List;

/**
 * The promo codes to choose from at checkout, one check box per row; the code chosen before (its
 * id passed in) starts checked. A tap on a row picks that code (PromoCodeClickListener).
 */
public class PromoCodeAdapter extends BaseAdapter {

    /**
     * Left package-private, unlike checkedId, so other classes in this package can reach them.
     */
    final Context context;
    final List<PromoCode> promoCodes;
    private int checkedId;

    public PromoCodeAdapter(Context context, List<PromoCode> promoCodes, int checkedId) {
        this.context = context;
        this.promoCodes = promoCodes;
        this.checkedId = checkedId;
    }

    /** No code checked (-1 is no id). */
    public void uncheckAll() {
        checkedId = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No null check here, so the list given to the constructor must not be null.
        return promoCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return promoCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return promoCodes.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_promo_code, null);
        }
        PromoCode promoCode = promoCodes.get(position);
        ((TextView) convertView.findViewById(R.id.tv_promo_title)).setText(promoCode.getTitle());
        ((CheckBox) convertView.findViewById(R.id.cb_chose)).setChecked(promoCode.getId() == checkedId);
        // A new listener on every bind, so a recycled row never keeps the position of the item it
        // showed before.
        convertView.setOnClickListener(new PromoCodeClickListener(this, position));
        return convertView;
    }
}
