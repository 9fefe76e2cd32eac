package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.TagCommunity;

import java.util.List;

/**
 * Keeps the List<TagCommunity> element type for Gson despite runtime erasure.
 */
final class TagCommunityListType extends TypeToken<List<TagCommunity>>
{
}
