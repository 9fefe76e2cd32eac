/*
 * Shows a share header as row 0, then one row per red envelope with its amount in 元 and its mobile
 * number. Two view types keep the header and envelope layouts from being recycled into each other.
 * The header's three icons call onClick here, which refills one Shareable from the static
 * envelopeId and sends it to WeChat or Weibo. setEnvelopeId must be called before a share click,
 * because fillShareData sets nothing while the id is null.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.entity.Hongbao;
import com.velveria.android.entity.Shareable;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.WeChatHelper;
import com.velveria.android.util.WeiboLogin;

import java.util.List;

public class RedbagAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<Hongbao> hongbaos;
    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    private static String envelopeId;
    private Shareable shareable;

    public RedbagAdapter(Context context, List<Hongbao> hongbaos) {
        this.context = context;
        this.hongbaos = hongbaos;
        // One Shareable per adapter, refilled on each share click.
        this.shareable = new Shareable();
    }

    /** The envelope that the header's share icons pass on; its page sets it once known. */
    public static void setEnvelopeId(String envelopeId) {
        RedbagAdapter.envelopeId = envelopeId;
    }

    /** Holds the given list (not a copy); the caller notifies. */
    public void setData(List<Hongbao> hongbaos) {
        this.hongbaos = hongbaos;
    }

    public void fillShareData() {
        if (envelopeId != null) {
            shareable.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share);
            shareable.text = "优选送我的500元红包,分给你们可以海淘好多便宜货";
            // The cast needs the adapter's context to be an Activity.
            shareable.activity = (Activity) context;
            shareable.targetUrl = "http://shop.example/envelope/" + envelopeId;
            shareable.imageView = (ImageView) View.inflate(context, R.layout.page_product, null);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 0); every other position is an envelope row (type
        // 1).
        return position == 0 ? 0 : 1;
    }

    // 第一项为分享头部，其后为红包列表
    @Override
    public int getCount() {
        // The extra 1 is the header, so a null or empty list still yields a count of 1.
        return hongbaos != null ? (hongbaos.size() + 1) : 1;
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
        // Share listeners are set only when the header is inflated; the view type means that view
        // is only ever reused for position 0.
        if (convertView == null) {
            if (type == 0) {
                convertView = View.inflate(context, R.layout.item_hongbao_head, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                holder.ivpyq.setOnClickListener(this);
                holder.ivweibo.setOnClickListener(this);
                holder.ivweixin.setOnClickListener(this);
            } else {
                convertView = View.inflate(context, R.layout.item_hongbao, null);
                ViewHolder2 holder = new ViewHolder2(convertView);
                convertView.setTag(holder);
            }
        }

        // The header has no per-row data, so only envelope rows are bound.
        if (type == 1) {
            ViewHolder2 holder = (ViewHolder2) convertView.getTag();
            // Subtract 1 to skip the header, so position 1 reads hongbaos.get(0).
            Hongbao hongbao = hongbaos.get(position - 1);
            // For example, an integral of 500 is shown as "500元".
            holder.hongbaoMoney.setText(hongbao.getIntegral() + "元");
            holder.hongbaoPhone.setText(hongbao.getMobile());
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivpyq:
                ToastUtils.showToast(context, "准备分享");
                fillShareData();
                // The pyq icon passes true and the weixin icon passes false; both use the same
                // filled Shareable.
                WeChatHelper.shareWebpage(true,shareable);
                break;
            case R.id.ivweixin:
                ToastUtils.showToast(context, "准备分享");
                fillShareData();
                WeChatHelper.shareWebpage(false,shareable);
                break;
            case R.id.ivweibo:
                ToastUtils.showToast(context, "准备分享");
                fillShareData();
                // Weibo gets one string: the share text, then the URL with no separator, then the
                // fixed tag suffix.
                String s = shareable.text + shareable.targetUrl + " 来自@优选购物助手 #优选购物助手#";
                WeiboLogin.shareImage((Activity) context, s, shareable.bitmap);
                break;

        }
    }

    /**
     * Header holder that binds the three share icons.
     */
    static class ViewHolder {
        @Bind(R.id.ivpyq)
        ImageView ivpyq;
        @Bind(R.id.ivweixin)
        ImageView ivweixin;
        @Bind(R.id.ivweibo)
        ImageView ivweibo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Envelope row holder with the phone and amount fields.
     */
    static class ViewHolder2 {
        @Bind(R.id.hongbaoPhone)
        TextView hongbaoPhone;
        @Bind(R.id.hongbaoMoney)
        TextView hongbaoMoney;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
