/*
 * Subclassing TypeToken keeps the List<ShoppingCart> element type at runtime, so Gson can build a
 * typed cart list.
 */
package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.ShoppingCart;

import java.util.List;

final class ShoppingCartListToken extends TypeToken<List<ShoppingCart>>{
	
}
