package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.CommunityDetail;

import java.util.List;

/**
 * Keeps the List<CommunityDetail> element type for Gson despite runtime erasure.
 */
final class CommunityDetailListType extends TypeToken<List<CommunityDetail>>
{
}
