/*
 * Shows the user's saved addresses in a mode set by the "tag" extra. In "helpYouBuy" mode a row
 * tap asks the server to make that address the default; in "userToAddress" mode a tap opens
 * ChangeNewAddressActivity to edit the row. onResume refetches the list each time the page comes
 * back. onResponse hands the parsed addresses to AddressListAdapter or, once a default is
 * accepted, marks that row and posts a delayed message to AddressHandler. The manage text switches
 * from selection to management mode, and a "helpYouBuy" preTag switches back on every resume.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.adapter.AddressListAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Address;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理列表页面（即地址列表）
 */
public class AddAddressActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseListener {

    /**
     * Only seeds the adapter when it is built; loaded results go straight to the adapter in
     * onResponse, not into this list.
     */
    private List<Address> addresses = new ArrayList<Address>();
    private ListView listView;
    private AddressListAdapter adapter;
    private Button addButton;
    private ImageView backImage;
    /**
     * Current mode, read from the intent and later changed by the manage button and by onResume.
     */
    private String tag;
    private RelativeLayout bottomRoot;
    private TextView managerText;
    private TextView titleText;
    private Handler handler;
    /**
     * Row tapped in selection mode, stored before the default-address request so the response
     * under id 160 marks that same row.
     */
    private int selectedPosition;
    private String preTag;
    /**
     * Matches the what value 0 of the message sent after a default is set, so onDestroy can drop
     * that pending message.
     */
    private final int initialPosition = 0;
    private ApiClient addressPresenter;
    Address selectedAddress;

    public AddAddressActivity() {
        super();
    }

    @Override
    public void onResponse(String results, int id, int httpCode) {
        switch (id) {
            case 159:
                if (results != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(results);
                        String status = jsonObject.getString("ret_status");
                        if (status.equals("success")) {
                            List<Address> addresses = JsonParser.parseAddresses(jsonObject.getString("data"));
                            // The adapter's second argument is false only in selection mode, and
                            // true for any other tag, including null.
                            if ("helpYouBuy".equals(tag)) {
                                adapter.setAddresses(addresses, false);
                            } else {
                                adapter.setAddresses(addresses, true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 160:
                if (results != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(results);
                        String status = jsonObject.getString("ret_status");
                        if (status.equals("success")) {
                            ToastUtil.show(AddAddressActivity.this, "设置地址成功");
                            adapter.setDefault(selectedPosition);
                            selectedAddress = adapter.getAddress(selectedPosition);
                            Message message = new Message();
                            message.what = 0;
                            // AddressHandler receives this message with what 0 after 300 ms unless
                            // onDestroy removes it first.
                            handler.sendMessageDelayed(message, 300);
                        } else {
                            ToastUtil.show(AddAddressActivity.this, "出错了");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            case R.id.tv_manager:
                // Setting tag to "userToAddress" makes later row taps open the editor instead of
                // requesting a new default.
                adapter.setManageMode(true);
                titleText.setText("地址管理");
                tag = "userToAddress";
                managerText.setVisibility(View.GONE);
                bottomRoot.setVisibility(View.VISIBLE);
                break;
            case R.id.lv_address:
                ToastUtil.show(AddAddressActivity.this, "list");
                break;
            case R.id.add_btn:
                Intent mIntent = new Intent(this, ChangeNewAddressActivity.class);
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        this.listView = (ListView) this.findViewById(R.id.lv_address);
        this.addButton = (Button) this.findViewById(R.id.add_btn);
        this.backImage = (ImageView) this.findViewById(R.id.back_img);
        this.bottomRoot = (RelativeLayout) this.findViewById(R.id.bottom_root);
        this.managerText = (TextView) this.findViewById(R.id.tv_manager);
        this.titleText = (TextView) this.findViewById(R.id.tv_address_name);
        this.managerText.setOnClickListener(this);
        this.backImage.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.adapter = new AddressListAdapter(this, addresses);
        this.listView.setOnItemClickListener(this);
        this.listView.setAdapter(adapter);
        // A missing extra leaves tag null, which gets the management layout below but matches
        // neither branch of onItemClick, so row taps then do nothing.
        this.tag = getIntent().getStringExtra("tag");
        this.preTag = getIntent().getStringExtra("preTag");
        if ("helpYouBuy".equals(tag)) {
            this.titleText.setText("选择地址");
            this.managerText.setVisibility(View.VISIBLE);
            this.bottomRoot.setVisibility(View.GONE);
        } else {
            this.titleText.setText("地址管理");
            this.managerText.setVisibility(View.GONE);
            this.bottomRoot.setVisibility(View.VISIBLE);
        }
        this.addressPresenter = new ApiClient(this, null, 1);
        handler = new AddressHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any still pending message with what 0 so the handler does not run after the
        // activity is gone.
        if (handler != null) handler.removeMessages(initialPosition);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        if ("userToAddress".equals(tag)) {
            Intent mIntent = new Intent(this, ChangeNewAddressActivity.class);
            mIntent.putExtra("type", 2);//地址修改
            mIntent.putExtra("address", adapter.getAddress(position));
            startActivity(mIntent);
        } else if ("helpYouBuy".equals(tag)) {
            this.selectedPosition = position;
            // Sends the adapter's row id narrowed to int, not the list position; the position is
            // kept separately for the response.
            this.addressPresenter.setDefaultAddress((int) id);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again after returning from the add or edit
        // screen.
        addressPresenter.loadAddresses();
        // With preTag "helpYouBuy" each resume restores selection mode, undoing a switch made with
        // the manage button.
        if ("helpYouBuy".equals(preTag)) {
            this.tag = "helpYouBuy";
            this.titleText.setText("选择地址");
            this.managerText.setVisibility(View.VISIBLE);
            this.bottomRoot.setVisibility(View.GONE);
        }
    }
}
