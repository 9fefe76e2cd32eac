/*
 * Lists products that match an origin's name in a RecyclerView, fetching them page by page with
 * searchByKeyword. initViews reads the Origin from the intent, uses its oname or falls back to en
 * as the search term, and requests page 1. onResult sends the first successful reply to
 * loadProducts, which builds the adapter, and every later success to appendProducts. On a failed
 * reply it steps page back. loading(), the LoadMoreListener registered on the adapter, requests
 * the next page. The page field is the counter shared by these methods.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.LoadMoreListener;
import com.velveria.android.adapter.ProductAdapter;
import com.velveria.android.entity.Origin;
import com.velveria.android.entity.Product;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.view.pullListView.LoadMoreCallback;
import com.velveria.android.view.pullListView.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

public class AllCouponListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadMoreListener, ResultCallback, OnLoadMoreListener, LoadMoreCallback {

    private ImageView backBtn;
    private TextView titleTv;
    private TextView emptyTv;
    private RecyclerView recyclerView;
    private ApiClient presenter;
    /**
     * 1-based page number: raised before each further request and lowered after a failed one,
     * never below 1.
     */
    private int page = 1;
    private String originName;
    private ProductAdapter adapter;
    /**
     * Holds only the first page; later pages go straight into the adapter.
     */
    private List<Product> products;

    private void loadProducts(String response) {
        try {
            JSONObject data = new JSONObject(response);

            // If "data.results" is missing, this throws before the adapter is built, so the next
            // successful reply again takes the loadProducts path.
            products = JsonParser.parseProductList(data.getJSONObject("data").getJSONArray("results").toString());
            updateEmptyView(products);

            // The adapter is built once; after that, onResult sends every reply to appendProducts.
            if (adapter == null) {
                adapter = new ProductAdapter(recyclerView, this, products, false, null, null, null, presenter);

                adapter.setLoadMoreListener(this);
                recyclerView.setAdapter(adapter);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void appendProducts(String response) {
        try {
            JSONObject data = new JSONObject(response);
            String retStatus = data.getString("ret_status");

            // Parsed before the status is checked, so a missing "data" or "results" throws and is
            // printed without stopping the loading state.
            List<Product> temp = JsonParser.parseProductList(data.getJSONObject("data").getJSONArray("results").toString());
            if (RequestKeys.successResult.equals(retStatus)) {
                if ((adapter != null)) {
                    if (temp != null) {
                        adapter.finishLoading();

                        // An empty page ends paging for good; nothing in this file sets hasMore
                        // back to true except a failed reply.
                        if (temp.size() == 0) {
                            adapter.setHasMore(false);
                        } else {
                            adapter.appendProducts(temp);
                        }
                    }

                }
            }
            // Only a non-empty page touches the empty view, so an empty later page never shows the
            // no-data text over products already listed.
            if (temp != null && temp.size() > 0) {
                this.updateEmptyView(temp);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        Origin origin = (Origin)getIntent().getSerializableExtra("origin");
        assert origin != null;
        originName = origin.getOname();
        // Falls back to the en name as the search term when oname is null.
        if ( originName  == null) {
            originName = origin.getEn();
        }
        backBtn = (ImageView) findViewById(R.id.back_img);
        titleTv = (TextView) findViewById(R.id.list_coupon_name);
        emptyTv = (TextView) findViewById(R.id.tv_no_data);
        recyclerView = (RecyclerView)findViewById(R.id.lv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        backBtn.setOnClickListener(this);

        titleTv.setText(origin.getOname());
        presenter = new ApiClient(this, null, 1);
        // First request; its reply reaches onResult while adapter is null and so builds the list.
        presenter.searchByKeyword(page, originName);

    }

    public void updateEmptyView(List<Product> result) {
        if (result.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            emptyTv.setVisibility(View.GONE);
        }

    }
    @Override
    public void loading() {
        // Keeps the loading dialog from being dismissed while a page request is in flight.
        presenter.getLoadingDialog().setCancelable(false);
        // Pre-increment: with page 1 this requests page 2, and a failure rolls it back to 1.
        presenter.searchByKeyword(++page, originName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img :
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_coupon_list);
        super.setStatusBarStyle(true);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResult(String response, int requestType, int status) {
        // Stays null if the response is not JSON, which sends the reply down the failure branch;
        // optString gives "" when ret_status is missing.
        String retStatus = null;
        try {
            JSONObject data = new JSONObject(response);

            retStatus = data.optString("ret_status");
            data.getString("data");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (RequestKeys.successResult.equals(retStatus)) {
            if (this.adapter == null) {
                this.loadProducts(response);
            } else {
                this.appendProducts(response);
            }
        } else {
            // failed page: step back so the next load retries it
            if (adapter != null) {
                // A failure on the first load, while adapter is null, changes nothing here.
                if (page > 1) {
                    page--;
                }
                adapter.finishLoading();
                // Re-enables paging so the same page can be requested again.
                adapter.setHasMore(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
