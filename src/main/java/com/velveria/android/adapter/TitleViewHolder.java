/*
 * Holds a group header row's views, found once in ShoppingCartAdapter2.getView and kept as the
 * row's tag for reuse.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class TitleViewHolder {
    public CheckBox checkBox;
    public TextView editText;
    public TextView eventNameText;
    public TextView sloganText;
    public View headDivider;

    final ShoppingCartAdapter2 adapter;

    TitleViewHolder(ShoppingCartAdapter2 adapter) {
        this.adapter = adapter;
    }
}
