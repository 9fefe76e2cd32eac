/*
 * Feeds a RecyclerView a mixed list of beans and picks a row layout from each bean's runtime
 * class. FlashSales items get the flash-sale row, null entries get a "more" row, and
 * recommendation beans get the entity row. getItemViewType maps a position to one of three int
 * codes, onCreateViewHolder turns that code into a holder class, and onBindViewHolder branches on
 * the holder class and casts the bean at the same position, so all three steps must agree on the
 * mapping. When the RecyclerView already has a GridLayoutManager at construction, a span size
 * lookup built from this adapter is installed on it.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velveria.android.R;
import com.velveria.android.entity.BaseBean;
import com.velveria.android.entity.FlashSales;
import com.velveria.android.entity.SeckillListBean$Recommends;
import com.velveria.android.entity.SeckillListBean$Recommends$OriginEntity;
import com.velveria.android.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀adapter
 */
public class SeckillAdapter extends RecyclerView.Adapter {


    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; the
     * constructor sets flash sale to 0, more to 1 and entity to 2.
     */
    private final int typeEntity;
    private final int typeMore;
    private final int typeFlashSale;

    public SeckillAdapter(Context context, List<BaseBean> beans, RecyclerView recyclerView) {
        typeFlashSale = 0;
        typeMore = 1;
        typeEntity = 2;
        this.context = context;
        this.beans = beans;
        // The layout manager must already be attached when the adapter is built; one attached
        // later gets no span lookup from here.
        setupSpanSize(recyclerView);
    }

    // Installs a span size lookup when the list is laid out as a grid
    private void setupSpanSize(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }

    Context context;
    /**
     * The constructor replaces this initial list with the caller's list itself, which may be null;
     * getItemCount then reports zero.
     */
    private List<BaseBean> beans = new ArrayList<>();

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        BaseBean bean = beans.get(position);
        if (bean instanceof FlashSales) {
            return typeFlashSale;
        }
        // A null element is the only way to get the "more" row type; the instanceof test above is
        // already false for null.
        if (bean == null) {
            return typeMore;
        }
        if (bean instanceof SeckillListBean$Recommends) {
            return typeEntity;
        }

        // Any other bean class also returns 0, the same code as FlashSales.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {


        // The parameter holds the view type code from getItemViewType, not an adapter position;
        // code 1 and any unknown code reach the final branch.
        if (position == typeFlashSale) {
            return new SeckillAdapter$ViewHolder(View.inflate(context, R.layout.item_seckill_normal, null));
        } else if (position == typeEntity) {
            return new SeckillAdapter$EntityViewHolder(View.inflate(context, R.layout.item_entity_seclill, null));
        } else {
            return new ButterKnifeViewHolder(View.inflate(context, R.layout.item_seckill_more, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder torder, int i) {
        BaseBean bean = beans.get(i);
        // Branches on the holder class rather than on the view type, and the bean cast holds only
        // because getItemViewType chose this holder from the same bean's class. Holders of any
        // other class are left as inflated.
        if (torder instanceof SeckillAdapter$ViewHolder) {
            FlashSales flashSales = (FlashSales) bean;
            SeckillAdapter$ViewHolder viewHolder = (SeckillAdapter$ViewHolder) torder;
            viewHolder.llParent.setOnClickListener(new FlashSalesClickListener(this, flashSales));
            // An aspect ratio of 1 makes the image square, with its height following its width.
            viewHolder.sdv.setAspectRatio(1);
            viewHolder.sdv.setImageURI(ImageUrlUtils.getImageUri(flashSales.getDisplay_pic()));
            FlashSales.OriginEntity origin = flashSales.getOrigin();
            if (origin != null) {
                viewHolder.sdvLogo.setImageURI(ImageUrlUtils.getImageUri(origin.getLogopic()));
            }
            viewHolder.tvHightlight.setText(flashSales.getHighlight());
            viewHolder.tvName.setText(flashSales.getEname());
            // Prices are appended to a yen sign as the bean returns them, with no number
            // formatting.
            viewHolder.tvPrice.setText("￥" + flashSales.getPrice());
            viewHolder.tvOriginPrice.setText("￥" + flashSales.getPrimitive_price());
            // Strike-through shows the original price as crossed out next to the current price.
            viewHolder.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            String onSale = flashSales.getFlash_sales_status(); // 是否在售
            String expired = flashSales.getExpired();           // 是否过期

            // A value of "0" in either the sale-status or the expiry field marks the row sold out,
            // with the title-bar colour and a "sold out" label. Any other value, null included,
            // shows the "grab" label in the price red.
            if ("0".equals(onSale) || "0".equals(expired)) {
                viewHolder.circle.setColor(context.getResources().getColor(R.color.titlebar_color));
                viewHolder.tvStatus.setText("售罄");
            } else {
                viewHolder.circle.setColor((context.getResources().getColor(R.color.red_price)));
                viewHolder.tvStatus.setText("抢");
            }
        } else if (torder instanceof SeckillAdapter$EntityViewHolder) {
            SeckillListBean$Recommends firstBean = (SeckillListBean$Recommends) bean;
            SeckillAdapter$EntityViewHolder firstVH = (SeckillAdapter$EntityViewHolder) torder;
            // A new listener is built on every bind, so a recycled row opens the bean it now
            // shows.
            firstVH.llEntityRoot.setOnClickListener(new RecommendClickListener2(this, firstBean));
            firstVH.img.setImageURI(ImageUrlUtils.getImageUri(firstBean.getDisplay_pic()));
            firstVH.img.setAspectRatio(1);
            firstVH.tvName.setText(firstBean.getEname());
            SeckillListBean$Recommends$OriginEntity origin = firstBean.getOrigin();
            if (origin != null) {
                // The prefix reads "from:" followed by the origin name.
                firstVH.tvFrom.setText("来自：" + origin.getOname());
            }
            firstVH.tvPrice.setText("￥" + firstBean.getPrice());
        }

    }


}
