/*
 * Per-edge hooks, called while dragging past an edge and on release.
 */
package com.velveria.android.view.overScroll;

public interface OnLoadingListener {
    void onBottomLoading(boolean completed);

    void onBottomReleased();

    void onTopLoading(boolean completed);

    void onTopReleased();
}
