/*
 * Lists the products of one origin in a CustomListView with pull-to-refresh and paging. initViews
 * reads the Origin from the intent and requests page 1. onResponse sends the first response to
 * showFirstPage, which builds the adapter, and every later one to appendPage, which updates it
 * according to the current page. loadMore advances page before requesting, and refresh resets it
 * to 1 and turns paging back on. A tap opens EventActivity or ProductActivity depending on the
 * product's etype.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.adapter.ProductAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Origin;
import com.velveria.android.entity.Product;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.CustomListView;
import com.velveria.android.view.LoadMoreListener;
import com.velveria.android.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部折扣列表
 */
public class AllCouponListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener, LoadMoreListener, OnRefreshListener {

    private ProductAdapter productAdapter;
    private TextView titleText;
    private CustomListView listView;
    private TextView emptyText;
    private ImageView backImage;
    private List<Product> products;
    private Intent loginIntent;
    ApiClient presenter;
    /**
     * 1-based page of the latest request; loadMore increments it and refresh resets it.
     */
    int page = 1;
    /**
     * Name sent with each coupon request: the origin's oname, or its en value when oname is null.
     */
    String originName;

    /**
     * Builds the adapter from data.results of the first response. Fewer than 5 products turns
     * paging off at once: 3 results disable it, while 5 leave it on. A JSON error leaves
     * productAdapter null, so the next response is again treated as a first page.
     */
    private void showFirstPage(String results) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(results);
            products = JsonParser.parseProducts(jsonObject.getJSONObject("data").getJSONArray("results").toString());
            toggleEmptyView(products);
            if (products.size() < 5) {
                this.listView.setCanLoadMore(false);
            }
            productAdapter = new ProductAdapter(AllCouponListActivity.this, products);
            listView.setAdapter(productAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.listView.onRefreshComplete();

    }

    private void appendPage(String results) {
        JSONObject jsonObject;
        List<Product> list = new ArrayList<Product>();
        try {
            jsonObject = new JSONObject(results);
            list = JsonParser.parseProducts(jsonObject.getJSONObject("data").getJSONArray("results").toString());
            // Only page 1 can change the empty view; an empty later page keeps the items already
            // shown.
            if (page == 1) {
                toggleEmptyView(list);
            }

            if (productAdapter != null && list != null) {
                // An empty later page is taken as the end of the data: paging is switched off and
                // a toast says there is no more.
                if (page > 1) {
                    if (list.size() > 0) {
                        listView.onLoadMoreComplete();
                        productAdapter.update(list, 2);
                    } else {
                        listView.setCanLoadMore(false);
                        ToastUtil.show(AllCouponListActivity.this, "没有更多数据了");
                    }
                } else {
                    // An empty page 1 leaves the adapter untouched and only shows the empty text.
                    // A non-empty page 1 is passed with mode 1 and the list scrolls back to the
                    // top.
                    if (list.size() > 0) {
                        productAdapter.update(list, 1);
                        try {
                            listView.setSelection(0);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both completion calls run for every response, because this method does not know whether
        // a refresh or a load-more started it.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    public void initViews() {
        Origin origin = (Origin) getIntent().getSerializableExtra("origin");
        assert origin != null;
        originName = origin.getOname();
        if (originName == null) {
            originName = origin.getEn();
        }
        this.backImage = (ImageView) findViewById(R.id.back_img);
        this.titleText = (TextView) findViewById(R.id.list_coupon_name);
        this.emptyText = (TextView) findViewById(R.id.tv_no_data);
        this.listView = (CustomListView) findViewById(R.id.lv);
        this.listView.setOnItemClickListener(this);
        this.listView.setCanLoadMore(true);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnLoadListener(this);
        this.backImage.setOnClickListener(this);
        // The title uses oname directly, even when it is null and originName fell back to en.
        this.titleText.setText(origin.getOname());
        this.presenter = new ApiClient(this, null, 1);
        presenter.loadCoupons(page, originName);
        loginIntent = new Intent(this, NewLoginActivity.class);
    }

    @Override
    public void onResponse(String results, int id, int httpCode) {
        // A null result changes nothing, not even the refresh or load-more state of the list.
        if (results != null) {
            if (productAdapter == null) {
                showFirstPage(results);
            } else {
                appendPage(results);
            }
        }
    }

    public void toggleEmptyView(List<Product> products) {
        if (products.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore() {
        // Resets the loader's loading flag before each request; refresh does the same.
        presenter.getLoader().setLoading(false);
        // page grows before the request, so the first load-more asks for page 2.
        page++;
        presenter.loadCoupons(page, originName);
    }

    @Override
    public void refresh() {
        presenter.getLoader().setLoading(false);
        page = 1;
        this.listView.setCanLoadMore(true);
        // RefreshTask2 runs 700 ms later, with page already back at 1 and paging enabled.
        new Handler().postDelayed(new RefreshTask2(AllCouponListActivity.this), 700);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_coupon_list);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (productAdapter != null) {
            // Positions are shifted down by one before indexing the adapter, so tap position 1
            // reads the first product. The same index selects the ids passed to ProductActivity.
            Product product = (Product) productAdapter.getItem(position - 1);
            // Only etype "event" opens EventActivity with entity_id; any other value opens
            // ProductActivity.
            if (product.etype.equals("event")) {
                Intent intent = new Intent(this, EventActivity.class);
                intent.putExtra("entity_id", product.id);
                this.startActivity(intent);
            } else {
                Intent intent = new Intent(this, ProductActivity.class);
                intent.putExtra("id", product.id);
                intent.putExtra("ids", productAdapter.getIdsAt(position - 1));
                this.startActivity(intent);
            }
        }
    }


}
