/*
 * Shows an order's tracking screen as one list. Position 0 is a header with the ordered goods and
 * a progress track, and each later position shows one shipment history entry with its time and
 * activity. Histories come from the order's shipment at construction; with no shipment getCount is
 * 0 and not even the header appears. getView picks a layout by getItemViewType and caches views in
 * ViewHolder or ViewHolder2, both bound through ButterKnife. For the header it colours each
 * progress step named by the order's progress codes. The header's help icon uses this adapter as
 * its click listener.
 */
package com.velveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.GroupBuyOrder;
import com.velveria.android.entity.GroupBuyOrder.CartsEntity;
import com.velveria.android.entity.GroupBuyOrder.OrderProgressesEntity;
import com.velveria.android.entity.History;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.view.customView.HorizontalDashedLine;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class WuliuAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Shipment history list, or null when the order has no shipment. Detail row n reads element n
     * - 1 because row 0 is the header.
     */
    List<History>histories;
    private GroupBuyOrder order;
    /**
     * View type values: position 0 always gets typeHead and every other position gets typeDetail.
     */
    private final int typeHead = 0;
    private final int typeDetail = 1;
    Context context;
    private ImageLoader resourceHelper;

    public WuliuAdapter(Context context, GroupBuyOrder order) {
        this.context = context;
        this.histories = (order.getShipment() != null) ? order.getShipment().getHistories() : null;
        this.order = order;
        resourceHelper = new ImageLoader(context);
    }

    // The property is a JSON object whose values are JSON objects; shows "key:desc" for each entry.
    private void setPropertyText(String property, TextView tvColor) {
        // A property such as {"Color":{"desc":"Red"}} yields "Color:Red  ". Any parse failure,
        // including a value that is not itself a JSON object, prints the stack trace and skips
        // setText, so tvColor keeps its layout text.
        try {
            JSONObject jsonObject = new JSONObject(property);
            Iterator<String> keys = jsonObject.keys();
            String text = "";
            while (keys.hasNext()) {
                String key = keys.next();
                String name = jsonObject.optString(key);
                JSONObject object = new JSONObject(name);
                text += key + ":" + object.optString("desc") + "  ";
            }
            tvColor.setText(text);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean isEnabled(int pos) {
        return false;
    }

    @Override
    public int getItemViewType(int position) {

        return  position == 0 ? typeHead : typeDetail;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        int count=getCount()==0?1:getCount();
        return count;
    }

    // Highlights the progress step in the header that matches the given progress code.
    public void setStepState(ViewHolder holder, String step) {
        // Each known code hides one dashed segment, shows its red segment, and colours its circle
        // and label. An unknown code matches no case and changes nothing, while a null step throws
        // NullPointerException in the switch.
        switch (step) {
            case "ORDER PAID":
                holder.line1.setVisibility(View.GONE);
                holder.redLine1.setVisibility(View.VISIBLE);
                holder.iv1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wuliu_circle_red));
                holder.tv1.setTextColor(Color.parseColor("#8d2038"));
                break;
            case "WAIT FOR SELLER":
                holder.line2.setVisibility(View.GONE);
                holder.redLine2.setVisibility(View.VISIBLE);
                holder.iv2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wuliu_circle_red));
                holder.tv2.setTextColor(Color.parseColor("#8d2038"));
                break;
            case "SELLER TRACK":
                holder.line3.setVisibility(View.GONE);
                holder.redLine3.setVisibility(View.VISIBLE);
                holder.iv3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wuliu_circle_red));
                holder.tv3.setTextColor(Color.parseColor("#8d2038"));
                break;
            case "TRANSPORT TRACK":
                holder.line4.setVisibility(View.GONE);
                holder.redLine4.setVisibility(View.VISIBLE);
                holder.iv4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wuliu_circle_red));
                holder.tv4.setTextColor(Color.parseColor("#8d2038"));
                break;
        }
    }

    private int selectedPosition = 0;

    @Override
    public int getCount() {
        // One header plus one row per history entry, so 3 histories give 4 rows; a null history
        // list gives 0 rows.
        return  (histories!=null) ? histories.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view;
        // A recycled convertView always matches this position's type, because the list only passes
        // back views of the same getItemViewType.
        if (convertView == null) {
            switch (type) {
                case typeHead:
                    view = View.inflate(context, R.layout.item_wuliu_head, null);
                    ViewHolder viewHolder = new ViewHolder(view);
                    viewHolder.ivProblem.setOnClickListener(this);
                    view.setTag(viewHolder);
                    break;
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.item_wuliu, null);
                    ViewHolder2 holder2 = new ViewHolder2(view);
                    view.setTag(holder2);
                    break;
            }
        } else {
            view = convertView;
        }
        switch (type) {
            case typeHead:
                ViewHolder holder = (ViewHolder) view.getTag();
                // The goods rows are rebuilt on every bind, so a recycled header never collects
                // duplicate item views.
                holder.llRoot.removeAllViews();
                List<CartsEntity> carts = order.getCarts();
                // After the clear the child count is always 0, so this branch runs whenever the
                // cart list is non-null, and an empty list adds no rows. With no cart list, the
                // else branch builds a single summary row from the order's display picture and
                // name, with quantity 1.
                if (holder.llRoot.getChildCount() == 0&&carts!=null) {
                    for(CartsEntity cart:carts){
                        View inflate = View.inflate(context, R.layout.item_wuliu_desc, null);
                        SimpleDraweeView sdvImage = (SimpleDraweeView) inflate.findViewById(R.id.sdv_wuliu);
                        TextView tvName = (TextView) inflate.findViewById(R.id.tv_wuliu_name);
                        TextView tvColor = (TextView) inflate.findViewById(R.id.tv_color);
                        TextView tvAmount = (TextView) inflate.findViewById(R.id.tv_amount);
                        Uri imageUri = ImageUrlUtils.getImageUri(cart.getEntity_pic());
                        sdvImage.setImageURI(imageUri);
                        int quantity = cart.getQuantity();
                        tvAmount.setText("x" + String.valueOf(quantity));
                        String ename = cart.getEname();
                        tvName.setText(ename);
                        String property = cart.getProperty();
                        setPropertyText(property,tvColor);
                        holder.llRoot.addView(inflate);
                    }
                }else{
                    View inflate = View.inflate(context, R.layout.item_wuliu_desc, null);
                    SimpleDraweeView sdvImage = (SimpleDraweeView) inflate.findViewById(R.id.sdv_wuliu);
                    TextView tvName =  (TextView) inflate.findViewById(R.id.tv_wuliu_name);
                    TextView tvAmount = (TextView) inflate.findViewById(R.id.tv_amount);
                    Uri imageUri = ImageUrlUtils.getImageUri(order.getDisplay_pic()!=null?order.getDisplay_pic().getFilename():null);
                    sdvImage.setImageURI(imageUri);
                    tvAmount.setText("x 1");
                    tvName.setText(order.getEname());
                    holder.llRoot.addView(inflate);
                }
                List<OrderProgressesEntity> orderProgresses = order.getOrder_progresses();
                // Every recorded progress code is applied in turn, so several steps can be
                // highlighted together. A null progress list throws here.
                for(OrderProgressesEntity progress:orderProgresses){
                    String code = progress.getCode();
                    setStepState(holder,code);
                }
                String status = order.getStatus();
                // The fifth step and the last two red segments are drawn only when the order
                // status equals this fixed literal, independently of the progress codes.
                if("已完成".equals(status)){
                    holder.line5.setVisibility(View.GONE);
                    holder.line6.setVisibility(View.GONE);
                    holder.redLine5.setVisibility(View.VISIBLE);
                    holder.redLine6.setVisibility(View.VISIBLE);
                    holder.iv5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wuliu_circle_red));
                    holder.tv5.setTextColor(Color.parseColor("#8d2038"));
                }
                break;
            default:
                ViewHolder2 holder2 = (ViewHolder2) view.getTag();
                // Detail row n shows history n - 1. A null entry leaves the recycled row's
                // previous time and description in place.
                History history = histories.get(position - 1);
                if (history != null) {
                    holder2.tvTime.setText(history.getTime());
                    holder2.tvDesc.setText(history.getActivity());
                }
                break;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Starts WebActivity on a fixed help URL passed as the "url" extra; only ivProblem in the
        // header is given this listener.
        Intent intent=new Intent(context, WebActivity.class);
        intent.putExtra("url","http://mall.example/help");
        context.startActivity(intent);
    }

    /**
     * Header row holder with five step circles and labels, six red and six dashed line segments,
     * and llRoot, which receives one goods row per cart. Its fields are filled by ButterKnife.bind
     * in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.iv_problem)
        ImageView ivProblem;
        @Bind(R.id.circle1)
        ImageView iv1;
        @Bind(R.id.circle2)
        ImageView iv2;
        @Bind(R.id.circle3)
        ImageView iv3;
        @Bind(R.id.circle4)
        ImageView iv4;
        @Bind(R.id.circle5)
        ImageView iv5;
        @Bind(R.id.red_line1)
        View redLine1;
        @Bind(R.id.red_line2)
        View redLine2;
        @Bind(R.id.red_line3)
        View redLine3;
        @Bind(R.id.red_line4)
        View redLine4;
        @Bind(R.id.red_line5)
        View redLine5;
        @Bind(R.id.red_line6)
        View redLine6;
        @Bind(R.id.dashed_line1)
        HorizontalDashedLine line1;
        @Bind(R.id.dashed_line2)
        HorizontalDashedLine line2;
        @Bind(R.id.dashed_line3)
        HorizontalDashedLine line3;
        @Bind(R.id.dashed_line4)
        HorizontalDashedLine line4;
        @Bind(R.id.dashed_line5)
        HorizontalDashedLine line5;
        @Bind(R.id.dashed_line6)
        HorizontalDashedLine line6;
        @Bind(R.id.tv1)
        TextView tv1;
        @Bind(R.id.tv2)
        TextView tv2;
        @Bind(R.id.tv3)
        TextView tv3;
        @Bind(R.id.tv4)
        TextView tv4;
        @Bind(R.id.tv5)
        TextView tv5;
        @Bind(R.id.ll_item_root)
        LinearLayout llRoot;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Detail row holder with the time and description texts of one history entry, filled by
     * ButterKnife.bind.
     */
    class ViewHolder2 {
        @Bind(R.id.tv_WuliuTime)
        TextView tvTime;
        @Bind(R.id.tv_WuliuComment)
        TextView tvDesc;

        public ViewHolder2(View rootView) {
            ButterKnife.bind(this,rootView);
        }
    }
}
