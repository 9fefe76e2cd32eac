/*
 * Runs the delayed community reload for the tab selected when the timer fires.
 */
package com.velveria.android.fragment;

class CommunityRefreshRunnable implements Runnable {
    final CommunityRefreshListener listener;

    CommunityRefreshRunnable(CommunityRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // initialTab is overwritten first, so both the field and the load use the current
        // selectedTab.
        listener.fragment.initialTab = listener.fragment.selectedTab;
        listener.fragment.loadCategoryData(listener.fragment.initialTab);
    }
}
