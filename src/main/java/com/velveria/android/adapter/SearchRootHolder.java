/*
 * Keeps the header row's root layout so OriginSearchAdapter can reattach its click listener when
 * rebinding.
 */
package com.velveria.android.adapter;

import android.widget.RelativeLayout;

//搜索的根View
class SearchRootHolder {

    final OriginSearchAdapter adapter;

    SearchRootHolder(OriginSearchAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout rootLayout;
}
