/*
 * Lists recommended users page by page. onCreate binds the views and requests page 1. onResult
 * builds the adapter from the first page and appends later pages. It handles follow and unfollow
 * replies by updating the row stored in focusPosition. Tapping a row opens a profile screen built
 * from that row's id, nick and avatar.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.adapter.RecommendFocusAdapter;
import com.velveria.android.entity.Recommend;
import com.velveria.android.entity.User;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.pullListView.CustomListView;

import java.util.List;

import org.json.JSONObject;

public class RecommendActivity extends BaseActivity {

    @Bind(R.id.lv)
    CustomListView lv;
    @Bind(R.id.titlebar)
    CartTitleBar titlebar;

    private ApiClient requestHelper;

    private RecommendFocusAdapter adapter;

    private int page = 1;
    private List<Recommend> recommends;
    /**
     * The row whose follow state updateFollowState changes when a follow or unfollow reply succeeds.
     */
    private int focusPosition;

    /**
     * Must be set before a 203 or 204 reply arrives, because updateFollowState changes whatever
     * row it holds.
     */
    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    /**
     * Does nothing until the first page has built the adapter.
     */
    public void updateFollowState(boolean expanded) {
        if (recommends == null || adapter == null)
            return;
        adapter.updateFollowState(focusPosition, expanded);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        super.setStatusBarStyle(true);
        ButterKnife.bind(this);
        requestHelper = new ApiClient(this, null, 1);
        requestHelper.fetchRecommendedPage(page);
        lv.setOnItemClickListener(this);
        titlebar.setTitleCenter("推荐关注");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // List positions are offset by one: position 0 opens nothing, and position 1 maps to
        // adapter item 0.
        if(position>=1 && adapter != null){
            Recommend recommend = (Recommend) adapter.getItem(position-1);
            Intent i = new Intent(this, PersonActivity.class);
            User user  = new User();
            user.setId(Integer.valueOf(recommend.getId()));
            user.setNick(recommend.getNick());
            user.setAvatar(recommend.getAvatar());
            i.putExtra(RequestKeys.userType, user);
            startActivity(i);
        }
    }

    /**
     * page is advanced before the request and is rolled back when the reply is not a success.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestHelper.getLoadingDialog().setCancelable(false);
        requestHelper.fetchRecommendedPage(++page);
    }

    @Override
    public void onResult(String result, int requestType, int status) {
        super.onResult(result, requestType, status);

        JSONObject json = null;
        String retStatus = null;
        String dataString = null;
        try {
            json = new JSONObject(result);
            retStatus = json.optString("ret_status");
            dataString = json.getString("data");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Page replies: page 1 replaces the list and the adapter, and later pages are appended.
        if (300 == requestType) {
            if (RequestKeys.successResult.equals(retStatus) && UiUtils.isValidString(dataString)) {
                if (page == 1) {
                    recommends = JsonParser.parseRecommendList(dataString);
                    adapter = new RecommendFocusAdapter(this, recommends, requestHelper);
                    lv.setAdapter(adapter);
                    // Loading more is wired up only when the first page has 20 or more items. A
                    // shorter first page leaves the list without a load listener.
                    if (recommends != null && recommends.size() >= 20) {
                        lv.setOnLoadListener(this);
                    }
                } else {
                    List<Recommend> tmp = JsonParser.parseRecommendList(dataString);
                    adapter.addRecommends(tmp);
                    // A later page with fewer than 20 items, or with none, turns loading off.
                    if (tmp != null && tmp.size() >= 20) {
                        lv.setCanLoadMore(true);
                    } else {
                        lv.setCanLoadMore(false);
                    }
                }
            } else if (page > 1) {
                page--;
            }
            // Called for every page reply, success or not, to end the loading state.
            lv.finishLoadMore();
        }
        if (203 == requestType) {
            if (RequestKeys.successResult.equals(retStatus)) {
                updateFollowState(true);
                ToastUtils.showToast(this, "关注成功!");
            }else if(RequestKeys.failedResult.equals(retStatus)){
                ToastUtils.showToast(this, dataString);
            }
        }
        if (204 == requestType) {
            if (RequestKeys.successResult.equals(retStatus)) {
                updateFollowState(false);
                ToastUtils.showToast(this, "取消关注!");
            }else if(RequestKeys.failedResult.equals(retStatus)){
                ToastUtils.showToast(this, dataString);
            }
        }
    }
}
