/*
 * Fades PersonActivity's tvToobarName along with the profile header's collapse, reading each
 * offset the AppBarLayout reports.
 */
package com.velveria.android.activity;

import android.support.design.widget.AppBarLayout;

/**
 * The user's name shows in the toolbar only once the profile header is (almost) collapsed.
 */
class PersonAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    final PersonActivity activity;

    PersonAppBarListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // As TagToolbarOffsetListener: transparent until more than 64% collapsed, then the fraction.
        float percentage = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        // Example: offset -320 of a 400 range gives 0.8, shown at alpha 0.8. Offset -200 gives
        // 0.5, which is below the threshold, so alpha is 0.
        activity.tvToobarName.setAlpha(percentage > 0.64d ? percentage : 0f);
    }
}
