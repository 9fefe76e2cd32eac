package com.velveria.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * List item click listener that passes the adapter view, clicked row view, position and row id
 * unchanged to the toplist activity's own onItemClick, keeping selection handling in the activity.
 */
class ToplistItemClickListener implements AdapterView.OnItemClickListener {

    final ToplistActivity$$ViewBinder binder;

    final ToplistActivity activity;

    ToplistItemClickListener(ToplistActivity$$ViewBinder binder,
                             ToplistActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }

}
