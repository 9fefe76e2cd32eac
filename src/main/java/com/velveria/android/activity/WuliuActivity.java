/*
 * Shows the logistics status for one group-buy order. The order is read from the serialized
 * "Order" extra and the screen is given its title. The order is then listed through a WuliuAdapter
 * in the pull-to-zoom list, with an end-of-list footer added below.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.view.View;

import com.velveria.android.R;
import com.velveria.android.adapter.WuliuAdapter;
import com.velveria.android.entity.GroupBuyOrder;
import com.velveria.android.view.pullListView.PullToZoomListView;

public class WuliuActivity extends HeadActivity {

    private WuliuAdapter adapter;
    private GroupBuyOrder order;
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives a null order, which is passed to the adapter unchanged.
        order = (GroupBuyOrder) getIntent().getSerializableExtra("Order");

        // lvZoom is an inherited field that is filled here from the layout before the title bar
        // and adapter are used.
        lvZoom = (PullToZoomListView) findViewById(R.id.lv_zoom);
        titlebar.setTitleCenter("查看物流状态");
        footerView = View.inflate(WuliuActivity.this, R.layout.activity_item_my_end, null);

        adapter = new WuliuAdapter(this, order);
        lvZoom.setAdapter(adapter);
        lvZoom.addFooterView(footerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
