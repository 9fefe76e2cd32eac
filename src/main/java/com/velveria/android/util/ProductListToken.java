/*
 * Subclassing TypeToken keeps the List<Product> element type at runtime, so Gson can build a typed
 * product list.
 */
package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Product;

import java.util.List;

final class ProductListToken extends TypeToken<List<Product>>
{
}
