/*
 * Caches a city row's name TextView along with its adapter.
 */
package com.velveria.android.adapter;

import android.widget.TextView;

class CityViewHolder {
    TextView nameView;
    final CityAdapter adapter;
    CityViewHolder(CityAdapter ctx){
        adapter = ctx;
    }
}
