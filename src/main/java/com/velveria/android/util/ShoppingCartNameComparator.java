/*
 * Orders ShoppingCart objects by parent_name, which the cart parser uses to group items; compare
 * casts its Object arguments to ShoppingCart.
 */
package com.velveria.android.util;

import com.velveria.android.entity.ShoppingCart;

import java.util.Comparator;

final class ShoppingCartNameComparator implements Comparator<Object>{

    /**
     * Uses plain String.compareTo, so the ordering is case-sensitive by character code and a null
     * parent_name throws.
     */
    public int compareParentName(ShoppingCart shoppingName1,ShoppingCart shoppingName2){
        return shoppingName1.parent_name.compareTo(shoppingName2.parent_name);
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareParentName((ShoppingCart)lhs,(ShoppingCart)rhs);
	}
}
