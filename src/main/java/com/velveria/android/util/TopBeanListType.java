package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.TopBean;

import java.util.List;

/**
 * Keeps the List<TopBean> element type for Gson despite runtime erasure.
 */
final class TopBeanListType extends TypeToken<List<TopBean>>
{
}
