/*
 * Shows a single row holding the user's invite code and four actions: open the rules page in a
 * WebActivity, share through WeChatHelper in two modes, or share a text and logo through
 * WeiboLogin. The shared payload is built once, in the constructor, from the title and the code.
 * The context is cast to InviteActivity while the payload is built and to Activity for the Weibo
 * share, so it must be that activity.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.activity.InviteActivity;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.entity.Shareable;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.WeChatHelper;
import com.velveria.android.util.WeiboLogin;

public class InviteAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Filled by prepareShareData and read by every share action in onClick.
     */
    private Shareable shareData;
    private Context context;
    private String code;
    private String title;

    public InviteAdapter(Context context,String code,String title) {
        this.context = context;
        this.code = code;
        this.title = title;
        // The payload object must exist before prepareShareData writes its fields.
        shareData = new Shareable();
        prepareShareData();
    }

    /**
     * Reads the current code and title. The InviteActivity cast runs inside the constructor, so
     * any other context makes construction throw ClassCastException.
     */
    public void prepareShareData(){
        shareData.text = title + RequestKeys.promptTextOne;
        shareData.desc = RequestKeys.promptTextTwo;
        shareData.activity = (InviteActivity) context;
        // The code is appended as the value of the code query parameter, so a code of AB12 gives
        // an address ending in "code=AB12".
        shareData.targetUrl = "http://shop.example/event/invitation?code="+code;
        // Inflates the page_product layout and casts its root to ImageView. This only works if
        // that root view is an ImageView.
        shareData.imageView = (ImageView) View.inflate(context, R.layout.page_product, null);
    }

    @Override
    public int getCount() {
        // Always exactly one row, and getItem has no item to return for it.
        return 1;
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

        ViewHolder viewHolder;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_invite, null);
            viewHolder = new ViewHolder(convertView);
            // The click listeners are attached only when the row is inflated. A recycled row keeps
            // them.
            viewHolder.tvCondition.setOnClickListener(this);
            viewHolder.ivWeixin.setOnClickListener(this);
            viewHolder.ivFriend.setOnClickListener(this);
            viewHolder.ivSina.setOnClickListener(this);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null code and the literal text "null" both show an empty code field.
        if(code != null && !"null".equals(code)){
            viewHolder.tvCode.setText(code);
        }else{
            viewHolder.tvCode.setText("");
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_condition:
                Intent homeIntent = new Intent(context, WebActivity.class);
                homeIntent.putExtra("url", "http://shop.example/home/integral_rules");
                context.startActivity(homeIntent);
                break;
            case R.id.iv_weixin:
                // The boolean argument is the only difference between this case and the next one.
                WeChatHelper.shareWebpage(false, shareData);
                break;
            case R.id.iv_friend:
                WeChatHelper.shareWebpage(true, shareData);
                break;
            case R.id.iv_sina:
                // The shared text joins the prompt text, the description, the target address and a
                // fixed tag suffix. The app logo is decoded into a bitmap on every tap.
                WeiboLogin.shareImage((Activity)context, shareData.text + shareData.desc + shareData.targetUrl + " 来自@好物分享 #好物分享#", BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo));
                break;
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_code)
        TextView tvCode;
        @Bind(R.id.tv_condition)
        TextView tvCondition;
        @Bind(R.id.iv_weixin)
        ImageView ivWeixin;
        @Bind(R.id.iv_friend)
        ImageView ivFriend;
        @Bind(R.id.iv_sina)
        ImageView ivSina;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
