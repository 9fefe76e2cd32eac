/*
 * Keeps one product row's check box in step with the adapter's checkedItems map, then redraws the
 * list and broadcasts the new selection total.
 */
package com.velveria.android.adapter;

import android.widget.CompoundButton;

class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingCartAdapter2 adapter;
    int position;

    public ChildCheckListener(ShoppingCartAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {

        if (isChecked) {
            adapter.getCheckedItems().put(position, isChecked);
        } else {
            adapter.getCheckedItems().remove(Integer.valueOf(position));
        }

        adapter.notifyDataSetChanged();
        // UPDATE_CART rebuilds the total from the map just changed, so the map must be updated
        // first; the 1 is not read for this action.
        adapter.sendCartBroadcast("com.velveria.android.UPDATE_CART", 1);

    }
}
