/*
 * Makes a group of condition views act as a single-choice selector. A click re-enables every view
 * in group index and turns its text gray, then disables the clicked view and colors it white.
 */
package com.velveria.android.activity;

import android.view.View;
import android.widget.TextView;

import com.velveria.android.R;

import java.util.Iterator;

class VelveriaBuyTabClickListener implements View.OnClickListener {
  final VelveriaBuyActivity activity;
  int index;

  public VelveriaBuyTabClickListener(VelveriaBuyActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    Iterator<View> iterator = activity.conditionViews.get(index).iterator();
    while (iterator.hasNext()) {
      View view = iterator.next();
      view.setEnabled(true);
      if (view instanceof TextView) {
        ((TextView) view).setTextColor(activity.getResources().getColor(R.color.gray_text));
      }
    }
    // A disabled view receives no clicks, so the current choice can't be clicked again until
    // another option in the group is picked.
    v.setEnabled(false);
    if (v instanceof TextView) {
      ((TextView) v).setTextColor(activity.getResources().getColor(android.R.color.white));
    }
  }
}
