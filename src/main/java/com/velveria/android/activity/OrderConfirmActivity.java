/*
 * Reads the product and address packed into the starting intent, fills the summary views from
 * them, and on 提交 sends one order request whose note combines the size and colour choice with the
 * buyer's text. The reply arrives in onResult through the ApiClient built in onCreate. Only
 * request type 134 is handled there, and a success replaces this screen with ConfirmPayActivity
 * carrying the parsed Order.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Address;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.Product;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;

import org.json.JSONObject;

/**
 * Confirms a help-you-buy order packed by VelveriaBuyActivity ("product" with the chosen size,
 * colour, count and total; "address"), submits it to entity/generateorder (134) and opens
 * ConfirmPayActivity with the new order.
 */
public class OrderConfirmActivity extends BaseActivity {

    private Product product;
    private Address address;
    private ApiClient requester;
    private EditText descEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Both extras are required, because the summary views below read address and product
        // fields straight away.
        product = (Product) getIntent().getSerializableExtra("product");
        address = (Address) getIntent().getSerializableExtra("address");
        requester = new ApiClient(this, null, 1);

        ((TextView) findViewById(R.id.tv_receiver)).setText(address.name + " " + address.mobile);
        ((TextView) findViewById(R.id.tv_address)).setText(address.address);
        ((TextView) findViewById(R.id.tv_name)).setText(product.ename);
        ((TextView) findViewById(R.id.tv_spec)).setText(specText());
        ((TextView) findViewById(R.id.tv_count)).setText("x" + product.product_count);
        ((TextView) findViewById(R.id.tv_total)).setText("合计：" + product.total_prise + "0元");
        // Kept as a field because onClick reads the note only when 提交 is tapped.
        descEdit = (EditText) findViewById(R.id.et_desc);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * The chosen size and colour, as VelveriaBuyActivity stored them.
     */
    private String specText() {
        // Example: size M and colour 红 give "尺寸：M 颜色：红". With only a size, the trailing space is
        // trimmed to give "尺寸：M". With neither, the result is empty.
        StringBuilder sb = new StringBuilder();
        if (product.product_size != null) {
            sb.append("尺寸：").append(product.product_size).append(' ');
        }
        if (product.product_colour != null) {
            sb.append("颜色：").append(product.product_colour);
        }
        return sb.toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // The choices and the note travel in desc.
                String desc = (specText() + " " + descEdit.getText().toString()).trim();
                // Example: spec "尺寸：M" and note "加急" give desc "尺寸：M 加急". An empty spec and an
                // empty note leave desc empty after trim.
                requester.submitOrderDetails(product.id, address.id, product.ename, product.postage,
                        product.tip, 0f, product.product_count, product.total_prise, desc);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String json, int requestType, int status) {
        if (requestType != 134) {
            return;
        }
        // Both start empty, so an unparsable reply or a missing ret_status falls to the else
        // branch and toasts whatever data was read.
        String retStatus = "";
        String data = "";
        try {
            JSONObject obj = new JSONObject(json);
            retStatus = obj.getString("ret_status");
            data = obj.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retStatus.equals("success")) {
            Order order = JsonParser.parseOrder(data);
            Intent intent = new Intent(this, ConfirmPayActivity.class);
            intent.putExtra("order", order);
            startActivity(intent);
            // finish removes this screen, so backing out of payment does not return to an order
            // that was already submitted.
            finish();
        } else {
            ToastUtils.showToast(this, data);
        }
    }
}
