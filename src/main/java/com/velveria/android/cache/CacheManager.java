/*
 * Measures and empties the app's cache folders. getCacheSize adds the recursive byte totals of
 * both folders from sizeOf and turns the sum into text with formatSize, while clearCache walks
 * both folders with deleteContents. A null external folder counts as zero bytes and is skipped
 * when clearing.
 */
package com.velveria.android.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: the internal cache folder and, when present, the
 * external one.
 */
public class CacheManager {

    /** The cache size as text, e.g. "12.3MB". */
    public static String getCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Gives the same result as getCacheSize, to which it only delegates.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        return getCacheSize(context);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot read, and such a folder then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before its own delete, because a folder must be empty to
                // be deleted. The top folder itself is kept, and failed deletes are ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Example: 1023 gives "1023B", and 1536 gives "1.5KB". Locale.US keeps a dot as the decimal
     * separator.
     */
    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0));
    }
}
