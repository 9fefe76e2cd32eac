/*
 * Shows a paged top list and opens a detail screen for the tapped entry. onCreate binds the views,
 * registers itself as the list's load listener and requests page 1. onRefresh resets page to 1 and
 * onLoadMore advances it before requesting again; both land in onResult, which parses the page and
 * either rebuilds or extends the adapter. Because the shared page field decides how a response is
 * merged, it must be set before each fetch. A tap opens a web view for the entry's URL, or fetches
 * the entity and routes by its type.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.velveria.android.R;
import com.velveria.android.adapter.ToplistAdapter;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.TopBean;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.pullListView.CustomListView;
import com.velveria.android.view.pullListView.LoadMoreCallback;
import com.velveria.android.view.pullListView.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToplistActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResultCallback, OnLoadMoreListener, LoadMoreCallback {
    @Bind(R.id.lv_toplist) CustomListView lvToplist;
    @Bind(R.id.ll_reloading) LinearLayout llReloading;
    private ApiClient presenter;
    private int page=1;
    private List<TopBean> topBeans = new ArrayList<>();
    private ToplistAdapter adapter;

    /**
     * All three community types open the same detail screen, with id and type passed as extras.
     */
    public void openCommunityDetail(Product item){
        Intent intent=new Intent(this,CommunityDetailActivity.class);
        intent.putExtra(RequestKeys.entityIdKey,item.getId());
        intent.putExtra(RequestKeys.typeKey,item.getEtype());
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toplist);
        super.setStatusBarStyle(true);
        // Binding must come before the listener is set, since lvToplist stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        lvToplist.setOnLoadListener(this);
        presenter = new ApiClient(this,null,1);
        presenter.fetchTopList(page);
    }

    @OnItemClick(R.id.lv_toplist)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TopBean topBean = (TopBean)adapterView.getAdapter().getItem(i);
        // Entries with a valid URL of at least seven characters open in JsActivity. Anything
        // shorter or invalid falls back to fetching the entity by id.
        if(UiUtils.isValidString(topBean.getUrl()) && topBean.getUrl().length()>=7){
            Intent intent = new Intent(this,JsActivity.class);
            intent.putExtra("url",topBean.getUrl());
            intent.putExtra(RequestKeys.titleKey,topBean.getTitle());
            startActivity(intent);
        }else{
            // The loading dialog is cancelable for this fetch only; refresh and load-more set it
            // back to non-cancelable.
            presenter.getLoadingDialog().setCancelable(true);
            presenter.fetchEntityById(topBean.getEntity_id());
        }
    }



    @Override
    public void onResult(String data, int requestType, int status) {
        // Both default to empty, so a parse failure leaves ret_status unequal to "success" and
        // every branch below skips its success path.
        String ret_status ="";
        String msg = "";
        try {
            JSONObject json = new JSONObject(data);
            msg = json.getString("data");
            ret_status = json.getString("ret_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (requestType){
            case 120:
                if ("success".equals(ret_status)){
                    if(UiUtils.isValidString(msg)){
                        // The parsed product's type picks the screen: entity opens ProductActivity
                        // with the product id key, event opens EventActivity, and the three
                        // community types use openCommunityDetail. Any other type opens nothing.
                        Product p = JsonParser.parseProduct(msg);
                        if(RequestKeys.entityType.equals(p.getEtype())){
                            Intent intent = new Intent(this, ProductActivity.class);
                            intent.putExtra(RequestKeys.productIdKey, p.getId());
                            startActivity(intent);
                        }else if(RequestKeys.eventType.equals(p.getEtype())){
                            Intent intent = new Intent(this, EventActivity.class);
                            intent.putExtra(RequestKeys.entityIdKey, p.getId());
                            startActivity(intent);
                        }else if(RequestKeys.groupBuyingType.equals(p.getEtype())){
                            openCommunityDetail(p);
                        }else if(RequestKeys.postType.equals(p.getEtype())){
                            openCommunityDetail(p);
                        }else if(RequestKeys.discloseType.equals(p.getEtype())){
                            openCommunityDetail(p);
                        }
                    }
                }
                break;
            case 178:
                if("success".equals(ret_status)){
                    // topBeans is replaced by this page alone, not the whole list, so the size
                    // checks below see only the latest page.
                    topBeans = JsonParser.parseTopBeanList(msg);
                    // The empty placeholder shows only when page 1 is empty. An empty later page
                    // just hides it and keeps the rows already shown.
                    if(topBeans.size()==0 && page == 1) { //没有数据
                        llReloading.setVisibility(View.VISIBLE);
                    } else {
                        llReloading.setVisibility(View.GONE);
                    }
                    // Each successful first page, initial or refreshed, creates the adapter, and
                    // later pages are appended to it.
                    if(adapter==null || page == 1){
                        adapter = new ToplistAdapter(this,topBeans);
                        lvToplist.setAdapter(adapter);
                    }else{
                        adapter.addItems(topBeans);
                    }
                }else{
                    // On failure topBeans is not reassigned, so the size check below still uses
                    // the previous successful page.
                    llReloading.setVisibility(View.GONE);
                }
                // Both indicators are stopped on every response, success or not, so the list never
                // stays in a loading state.
                lvToplist.stopRefresh();
                lvToplist.finishLoadMore();
                // A page with fewer than 20 rows counts as the last one. For example, 20 rows
                // leave load-more on, while 7 rows switch it off.
                if(topBeans.size() < 20){
                    lvToplist.setCanLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response branch build a new adapter instead of appending.
        page=1;
        presenter.getLoadingDialog().setCancelable(false);
        presenter.fetchTopList(page);
    }
    @Override
    public void onLoadMore() {
        // page advances before the request, e.g. from 2 to 3, so the response goes to the append
        // path.
        page++;
        presenter.getLoadingDialog().setCancelable(false);
        presenter.fetchTopList(page);

    }
    @Override
    public void onResume() {
        super.onResume();
        try{
            // The analytics call is wrapped in a catch for any Throwable, so a failure in it
            // cannot end onResume early.
            com.xiaomi.mistatistic.sdk.MiStatInterface.recordPageStart(this, "ToplistActivity");
        }catch(Throwable e)
        {
            e.printStackTrace();;
        }
    }
}
