/*
 * Builds and immediately shows a full-width, bottom-anchored popup listing a product's historical
 * prices. The constructor stores the product and anchor, then buildContent inflates the root
 * layout and adds one row per price entry to ll_item_root. It then sizes the window, sets the
 * animation and calls showAtLocation, so callers need no separate show call. The close icon
 * dismisses it.
 */
package com.velveria.android.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Product;
import com.velveria.android.util.UiUtils;

import java.util.List;

public class HistoricalPricePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View anchorView;
    private TextView titleView;
    private LinearLayout itemContainer;
    private Product product;

    /**
     * context must be an Activity, because buildContent casts it to read the display size.
     */
    public HistoricalPricePopupWindow(Context context, Product product, View anchor) {
        super(context);
        this.context = context;
        this.product = product;
        this.anchorView = anchor;
        buildContent();
    }

    private void buildContent() {
        View view = View.inflate(context, R.layout.view_history_root, null);
        setContentView(view);
        titleView = (TextView) view.findViewById(R.id.tv_name);
        itemContainer = (LinearLayout) view.findViewById(R.id.ll_item_root);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_close);
        iv.setOnClickListener(this);

        // When the list is null, no rows are added and the title keeps whatever the layout
        // defines.
        List<Product.HistoricalPrice> historicalPrices = product.getHistorical_prices();
        if (historicalPrices != null) {
            titleView.setText("历史价格- " + product.getEname());
            for (int i = 0; i < historicalPrices.size(); i++) {
                Product.HistoricalPrice item = historicalPrices.get(i);
                View itemView = View.inflate(context, R.layout.item_history_price, null);
                TextView tv_month = (TextView) itemView.findViewById(R.id.tv_month);
                TextView tv_detailMonth = (TextView) itemView.findViewById(R.id.tv_detail_month);
                TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                TextView tv_detail_tag = (TextView) itemView.findViewById(R.id.tv_detail_tag);

                // Each row shows the month with a fixed suffix, then created_at and oname
                // separated by three spaces, then the price with a currency prefix.
                tv_month.setText(item.getMonth() + "月");
                tv_detailMonth.setText(item.getCreated_at() + "   " + item.getOname());
                tv_price.setText("￥" + item.getPrice());
                String promotion = item.getPromotion();
                // The promotion tag is shown only for a string that passes isValidString;
                // otherwise it is GONE and takes no space.
                if (UiUtils.isValidString(promotion)) {
                    tv_detail_tag.setText(promotion);
                    tv_detail_tag.setVisibility(View.VISIBLE);
                } else {
                    tv_detail_tag.setVisibility(View.GONE);
                }

                // Hide the month label when the previous entry has the same year and month
                if (i >= 1) {
                    // Only the preceding entry is compared, so list order decides the grouping.
                    // Months 3, 3, 4 in one year show labels on rows one and three; months 3, 4, 3
                    // show all three.
                    Product.HistoricalPrice item2 = historicalPrices.get(i - 1);
                    String created_at = item.getCreated_at();
                    String created_at2 = item2.getCreated_at();
                    if (UiUtils.isValidString(created_at) && UiUtils.isValidString(created_at2)) {
                        // The year is taken as the first four characters of created_at.
                        String year = created_at.substring(0,4);
                        String year2 = created_at2.substring(0,4);
                        String month = item.getMonth();
                        String month2 = item2.getMonth();
                        if (UiUtils.isValidString(month) && UiUtils.isValidString(month2)&& year.equals(year2) && month.equals(month2)) {
                            tv_month.setVisibility(View.GONE);
                        }
                    }
                }
                itemContainer.addView(itemView);
            }
        }
        // A fully transparent background; on older Android versions a PopupWindow reacts to
        // outside touches only when a background is set.
        setBackgroundDrawable(new ColorDrawable(0));
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height is half the display height in pixels, truncated, so 1920 gives 960.
        this.setHeight((int) (d.getHeight() * 0.5));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupAnimation);
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
