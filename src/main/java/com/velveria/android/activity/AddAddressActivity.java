/*
 * Shows the user's addresses in a list and works in one of two modes held in the tag field. In
 * pick mode (helpYouBuy), tapping a row asks the server to make it the default. In manage mode
 * (userToAddress), tapping a row opens ChangeNewAddressActivity to edit it, and a long press opens
 * the PopTips delete prompt. The list is fetched on every onResume, and each server reply comes
 * back through onResult, keyed by request type: 159 for the list, 160 for setting the default, 198
 * for deletion. The manage button switches pick mode to manage mode in place, and onResume
 * switches back to pick mode whenever preTag is helpYouBuy.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.AddressAdapter;
import com.velveria.android.entity.Address;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopTips;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {
    private ImageView backImg;
    private ApiClient presenter;
    private AddressAdapter adapter;
    /**
     * The two mode values compared against tag; item taps and long presses do nothing when tag
     * matches neither.
     */
    private static final String userToAddress = "userToAddress";
    private static final String helpYouBuy = "helpYouBuy";
    /**
     * Starts from the "tag" extra and is changed by the manage button and by onResume, so the
     * current mode can differ from what the intent asked for.
     */
    private String tag;
    Address selectedAddress;
    private TextView titleTv;
    /**
     * Read once in onCreate; while it equals helpYouBuy, every onResume puts the screen back into
     * pick mode.
     */
    private String preTag;
    private TextView managerTv;
    private Button addButton;
    private RelativeLayout bottomRoot;
    private ListView addressListView;
    /**
     * Row tapped in pick mode, kept until the 160 reply so that the same row can be marked and
     * read back.
     */
    private int position;
    private PopTips popTips;
    private List<Address> addressList = new ArrayList<>();
    private final int defaultPosition = 0;
    /**
     * Written together with longClickPosition on each long press: the id is what gets deleted and
     * the position is which list entry is removed on success.
     */
    private int addressId = 0;
    private int longClickPosition = 0;
    private Handler handler;

    /**
     * Deletes the address stored by the most recent long press; the success reply is handled by
     * the 198 branch of onResult.
     */
    public void deleteSelectedAddress() {
       presenter.deleteAddress(addressId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Switches to manage mode without reloading the list, so later taps edit and long
            // presses delete.
            case R.id.tv_manager:
                adapter.setAllShowRight(true);
                titleTv.setText("地址管理");
                tag = userToAddress;
                managerTv.setVisibility(View.GONE);
                bottomRoot.setVisibility(View.VISIBLE);
                break;
            case R.id.add_btn:
                Intent intent = new Intent(AddAddressActivity.this, ChangeNewAddressActivity.class);
                // type 1 with no address here, against type 2 with the tapped address in
                // onItemClick, is how the two launches of the editor differ.
                intent.putExtra("type", 1);
                startActivity(intent);


                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        setStatusBarStyle(true);

        addressListView = (ListView) findViewById(R.id.lv_address);
        addButton = (Button) findViewById(R.id.add_btn);
        backImg = (ImageView) findViewById(R.id.back_img);
        bottomRoot = (RelativeLayout) findViewById(R.id.bottom_root);
        managerTv = (TextView) findViewById(R.id.tv_manager);
        titleTv = (TextView) findViewById(R.id.tv_address_name);
        managerTv.setOnClickListener(this);
        backImg.setOnClickListener(this);
        addButton.setOnClickListener(this);

        adapter = new AddressAdapter(this, addressList);
        addressListView.setOnItemClickListener(this);
        addressListView.setOnItemLongClickListener(this);
        addressListView.setAdapter(adapter);

        // The constant.equals(tag) checks keep a missing extra from throwing; a null tag gets the
        // manage layout below.
        tag = getIntent().getStringExtra("tag");
        preTag = getIntent().getStringExtra("preTag");

        if(helpYouBuy.equals(tag)){
            titleTv.setText("选择地址");
            managerTv.setVisibility(View.VISIBLE);
            bottomRoot.setVisibility(View.GONE);
        } else {
            titleTv.setText("地址管理");
            managerTv.setVisibility(View.GONE);
            bottomRoot.setVisibility(View.VISIBLE);
        }

        // The presenter must exist before PopTips, which is given it, and before onResume calls
        // fetchAddressList.
        presenter = new ApiClient(this, null, 1);
        // Created before any 160 reply can arrive, because that reply posts a delayed message to
        // it.
        handler = new AddAddressHandler(this);
        popTips = new PopTips(this, "删除我的地址!", "否", "是", presenter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending what=0 message so the delayed hand-back cannot run after the screen
            // is destroyed.
            handler.removeMessages(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (userToAddress.equals(tag)) {
            Intent intent = new Intent(AddAddressActivity.this, ChangeNewAddressActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("address", adapter.getAddress(position));
            startActivity(intent);
        } else if (helpYouBuy.equals(tag)) {
            this.position = position;
            // The row id is sent as the address id, and the position is kept so the reply can
            // select that row.
            presenter.setDefaultAddress((int)id);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (userToAddress.equals(tag)) {
            addressId = (int) adapter.getItemId(position);
            longClickPosition = position;
            popTips.showAtLocation(titleTv, Gravity.CENTER, 0, 0);
        }
        // Returns true in every mode so the long press is consumed and is not followed by an item
        // tap.
        return true;
    }

    @Override
    public void onResult(String response, int requestType, int status) {
        if (requestType == 159) {
            if (response != null) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String retStatus = jsonResponse.getString("ret_status");
                    if (retStatus.equals("success")) {
                        // On a non-success status the current list and adapter are left as they
                        // were.
                        List<Address> temp = JsonParser.parseAddressList(jsonResponse.getString("data"));

                        // Both modes keep addressList in step with the adapter, which deletion by
                        // index below relies on.
                        if (helpYouBuy.equals(this.tag)) {
                            addressList = temp;
                            adapter.replaceAddresses(temp, false);
                        } else {
                            addressList = temp;
                            adapter.replaceAddresses(temp, true);
                        }
                    }


                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if (requestType == 160) {
            if (response != null) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String retStatus = jsonResponse.getString("ret_status");
                    if (retStatus.equals("success")) {
                        ToastUtils.showToast(this, "设置地址成功");
                        // Uses the position saved in onItemClick, not any value carried in the
                        // reply.
                        adapter.selectAddress(this.position);
                        selectedAddress = adapter.getAddress(this.position);
                        // the handler hands the chosen address back shortly after the toast
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessageDelayed(message, 300);
                    } else {
                        ToastUtils.showToast(this, "出错了");
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Every requestType other than 159 and 160 lands here, but only 198 is acted on. Parse errors
            // are printed and the list is left unchanged.
            try {
                if (198 == requestType) {
                    JSONObject jsonResponse = new JSONObject(response );
                    String retStatus = jsonResponse.getString("ret_status");
                    if (retStatus.equals("success")) {
                        ToastUtils.showToast(this,"删除成功!");
                        // Removes by the long-pressed status, which holds only while addressList
                        // has the same order as the adapter rows.
                        addressList.remove(longClickPosition);
                        adapter.replaceAddresses(addressList,true);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate too, so this call performs the initial load as
        // well as the refresh after returning from the editor.
        presenter.fetchAddressList();
        if(helpYouBuy.equals(preTag)) {
            tag = helpYouBuy;
            titleTv.setText("选择地址");
            managerTv.setVisibility(View.VISIBLE);
            bottomRoot.setVisibility(View.GONE);
        }
    }
}
