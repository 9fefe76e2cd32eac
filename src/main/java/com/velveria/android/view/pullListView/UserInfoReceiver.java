/*
 * Receives broadcasts carrying a "tag" extra and applies them to the header of the
 * PullToZoomUserListView given to its constructor, writing that view's fields and widgets
 * directly. "create" fills the nickname, score, message count, level and avatar from a serialized
 * User. "update" swaps only the avatar, and "destroy" unregisters the list view's receiver.
 * "visibility" shows or hides the mobile view, and "exitLogin" restores the logged-out header and
 * sends a follow-up broadcast.
 */
package com.velveria.android.view.pullListView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.velveria.android.R;
import com.velveria.android.entity.User;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.ImageUrlUtils;

/**
 * 用户信息广播接收器,用于接收其他页面传递的信息显示到头部
 */
public class UserInfoReceiver extends BroadcastReceiver {

    /** 有ListView的引用,使得通过PullToZoomUserListView变量可以为其赋值 */
    final PullToZoomUserListView listView;

    public UserInfoReceiver(PullToZoomUserListView listView){
        this.listView = listView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取传递过来的标签
        String tag = intent.getStringExtra("tag");
        // A broadcast without a tag is ignored, which also keeps the string switch below from
        // receiving null.
        if (tag == null) {
            return;
        }

        switch (tag) {
            // listView.user is replaced before the check, so when the user extra is missing the
            // field becomes null while the widgets keep their old text.
            case "create":
                String avatar = intent.getStringExtra("avatar");
                //从intent中获取到User示例
                listView.user = (User)intent.getSerializableExtra("user");
                //获取成功才赋值
                if(avatar != null && listView.user != null){
                    listView.avatarView.setImageURI(ImageUrlUtils.getImageUri(avatar));
                    listView.nickView.setText(listView.user.getNick());
                    listView.scoreView.setText(String.valueOf(listView.user.getScore()));
                    listView.messageCountView.setText(String.valueOf(listView.user.getMessagescount()));

                    //设置等级
                    listView.levelView.setText("Lv." + listView.user.getLevel());
                }
                break;
            case "update"://更新头像
                String avatarPath = intent.getStringExtra("avatar");
                // Unlike "create", this branch applies the avatar extra without checking it first.
                listView.avatarView.setImageURI(ImageUrlUtils.getImageUri(avatarPath));
                break;
            case "destroy":

                // Only the receiver stored on the list view is unregistered, and nothing is done
                // when that field is null.
                if(listView.receiver != null){
                    listView.unregisterReceiver(context,listView.receiver);
                }
                break;
            case "visibility":
                // The extra defaults to true, so a broadcast without it shows the mobile view.
                boolean isClickable = intent.getBooleanExtra("visibility", true);
                if(isClickable){
                    listView.setMobileVisibility(View.VISIBLE);
                }else{
                    listView.setMobileVisibility(View.GONE);
                }
                break;
            case "exitLogin":
                listView.nickView.setText("点击登录");
                listView.scoreView.setText("0");
                listView.messageCountView.setText("0");
                listView.levelView.setText("");
                GenericDraweeHierarchy genericDraweeHierarchy = listView.avatarView.getHierarchy();
                // The avatar is replaced with the click-to-login drawable at progress 0, applied
                // immediately.
                genericDraweeHierarchy.setImage(context.getResources().getDrawable(R.drawable.clicklogin),0,true);
                listView.setMobileVisibility(View.GONE);
                // Tells other listeners about the logout by sending the exit-login action with a
                // count of 0.
                BroadcastSender.sendActionWithCount(context, "com.velveria.android.EXIT_LOGIN",0);
                break;
            default:
                break;
        }

    }
}
