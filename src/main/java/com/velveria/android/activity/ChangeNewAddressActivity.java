/*
 * Collects a delivery address in a form and saves it to the server, either as a new address or as
 * an edit of the one passed in. onCreate fills the form when editing. The region goes out to
 * SelectDistrictActivity and comes back through fields on MyApplication, which onResume reads. ID
 * photos come back through onActivityResult into idfront or idback, depending on which image was
 * tapped. Saving checks the text fields and calls ApiClient; its reply reaches onResult, which on
 * success flags the application for refresh and closes the screen.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Address;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopIdCardPhoto;

import java.io.File;

import org.json.JSONObject;

/**
 * New ("type" 1) or edited ("type" 2, with "address") delivery address: name, phone, region
 * (SelectDistrictActivity), street, ID number and the two ID card photos (PopIdCardPhoto, results
 * 257 camera / 259 album). Saved with user/newaddressv2 (132) or user/editaddressv2 (136).
 */
public class ChangeNewAddressActivity extends BaseActivity {

    /**
     * 1 creates a new address and 2 edits the one in address; the intent's default is 1. Any other
     * value, or 2 without an address, saves as a new address.
     */
    private int type;
    private Address address;
    private MyApplication app;
    private ApiClient requester;

    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView regionText;
    private EditText detailEdit;
    private EditText idnumberEdit;
    private ImageView idfrontImage;
    private ImageView idbackImage;
    private PopIdCardPhoto photoPopup;

    /**
     * These are kept apart from regionText because the request sends the three parts, not the
     * displayed string. They stay empty until a region is picked or an edited address supplies
     * them.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /** Photos not chosen stay at a path that does not exist, which the upload skips. */
    private File idfront = new File("");
    private File idback = new File("");
    /** Which photo the open PopIdCardPhoto is for. */
    private boolean pickingFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_new_address);
        app = (MyApplication) getApplication();
        requester = new ApiClient(this, null, 1);
        type = getIntent().getIntExtra("type", 1);
        address = (Address) getIntent().getSerializableExtra("address");

        nameEdit = (EditText) findViewById(R.id.et_name);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        regionText = (TextView) findViewById(R.id.tv_region);
        detailEdit = (EditText) findViewById(R.id.et_detail);
        idnumberEdit = (EditText) findViewById(R.id.et_idnumber);
        idfrontImage = (ImageView) findViewById(R.id.iv_idfront);
        idbackImage = (ImageView) findViewById(R.id.iv_idback);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        regionText.setOnClickListener(this);
        idfrontImage.setOnClickListener(this);
        idbackImage.setOnClickListener(this);

        // Edit mode needs both type 2 and an address. Type 2 without the extra shows an empty form
        // and, on save, adds a new address.
        if (type == 2 && address != null) {
            ((TextView) findViewById(R.id.tv_title)).setText("编辑地址");
            nameEdit.setText(address.getName());
            mobileEdit.setText(address.getMobile());
            province = address.getProvince();
            city = address.getCity();
            district = address.getDistrict();
            regionText.setText(province + " " + city + " " + district);
            detailEdit.setText(address.getDetail());
            idnumberEdit.setText(address.getIdnumber());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SelectDistrictActivity leaves the picked province, city and district in regionNames.
        if (app.regionSelected) {
            app.regionSelected = false;
            province = app.regionNames[0];
            city = app.regionNames[1];
            district = app.regionNames[2];
            regionText.setText(province + " " + city + " " + district);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_region:
                startActivity(new Intent(this, SelectDistrictActivity.class));
                break;
            case R.id.iv_idfront:
            case R.id.iv_idback:
                // Both images share one popup, and pickingFront records which one asked, so
                // onActivityResult stores the photo in the matching field.
                pickingFront = v.getId() == R.id.iv_idfront;
                // The popup is made on the first tap and then reused, so a camera result can read
                // the photo file from the same instance.
                if (photoPopup == null) {
                    photoPopup = new PopIdCardPhoto(this);
                }
                photoPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_save:
                String name = nameEdit.getText().toString().trim();
                String mobile = mobileEdit.getText().toString().trim();
                String detail = detailEdit.getText().toString().trim();
                String idnumber = idnumberEdit.getText().toString().trim();
                // Only name, mobile and street are required; an empty region or ID number is sent
                // as it is. Because of the trim, a field holding only spaces counts as empty.
                if (name.length() == 0 || mobile.length() == 0 || detail.length() == 0) {
                    ToastUtils.showToast(this, "信息不允许有空");
                    break;
                }
                // This is the same condition as in onCreate, so the save follows the way the form
                // was filled.
                if (type == 2 && address != null) {
                    requester.editAddressV2(name, mobile, province, city, district, detail,
                            address.getId(), "", idnumber, idfront, idback);
                } else {
                    requester.addAddressV2(name, mobile, province, city, district, detail,
                            "", idnumber, idfront, idback);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick keeps the photo chosen earlier.
        if (resultCode != RESULT_OK) {
            return;
        }
        File photo = null;
        if (requestCode == 257) {
            // For 257 the photo file comes from the popup, not from the result intent.
            photo = photoPopup.getPhotoFile();
        } else if (requestCode == 259 && data != null && data.getData() != null) {
            // For 259 the album's content uri is turned into a file path by MainActivity.getPath.
            // A null path leaves the current photo unchanged.
            String path = MainActivity.getPath(this, data.getData());
            if (path != null) {
                photo = new File(path);
            }
        }
        if (photo == null) {
            return;
        }
        if (pickingFront) {
            idfront = photo;
            idfrontImage.setImageURI(Uri.fromFile(photo));
        } else {
            idback = photo;
            idbackImage.setImageURI(Uri.fromFile(photo));
        }
    }

    @Override
    public void onResult(String json, int requestType, int status) {
        // Replies to any other request type are ignored.
        if (requestType != 132 && requestType != 136) {
            return;
        }
        String retStatus = "";
        String data = "";
        // retStatus is read before data, so a success reply without data still finishes. A reply
        // that cannot be parsed leaves both empty and shows an empty toast.
        try {
            JSONObject obj = new JSONObject(json);
            retStatus = obj.getString("ret_status");
            data = obj.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (retStatus.equals("success")) {
            // The buy page reloads its addresses on restart; the address list reloads on resume.
            app.needRefresh = true;
            finish();
        } else {
            ToastUtils.showToast(this, data);
        }
    }
}
