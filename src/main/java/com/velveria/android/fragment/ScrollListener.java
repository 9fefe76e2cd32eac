/*
 * Lets a list fragment ask the page hosting it to show or hide the bars.
 */
package com.velveria.android.fragment;

/**
 * Implemented by the page hosting a list fragment: show (true) or hide (false) its bars as the
 * finger moves down or up the list.
 */
public interface ScrollListener {
    void showBars(boolean show);
}
