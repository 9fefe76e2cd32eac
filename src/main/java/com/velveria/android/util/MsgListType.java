package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Msg;

import java.util.List;

/**
 * Keeps the List<Msg> element type for Gson despite runtime erasure.
 */
final class MsgListType extends TypeToken<List<Msg>>
{
}
