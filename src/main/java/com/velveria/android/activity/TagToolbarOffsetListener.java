/*
 * Fades in the toolbar title as the app bar collapses, using the offset over the total scroll
 * range as a 0 to 1 fraction.
 */
package com.velveria.android.activity;

import android.support.design.widget.AppBarLayout;

class TagToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final TagActivity activity;

    TagToolbarOffsetListener(TagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float percentage = Math.abs((float) verticalOffset
                / appBarLayout.getTotalScrollRange());
        // Example: offset -70 of range 100 gives 0.7, so alpha 0.7; at 0.64 or below the title
        // stays fully transparent.
        if (percentage > 0.64d) {
            activity.tvToolbarTitle.setAlpha(percentage);
        } else {
            activity.tvToolbarTitle.setAlpha(0f);
        }
    }

}
