/*
 * Runs text through one ICU Transliterator that is created lazily and shared by all callers.
 */
package com.velveria.android.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin ("日" gives "ri"), so names can be indexed by their
 * first Latin letter. Latin text comes back unchanged.
 */
public class KeywordNormalizer {

    static Transliterator transliterator;

    /**
     * synchronized because the shared instance is created on first use and used from whatever
     * thread calls this.
     */
    public static synchronized String normalizeKeyword(String keyword) {
        if (transliterator == null) {
            // Latin-ASCII drops the tone marks that Han-Latin adds, so "rì" becomes "ri".
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(keyword);
    }
}
