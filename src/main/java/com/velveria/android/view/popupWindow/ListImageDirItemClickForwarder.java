/*
 * Item-click listener that passes parent, view, position and id unchanged to
 * ListImageDirPopupWindow.onItemClick. Unlike the click forwarders beside it, it is a plain
 * AdapterView listener with no debouncing.
 */
package com.velveria.android.view.popupWindow;

import android.view.View;
import android.widget.AdapterView;

class ListImageDirItemClickForwarder implements AdapterView.OnItemClickListener {
    final ListImageDirPopupWindow$$ViewBinder binder;

    final ListImageDirPopupWindow window;

    ListImageDirItemClickForwarder(ListImageDirPopupWindow$$ViewBinder viewBinder, ListImageDirPopupWindow target) {
        binder = viewBinder;
        window = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        window.onItemClick(parent, view, position, id);
    }
}
