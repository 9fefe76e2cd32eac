/*
 * Opens PersonActivity for the user captured at construction, passing the whole user object under
 * RequestKeys.userType and starting from the RecommedAdapter's context. Each tap starts a new
 * activity for the same user.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.PersonActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.User;

//点击进入用户详情
class UserProfileClickListener implements android.view.View.OnClickListener {

    final User user;
    final RecommedAdapter adapter;

    UserProfileClickListener(RecommedAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PersonActivity.class);
        intent.putExtra(RequestKeys.userType, user);
        adapter.context.startActivity(intent);

    }
}
