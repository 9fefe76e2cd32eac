package com.velveria.android.view.customView;

class TabInitTask implements Runnable {
    final ShapeIndicatorView indicatorView;

    TabInitTask(ShapeIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public void run() {
        // Starts on the tab already selected, or on the first when none is; an empty tab layout is
        // left untouched.
        if(indicatorView.tabLayout.getTabCount() > 0) {
            int selected = indicatorView.tabLayout.getSelectedTabPosition();
            indicatorView.onTabSelected(indicatorView.tabLayout.getTabAt(Math.max(selected, 0)));
        }
    }
}
