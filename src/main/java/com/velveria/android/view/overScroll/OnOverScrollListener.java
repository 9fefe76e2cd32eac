/*
 * Notified on each drag move that over-scrolls past the top or bottom.
 */
package com.velveria.android.view.overScroll;

public interface OnOverScrollListener {
    void onBottomOverScroll();
    void onTopOverScroll();
}
