/*
 * Shows the flash-sale collection as scrollable tabs over a ViewPager. onCreate binds the views,
 * sets the title and starts the list request through an ApiClient that reports back to this
 * activity's onResult; the tab indicator is wired to the tabs and pager before any data arrives.
 * When the reply for request type 211 comes in, onResult builds the pager adapter from the parsed
 * list, rebuilds the tabs from it, jumps to the first entry whose status is not 0 and hides the
 * progress bar.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.entity.SeckillListBean;
import com.velveria.android.entity.SeckillListBean$Results;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.JsonParser;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.customView.ShapeIndicatorView;

import java.util.List;

import org.json.JSONObject;

public class SeckillActivity extends BaseActivity{
    private ApiClient listPresenter;
    @Bind(R.id.titlebar)
    CartTitleBar titleBar;
    @Bind(R.id.custom_indicator)
    ShapeIndicatorView customIndicator;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;

    private void initIndicator() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        customIndicator.setupWithTabLayout(tabLayout);
        customIndicator.setupWithViewPager(viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        super.setStatusBarStyle(true);
        // Must run before titleBar or any other bound field is used below, since those fields are
        // null until then.
        ButterKnife.bind(this);
        titleBar.setTitleCenter("秒杀集合");
        listPresenter = new ApiClient(this, null, 1);
        // The user cannot dismiss the loading dialog while the list request is running.
        listPresenter.getLoadingDialog().setCancelable(false);
        listPresenter.fetchFlashSales();
        initIndicator();
    }

    @Override
    public void onResult(String result, int requestType, int httpStatus) {
        super.onResult(result, requestType, httpStatus);
        // Both stay empty if the reply is not valid JSON or lacks either key, so the success check
        // below fails and only the progress bar is hidden.
        String data = "";
        String ret_status = "";
        try {
            JSONObject jsonObjectResult = new JSONObject(result);
            data = jsonObjectResult.getString("data");
            ret_status = jsonObjectResult.getString("ret_status");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (211 == requestType) {
            if (RequestKeys.successResult.equals(ret_status)) {
                try {
                    SeckillListBean seckillListBean = JsonParser.parseSeckillList(data);
                    viewpager.setAdapter(new SeckillPagerAdapter(this, getSupportFragmentManager(), seckillListBean));
                    tabLayout.setTabsFromPagerAdapter(viewpager.getAdapter());
                    List<SeckillListBean$Results> results = seckillListBean.getResults();
                    if (result != null){
                        // Example: statuses 0, 0, 1, 2 select page 2 with a smooth scroll; if
                        // every status is 0, the pager stays on page 0.
                        for (int i=0; i<results.size(); i++) {
                            if (results.get(i).getStatus() != 0) {
                                viewpager.setCurrentItem(i, true);
                                break;
                            }
                        }
                    }
                } catch (Throwable t){
                    t.printStackTrace();
                }
            }
            progressBar.setVisibility(View.GONE);

        }
    }
}
