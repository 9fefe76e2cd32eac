/*
 * Calls DiscountFragment.loadData when DiscountRefreshListener's delayed post fires.
 */
package com.velveria.android.fragment;

class DiscountRefreshRunnable implements Runnable {
    final DiscountRefreshListener listener;

    DiscountRefreshRunnable(DiscountRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loadData();
    }
}
