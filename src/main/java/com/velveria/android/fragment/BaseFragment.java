/*
 * Base fragment that implements many listener and callback interfaces with empty or
 * false-returning bodies, so subclasses override only what they use. On attach it records the
 * status bar height, and on resume and pause it reports a page start and end to Umeng analytics.
 */
package com.velveria.android.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.velveria.android.activity.BaseActivity;
import com.velveria.android.adapter.LoadMoreListener;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.pullListView.LoadMoreCallback;
import com.velveria.android.view.pullListView.OnLoadMoreListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseFragment extends Fragment
        implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, LoadMoreListener, ResultCallback, OnLoadMoreListener, LoadMoreCallback {
    /**
     * Stays 0 if the host is not a BaseActivity, or if the version is below Android M and the
     * activity has no tint manager.
     */
    protected int statusBarHeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            SystemBarTintManager tintManager = ((BaseActivity) context).getTintManager();
            // From Android M on, the height comes from UiUtils; on older versions it is read from
            // the tint manager's configuration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarHeight = UiUtils.getStatusBarHeight(context);
            } else {
                if (tintManager != null) {
                    statusBarHeight = tintManager.getConfig().getStatusBarHeight();
                }
            }

        }
    }

    /**
     * Returning false tells the Handler the message was not handled here, so the Handler's own
     * handleMessage still runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Returning false leaves the touch event unconsumed, so the view's normal handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void loading() {

    }

    @Override
    public void onResult(String result, int requestType, int status) {

    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("Fragment");
    }

    /**
     * All subclasses report under the same page name unless they override this pair; the start
     * sent here pairs with the end sent in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("Fragment");

    }
}
