/*
 * Subclassing TypeToken keeps the List<Origin> element type at runtime, so Gson can build a typed
 * origin list.
 */
package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Origin;

import java.util.List;

final class OriginListToken extends TypeToken<List<Origin>>
{
}
