package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Exchange;

import java.util.List;

/**
 * Keeps the List<Exchange> element type for Gson despite runtime erasure.
 */
final class ExchangeListType extends TypeToken<List<Exchange>>
{
}
