/*
 * Orders name-value request parameters by name in ascending String order; compare casts both
 * arguments, so any element that is not a NameValuePair throws ClassCastException.
 */
package com.velveria.android.activity;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ConfirmPayParamComparator implements Comparator {

    final ConfirmPayActivity activity;

    ConfirmPayParamComparator(ConfirmPayActivity activity) {
        this.activity = activity;
    }

    public int compareByName(NameValuePair one, NameValuePair two) {
        return one.getName().compareTo(two.getName());
    }

    @Override
    public int compare(Object one, Object two) {
        return compareByName((NameValuePair) one, (NameValuePair) two);
    }

}
