package com.velveria.android.util;

import com.google.gson.reflect.TypeToken;
import com.velveria.android.entity.Comment;

import java.util.List;

/**
 * Keeps the List<Comment> element type for Gson despite runtime erasure.
 */
final class CommentListType extends TypeToken<List<Comment>>
{
}
