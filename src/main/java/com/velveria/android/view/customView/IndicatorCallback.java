/*
 * Declares three no-argument hooks, for show, hide and select events.
 */
package com.velveria.android.view.customView;

/**
 * 监测被选中的回调函数
 */
public interface IndicatorCallback {
    void onShow();
    void onHide();
    void onSelect();
}
