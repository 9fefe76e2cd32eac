package com.velveria.android.view.customView;

class TabInitTask implements Runnable {
    final ShapeIndicatorView indicatorView;

    TabInitTask(ShapeIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public void run() {
        // Guards the index-0 lookup, so an empty tab layout is left untouched.
        if(indicatorView.tabLayout.getTabCount() > 0) {
            indicatorView.onTabSelected(indicatorView.tabLayout.getTabAt(0));
        }
    }
}
