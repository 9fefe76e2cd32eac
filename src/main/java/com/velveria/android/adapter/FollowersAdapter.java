/*
 * Shows a list of users, each with an avatar, nickname, brief text and a follow toggle, and turns
 * a tap on that toggle into a follow or unfollow request. Each bind stores the row's user and
 * position as tags on the toggle view, and the shared click handler reads them back. The handler
 * then calls the ApiClient and passes the position to the hosting activity. The context must
 * therefore be a FollowersActivity whenever a toggle is tapped.
 */
package com.velveria.android.adapter;

import android.content.Context;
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
import com.velveria.android.activity.FollowersActivity;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Starts as an empty list, so getCount returns 0 when the constructor receives null.
     */
    private List<User> users = new ArrayList<User>();
    private Context context;
    private ApiClient followPresenter;

    /**
     * The context is used to inflate rows and, in onClick, is cast to FollowersActivity.
     * followPresenter sends the follow and unfollow requests.
     */
    public FollowersAdapter(List<User> users,Context context,ApiClient followPresenter) {
        if(users!=null) {
            this.users = users;
        }
        this.context = context;
        this.followPresenter = followPresenter;
    }

    /** Holds the given list (not a copy) and redraws. */
    public void setData(List<User> users){
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is currently held, so a list handed to the constructor or to
     * setData is changed in place as well.
     */
    public void addUsers(List<User> users){
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.view_follower,null);
            viewHolder = new ViewHolder(convertView);
            // The adapter itself is the listener and is attached only when a row is inflated.
            // Recycled rows keep it and learn which user they show from the tags set below.
            viewHolder.llFocus.setOnClickListener(this);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        User user = users.get(position);

        String avatar = user.getAvatar();

        // A path without an "http" prefix is made absolute by prepending the fixed host, so
        // "a/b.jpg" becomes that host followed by "a/b.jpg". A null avatar is passed on unchanged.
        if(avatar!=null && !avatar.startsWith("http")){
            avatar = "http://s.shop.example/"+avatar;
        }

        viewHolder.sdv.setImageURI(ImageUrlUtils.getImageUri(avatar));
        viewHolder.tvName.setText(user.getNick());
        viewHolder.tvHonour.setText(user.getBrief());
        // The tags are set on every bind, so a tap on a recycled row refers to the user it now
        // shows, not the one it was inflated for.
        viewHolder.llFocus.setTag(RequestKeys.userTagResId, user);
        viewHolder.llFocus.setTag(RequestKeys.userPositionResId, position);

        String isUserFollowed = user.getIs_user_followed();
        // "0" or "false" shows the not-followed icon, label and colour; "1" or "true" shows the
        // followed ones. Any other value, null included, leaves the row's previous styling in
        // place.
        if ("0".equals(isUserFollowed) || "false".equals(isUserFollowed)) {
            viewHolder.ivFocus.setBackgroundResource(R.drawable.focus);
            viewHolder.tvFocus.setText("关注TA");
            viewHolder.tvFocus.setTextColor(context.getResources().getColor(R.color.red_prise));
        } else if ("1".equals(isUserFollowed) || "true".equals(isUserFollowed)) {
            viewHolder.ivFocus.setBackgroundResource(R.drawable.has_focus);
            viewHolder.tvFocus.setText("已关注");
            viewHolder.tvFocus.setTextColor(context.getResources().getColor(R.color.coupon_copy));
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_focus:
                User user = (User) v.getTag(RequestKeys.userTagResId);
                // Unboxes the Integer stored under userPositionResId in getView.
                int position = (Integer) v.getTag(RequestKeys.userPositionResId);

                // Uses the same flag mapping as getView. The user's flag is not updated here, so
                // any change on screen depends on what selectUser does.
                if ("0".equals(user.getIs_user_followed()) || "false".equals(user.getIs_user_followed())) {
                    // The loading dialog is made cancelable before the request is sent.
                    followPresenter.getLoadingDialog().setCancelable(true);
                    followPresenter.follow(user.getId(), true);
                    ((FollowersActivity) context).selectUser(position);
                } else if ("1".equals(user.getIs_user_followed()) || "true".equals(user.getIs_user_followed())) {
                    followPresenter.getLoadingDialog().setCancelable(true);
                    followPresenter.unfollow(user.getId(), true);
                    ((FollowersActivity) context).selectUser(position);
                }
                break;
        }
    }

    /**
     * ButterKnife fills these fields from the view_follower row by their ids.
     */
    public static class ViewHolder {
        @Bind(R.id.sdv)
        SimpleDraweeView sdv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_honour)
        TextView tvHonour;
        @Bind(R.id.iv_focus)
        ImageView ivFocus;
        @Bind(R.id.tv_focus)
        TextView tvFocus;
        @Bind(R.id.ll_focus)
        LinearLayout llFocus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
