/*
 * Shows one tab of flash-sale items followed by recommendations in a two-column grid, built once
 * when the view is created. The arguments supply the tab index and a SeckillListBean. initList
 * takes the flash sales of the result at that index, adds a null separator, then appends the
 * recommendations, and hands the combined list to SeckillAdapter.
 */
package com.velveria.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.adapter.SeckillAdapter;
import com.velveria.android.entity.BaseBean;
import com.velveria.android.entity.FlashSales;
import com.velveria.android.entity.SeckillListBean;
import com.velveria.android.entity.SeckillListBean$Recommends;
import com.velveria.android.entity.SeckillListBean$Results;
import com.velveria.android.network.RequestKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeckilItemFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private Context context;

    /**
     * Needs arguments set before the view is created. The index defaults to 0 and must be within
     * the results list, or results.get throws. Without a bean, the grid gets a layout manager but
     * no adapter.
     */
    private void initList(View v) {
        recyclerview.setLayoutManager(new GridLayoutManager(context, 2));
        int index = getArguments().getInt("index", 0);
        Serializable obj = getArguments().getSerializable(RequestKeys.productType);

        if (obj != null) {
            SeckillListBean bean = (SeckillListBean) obj;
            List<SeckillListBean$Recommends> recommends = bean.getRecommends();
            List<SeckillListBean$Results> results = bean.getResults();
            List<BaseBean> items = new ArrayList<BaseBean>();

            if (results != null) {
                SeckillListBean$Results result = results.get(index);
                if (result != null) {
                    List<FlashSales> flashSales = result.getFlash_sales();
                    if (flashSales != null) {
                        items.addAll(flashSales);
                    }
                }
            }
            // null entry separates the flash sales from the recommendations
            items.add(null);
            // The separator is added even when both lists are empty, so the adapter always
            // receives at least one entry.
            if (recommends != null) {
                items.addAll(recommends);
            }

            SeckillAdapter adapter = new SeckillAdapter(context, items, recyclerview);
            recyclerview.setAdapter(adapter);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the layout manager and adapter; onAttach runs before onCreateView, so it is
        // set when initList runs.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seckill, null);
        ButterKnife.bind(this, view);
        initList(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
