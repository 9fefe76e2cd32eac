/*
 * Subclassing TypeToken keeps the List<Category> element type at runtime, so Gson can build a
 * typed category list.
 */
package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Category;

import java.util.List;

final class CategoryListToken extends TypeToken<List<Category>>
{
}
