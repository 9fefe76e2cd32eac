/*
 * Formats with two decimals under Locale.US, so 3.5f gives "3.50" and never "3,50".
 */
package com.velveria.android.util;

import java.util.Locale;

/**
 * Prices with two decimals, always with a dot, since callers parse the text back with
 * Float.valueOf.
 */
public class NumberFormatUtils {

    public static String formatPrice(float price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
