/*
 * Applies a group header's check box to every product row sharing the header's parent_name,
 * writing the header and those rows into the adapter's checkedItems, then broadcasts the updated
 * selection.
 */
package com.velveria.android.adapter;

import android.widget.CompoundButton;

import com.velveria.android.entity.ShoppingCart;

class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingCartAdapter2 adapter;
    private int position;

    public GroupCheckListener(ShoppingCartAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton check, boolean isChecked) {
        ShoppingCart cart = adapter.carts.get(position);
        if (isChecked) {
            // The containsKey guard skips the work when the map already agrees, as when getView's
            // setChecked rebinds a recycled header. Example: header 0 named A with rows 1 and 2,
            // row 2 expired, puts keys 0 and 1.
            if (!adapter.checkedItems.containsKey(position)) {
                adapter.getCheckedItems().put(position, isChecked);
                for (int i = 0; i < adapter.carts.size(); i++) {
                    ShoppingCart item = adapter.carts.get(i);
                    // Expired rows are never checked by the group box, and rows are matched by
                    // name anywhere in the list, not only those directly under this header.
                    if (!item.is_head && item.expired !=1) {
                        if (cart.parent_name.equals(item.parent_name))
                            adapter.getCheckedItems().put(i, isChecked);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            if (adapter.checkedItems.containsKey(position)) {
                adapter.getCheckedItems().remove(Integer.valueOf(position));
                for (int i = 0; i < adapter.carts.size(); i++) {
                    ShoppingCart item = adapter.carts.get(i);
                    if(!item.is_head && item.expired !=1) {
                        if (cart.parent_name.equals(item.parent_name))
                            adapter.getCheckedItems().remove(Integer.valueOf(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }

        // The broadcast is sent even when the guard skipped every change.
        adapter.sendCartBroadcast("com.velveria.android.UPDATE_CART", 1);
    }
}
