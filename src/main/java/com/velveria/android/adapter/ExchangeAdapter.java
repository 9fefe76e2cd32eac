/*
 * Shows exactly one row. getView inflates item_exchange_code once and points the button at this
 * adapter, and each tap reads the code box and passes its trimmed text to the ApiClient made in
 * the constructor.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.velveria.android.R;
import com.velveria.android.network.ApiClient;

/**
 * The one row of the redeem page: a box for an invitation or redeem code and a button that sends
 * it (request 182); the reply goes to the page's onResult.
 */
public class ExchangeAdapter extends BaseAdapter implements View.OnClickListener {

    private final Activity activity;
    private final ApiClient apiClient;
    /**
     * Set only when a row is inflated, so it points at the box of the most recently inflated row;
     * onClick reads it on every tap.
     */
    private EditText codeEdit;

    public ExchangeAdapter(Activity activity) {
        this.activity = activity;
        this.apiClient = new ApiClient(activity, null, 1);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_exchange_code, null);
            codeEdit = (EditText) convertView.findViewById(R.id.et_exchange_code);
            convertView.findViewById(R.id.btn_exchange).setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are dropped, so "  AB12 " is sent as "AB12", and an empty box sends
        // an empty string.
        apiClient.redeem(codeEdit.getText().toString().trim());
    }
}
