/*
 * Follows the user given at construction when someone is logged in, by calling
 * ProductAdapter.followUser. Without a session it opens NewLoginActivity instead, and this
 * listener does not retry the follow after login.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.entity.User;
import com.velveria.android.util.SessionUtil;

//点击进行关注，未登录时进入登录页面
class UserActionClickListener implements android.view.View.OnClickListener {

    final User user;
    final ProductAdapter adapter;

    UserActionClickListener(ProductAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View View) {
        if (SessionUtil.isLoggedIn(adapter.context)) {
            adapter.followUser(user);
        } else {
            adapter.context.startActivity(new Intent(adapter.context, NewLoginActivity.class));

        }
    }

}
