/*
 * Forwards a click to CommunityAdapter.openPerson with the user captured at construction, leaving
 * to the adapter how that person is opened.
 */
package com.velveria.android.adapter;

import android.view.View;

import com.velveria.android.entity.User;

class UserClickListener implements View.OnClickListener {
    final CommunityAdapter communityAdapter;
    final User user;

    UserClickListener(CommunityAdapter communityAdapter, User user) {
        this.communityAdapter = communityAdapter;
        this.user= user;
    }

    @Override
    public void onClick(View v) {
        communityAdapter.openPerson(user);
    }
}
