/*
 * Forwards clicks to MyCollectAdapter.onClick through ButterKnife's DebouncingOnClickListener.
 * That base class ignores repeat clicks arriving in quick succession, so a rapid double tap runs
 * the handler once.
 */
package com.velveria.android.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyCollectClickListener extends DebouncingOnClickListener {
    final MyCollectAdapter$$ViewBinder binder;
    final MyCollectAdapter adapter;

    MyCollectClickListener(MyCollectAdapter$$ViewBinder myCollectAdapter$$ViewBinder, MyCollectAdapter myCollectAdapter) {
        super();
        binder = myCollectAdapter$$ViewBinder;
        adapter = myCollectAdapter;
    }

    @Override
    public void doClick(View v) {
        adapter.onClick(v);
    }
}
