/*
 * Callback for a MyScrollView's scroll changes, given as new and old offsets and as float
 * percentages.
 */
package com.velveria.android.view.customView;

public interface ScrollCallback {
    public void onScrollChanged(MyScrollView container, int x, int y, int oldx, int oldy);
    public void onScrollPosition(float percentX, float percentY);
}
