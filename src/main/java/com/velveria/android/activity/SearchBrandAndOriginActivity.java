/*
 * Searches brands or origins as the user types and reports the chosen name by broadcast. The
 * "SearchType" extra selects the mode: "BRAND", or anything else as origin. The mode decides the
 * badge image, the description text and which ApiClient search runs. Each non-empty text change
 * sends a search and echoes the text into the title row. Results for request types 301 and 302
 * replace the brand or origin list. Picking an item, or tapping the title row to use the typed
 * text, broadcasts SELECT_TAG with name and type and closes the screen.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.adapter.BrandOriginAdapter;
import com.velveria.android.entity.SearchBrand;
import com.velveria.android.entity.SearchOrigin;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBrandAndOriginActivity extends AppCompatActivity implements
        TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {
    @Bind(R.id.et_keyword)
    EditText etKeyword;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.ll_search_head)
    RelativeLayout llSearchHead;
    @Bind(R.id.iv_search_badge)
    SimpleDraweeView ivSearchBadge;
    @Bind(R.id.tv_serch_keyworld)
    TextView tvSerchKeyworld;
    @Bind(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.lv_brand_origin)
    ListView lvBrandOrigin;

    private ApiClient presenter;
    private BrandOriginAdapter adapter;
    private List<SearchBrand> brands = new ArrayList<SearchBrand>();
    private List<SearchOrigin> origins = new ArrayList<SearchOrigin>();
    private SearchBrand selectedBrand;
    private SearchOrigin selectedOrigin;
    /**
     * Replaced in onCreate by the intent extra. Callers must supply SearchType, because onCreate
     * calls equals on it directly.
     */
    private String searchType = "BRAND";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_brand_and_origin);
        // Must follow setContentView, since the binder looks the views up in the inflated layout.
        // The @Bind fields are null until then.
        ButterKnife.bind(this);
        searchType = getIntent().getStringExtra("SearchType");
        if (searchType.equals("BRAND")) {
            ivSearchBadge.setImageURI(Uri.parse("res://com.velveria.android/2130837860"));
            tvDesc.setText("添加品牌:");
        } else {
            ivSearchBadge.setImageURI(Uri.parse("res://com.velveria.android/2130837861"));
            tvDesc.setText("添加来源:");
        }
        etKeyword.addTextChangedListener(this);
        presenter = new ApiClient(this, null, 1);
    }

    /**
     * The adapter is built once. Later calls pass the current list objects through setData,
     * because onResult replaces brands and origins with newly parsed lists instead of refilling
     * the originals.
     */
    private void refreshList(){
        if (adapter == null) {
            adapter = new BrandOriginAdapter(this, brands, origins, searchType);
        }else adapter.setData(brands, origins);
        lvBrandOrigin.setAdapter(adapter);
        lvBrandOrigin.setOnItemClickListener(this);
    }

    private void broadcastSelection(String action, String name, String type){
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Empty text sends no request. It clears both lists and the title row, so erasing the
        // field empties the results.
        if (!"".equals(content)) {
            // The loading dialog is made non-cancelable before every search.
            presenter.getLoadingDialog().setCancelable(false);
            if (searchType.equals("BRAND"))
                presenter.searchBrands(content);
            else presenter.searchOrigins(content);
            tvSerchKeyworld.setText(content);
        } else {
            tvSerchKeyworld.setText("");
            brands.clear();
            origins.clear();
            refreshList();
        }
    }

    @OnClick({R.id.tv_cancle, R.id.ll_search_title})
    @Override
    public void onClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.ll_search_title:
                content = tvSerchKeyworld.getText().toString();
                // With an empty title row the tap does nothing and the screen stays open.
                if (!"".equals(content)) {
                    if (searchType.equals("BRAND")) {
                        broadcastSelection("com.velveria.android.SELECT_TAG", content, "BRAND");
                    } else {
                        broadcastSelection("com.velveria.android.SELECT_TAG", content, "ORIGIN");
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (searchType.equals("BRAND")) {
            // This list has no header, so position maps straight to an adapter item. The cast
            // follows the mode, so the list contents must match searchType.
            selectedBrand = (SearchBrand) parent.getAdapter().getItem(position);
            broadcastSelection("com.velveria.android.SELECT_TAG", selectedBrand.getName(), "BRAND");
        } else {
            selectedOrigin = (SearchOrigin) parent.getAdapter().getItem(position);
            broadcastSelection("com.velveria.android.SELECT_TAG", selectedOrigin.getOname(), "ORIGIN");
        }
        finish();
    }

    @Override
    public void onResult(String result, int requestType, int httpStatus) {
        try {
            JSONObject object = new JSONObject(result);
            if (requestType == 301) {
                if (object.getString("ret_status").equals("success")) {
                    // clear empties the old list object, which the adapter may still hold, before
                    // the reference is replaced by the parsed list.
                    brands .clear();
                    brands = JsonParser.parseSearchBrandList(object.getString("data"));
                    refreshList();
                }
            } else if(requestType == 302){
                origins.clear();
                origins = JsonParser.parseSearchOriginList(object.getString("data"));
                refreshList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
