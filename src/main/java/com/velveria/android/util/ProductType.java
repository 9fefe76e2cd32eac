package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Product;

/**
 * Gives Gson the Product type for a single object.
 */
final class ProductType extends TypeToken<Product>
{
}
