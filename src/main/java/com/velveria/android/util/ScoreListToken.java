/*
 * Subclassing TypeToken keeps the List<Score> element type at runtime, so Gson can build a typed
 * score list.
 */
package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Score;

import java.util.List;

final class ScoreListToken extends TypeToken<List<Score>>
{
}
