/*
 * Shows a paged list of posts fetched with fetchMyPosts and lets the adapter drive deletions
 * through the same ApiClient. onCreate registers a broadcast receiver, requests page `page` and
 * wires the adapter to lvZoom, and onDestroy unregisters the receiver. Replies come back through
 * onResult: type 111 fills or extends the list and sets whether more can load, while type 193
 * confirms a delete and reloads. onZoomLoadMore advances `page` before each further request, so
 * `page` always names the last page asked for.
 */
package com.velveria.android.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velveria.android.adapter.MyDiscloseAdapter;
import com.velveria.android.entity.CommunityDetail;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import java.util.List;

import org.json.JSONObject;

//我的发现
public class MyDiscloseActivity extends HeadActivity {

    private MyDiscloseAdapter adapter;
    private MyDiscloseReceiver receiver;
    /**
     * Starts at 1 and is only ever increased, by onZoomLoadMore; onRestart and the delete reload
     * request this same page again.
     */
    int page = 1;
    int category;
    ApiClient requester;

    /**
     * Called from onCreate; the matching unregister happens in releaseReceiver from onDestroy.
     */
    public void registerDiscloseReceiver() {
        receiver = new MyDiscloseReceiver(this);
        IntentFilter filter = new IntentFilter(RequestKeys.myDiscloseTypeKey);
        registerReceiver(receiver, filter);
    }

    /**
     * The null check covers a receiver that was never registered.
     */
    public void releaseReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Does nothing until onCreate has created the adapter.
     */
    public void confirmDelete() {
        if (adapter != null)
            adapter.confirmDelete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDiscloseReceiver();
        titlebar.setTitleCenter("我的发现");
        requester = new ApiClient(MyDiscloseActivity.this, null, 1);
        requester.fetchMyPosts(category, page);
        // The adapter gets the same ApiClient and list view, so requests it starts are answered by
        // this activity's onResult.
        adapter = new MyDiscloseAdapter(MyDiscloseActivity.this, 0, requester, lvZoom);
        lvZoom.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only dismisses the adapter's popup; the key event still goes to super either way.
            if (adapter != null && adapter.getPopTips() != null && adapter.getPopTips().isShowing())
                adapter.getPopTips().dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (category == 0) {
            // The loading dialog is made non-cancelable before the reload so the request can't be
            // dismissed partway.
            requester.getLoadingDialog().setCancelable(false);
            requester.fetchMyPosts(category, page);
        }
    }

    @Override
    public void onResult(String json, int requestType, int httpStatus) {
        super.onResult(json, requestType, httpStatus);
        // If the JSON fails to parse, both values stay null, so the success checks below fail and
        // nothing is shown.
        String statusResult = null;
        String expertList = null;
        try {
            JSONObject jsonData = new JSONObject(json);
            statusResult = jsonData.optString("ret_status");
            expertList = jsonData.optString("data");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if(111 == requestType) {
            if(RequestKeys.successResult.equals(statusResult)) {
                if(UiUtils.isValidString(expertList)) {
                    List<CommunityDetail> details = JsonParser.parseCommunityDetailArray(expertList);
                    // A page of 20 or more items means more may exist: 20 items enables loading
                    // more, 5 disables it, and 0 items on page 3 shows "no more" and disables it.
                    if(details.size() >= 20) {
                        lvZoom.setOnLoadListener(this);
                        lvZoom.setCanLoadMore(true);
                    } else if(details.size() == 0 && page > 1) {
                        ToastUtils.showToast(this, "没有更多了!");
                        lvZoom.setCanLoadMore(false);
                    } else {
                        lvZoom.setCanLoadMore(false);
                    }
                    // Page 1 replaces the adapter's items; any later page is appended.
                    if(page > 1) {
                        adapter.appendItems(details, this.category);
                    } else {
                        adapter.setItems(details, this.category);
                    }
                }
            }
            // Runs even when the request failed, so the list's loading footer always stops.
            lvZoom.stopLoadMore();
        }

        // A successful delete reloads the current page; on failure the "data" text is shown as the
        // message.
        if(193 == requestType) {
            if(RequestKeys.successResult.equals(statusResult)) {
                ToastUtils.showToast(this, "删除成功");
                requester.getLoadingDialog().setCancelable(false);
                requester.fetchMyPosts(category, page);
            } else {
                try {
                    ToastUtils.showToast(this, expertList);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onZoomLoadMore() {
        super.onZoomLoadMore();
        requester.getLoadingDialog().setCancelable(false);
        requester.fetchMyPosts(category, ++page);
    }
}
