/*
 * Shows promotions in a list view, one item_promotion row each with a notice and a discount. Rows
 * reuse their looked-up views through a PromotionViewHolder kept in the view's tag, and what each
 * row shows depends on the mode field.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends BaseAdapter {
    private Context context;
    private List<Promotion> promotions = new ArrayList<Promotion>();
    /**
     * Assigned only here, so every row takes the CART branch in getView.
     */
    private String mode = "CART";

    public PromotionAdapter(Context context, List<Promotion> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int i) {
        return promotions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from each promotion's own id field.
        return promotions.get(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Promotion promotion = promotions.get(i);

        PromotionViewHolder holder;

        if (view == null) {
            holder = new PromotionViewHolder(this);
            view = View.inflate(context, R.layout.item_promotion, null);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_promotion);
            holder.noticeText = (TextView) view.findViewById(R.id.tv_describe);
            holder.discountText = (TextView) view.findViewById(R.id.tv_detuction);
            view.setTag(holder);
        } else {
            holder = (PromotionViewHolder) view.getTag();
        }

        // CART mode fills every row; other modes set the texts only for promotions whose discount
        // is not empty, and discount must not be null there.
        if (mode.equals("CART")) {
            holder.noticeText.setText(promotion.notice);
            holder.discountText.setText(String.valueOf(promotion.discount));
        } else {
            if (!promotion.discount.equals("")) {
                holder.noticeText.setText(promotion.notice);
                holder.discountText.setText(String.valueOf(promotion.discount));
            }
        }

        return view;
    }
}
