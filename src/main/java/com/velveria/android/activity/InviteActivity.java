/*
 * Shows the invite-friends list under the zoom header, handing InviteAdapter the invitation code
 * and nick of the user in the "user" extra.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velveria.android.adapter.InviteAdapter;
import com.velveria.android.entity.User;

import java.io.Serializable;

public class InviteActivity extends HeadActivity implements View.OnClickListener {
	
	private InviteAdapter adapter;
	private String invitationCode;
	private String nick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		Serializable o = i.getSerializableExtra("user");
		// Without a User in the extra, both values stay null and the adapter receives nulls.
		if (o != null && o instanceof User) {
			User user = (User) o;
			invitationCode = user.getInvitation_code();
			nick = user.getNick();
		}
		adapter = new InviteAdapter(this, invitationCode, nick);
		lvZoom.setAdapter(adapter);
		titlebar.setTitleCenter("邀请好友");
	}
	
}
