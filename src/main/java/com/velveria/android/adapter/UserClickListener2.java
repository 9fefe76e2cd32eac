/*
 * Click handler in SearchTagAdapter that opens PersonActivity for a user, passing the whole User
 * object as an extra under RequestKeys.userType.
 */
package com.velveria.android.adapter;

import android.content.Intent;
import android.view.View;

import com.velveria.android.activity.PersonActivity;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.entity.User;

class UserClickListener2 implements View.OnClickListener {

    final SearchTagAdapter adapter;
    final User user;

    UserClickListener2(final SearchTagAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PersonActivity.class);

        // This putExtra overload requires User to be Serializable or Parcelable, so the object is
        // written into the Intent.
        intent.putExtra(RequestKeys.userType, this.user);
        adapter.context.startActivity(intent);
    }
}
