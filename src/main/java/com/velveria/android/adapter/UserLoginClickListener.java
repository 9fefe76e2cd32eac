/*
 * On tap, checks the session through SessionUtil: a logged-in user follows the captured user via
 * ProductAdapter.followUser, while a logged-out one is sent to NewLoginActivity. The login screen
 * gets no extras naming that user.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.entity.User;
import com.velveria.android.util.SessionUtil;

//已登录时进行关注，未登录时进入登录页面
class UserLoginClickListener implements android.view.View.OnClickListener {

    final ProductAdapter adapter;
    final User user;

    UserLoginClickListener(ProductAdapter adapter, User user) {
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
