/*
 * Mirrors the switch's checked state into the application-wide native mode flag on every change:
 * checked turns it on, unchecked turns it off.
 */
package com.velveria.android.fragment;

import android.widget.CompoundButton;

import com.velveria.android.util.MyApplication;

class NewUserSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final NewUserFragment fragment;

  NewUserSwitchListener(NewUserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      MyApplication.setNativeMode(true);
    } else {
      MyApplication.setNativeMode(false);
    }
  }
}
