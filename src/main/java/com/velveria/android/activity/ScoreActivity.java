/*
 * Shows the user's points page: a header with avatar, nickname and score, above a list of exchange
 * items. onCreate calls fetchIntegrals. A request type 102 result parses the user, fills the
 * header and then calls fetchIntegralsSummary, and a type 112 result fills the list. Tapping an
 * item stores its id in exchangeId and calls checkIntegrals, and a type 113 result with data "OK"
 * opens AddressActivity with the user and that id. On restart, the shared exchangeDone flag on the
 * application decides whether to broadcast a points change and close.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.adapter.ExchangeAdapter2;
import com.velveria.android.entity.Exchange;
import com.velveria.android.entity.User;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

    ImageView headImage;
    TextView nameText;
    TextView scoreText;
    ListView listView;
    LinearLayout errorLayout;

    ImageLoader imageLoader;
    ApiClient presenter;
    User user;
    int exchangeId;
    MyApplication app;

    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        app = (MyApplication) getApplication();
        imageLoader = new ImageLoader(this);
        presenter = new ApiClient(this, null, 1);
        initViews();
        presenter.fetchIntegrals();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart/onPageEnd and onResume/onPause are paired across onResume and onPause, so
        // the page timing covers exactly the visible period. The page name is "SplashScreen" as
        // written.
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.linearError);
        listView = (ListView) findViewById(R.id.lv);
        // The header becomes list position 0 once added, which is why onItemClick skips position 0
        // and subtracts one.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_score, null);

        headImage = (ImageView) headerView.findViewById(R.id.imgHead);
        nameText = (TextView) headerView.findViewById(R.id.tvName);
        scoreText = (TextView) headerView.findViewById(R.id.tvScore);

        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    private void showUser(String result) {
        try {
            // Only the "data" object is parsed. On malformed JSON the method returns early, so the
            // header stays empty and the summary request is never sent.
            user = JsonParser.parseUser(new JSONObject(result).getJSONObject("data").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (user.avatar.startsWith("http")) {
        } else
            user.avatar = "https://s.shop.example/" + user.avatar;
        imageLoader.loadImage(user.avatar, headImage, 100, true);
        nameText.setText(user.nick);
        scoreText.setText(user.score + " 积分");
        // This request is sent only after the user was parsed and shown.
        presenter.fetchIntegralsSummary();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnLeft:
                onBackPressed();
                break;
            case R.id.btnRight:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://shop.example/home/integral_rules");
                startActivity(intent);
                break;
            case R.id.linearError:
                // INVISIBLE hides the error layout but keeps its space in the layout.
                errorLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExchangeAdapter2 adapter;
        // A ListView with a header wraps its adapter in HeaderViewListAdapter, so the real
        // ExchangeAdapter2 must be unwrapped before getItem.
        if (parent.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (ExchangeAdapter2) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (ExchangeAdapter2) parent.getAdapter();
        }
        // Before a 112 result arrives, no adapter is set and adapter is null. Position 0 is the
        // header, so tapping list row 3 reads adapter item 2.
        if(adapter!=null&&position>0){
            exchangeId = ((Exchange) adapter.getItem(position - 1)).id;
            presenter.checkIntegrals(exchangeId);
        }
    }

    @Override
    public void onResult(String result, int requestType, int httpStatus) {
        switch (requestType) {
            case 113:
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a non-"success" status shows the error layout. A success whose data is
                    // not "OK" does nothing.
                    if (object.getString("ret_status").equals("success")) {
                        if (object.getString("data").equals("OK")) {
                            Intent intent = new Intent(this, AddressActivity.class);
                            intent.putExtra("user", user);
                            intent.putExtra("id", exchangeId);
                            startActivity(intent);
                        }
                    }else errorLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 112:
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("ret_status").equals("success")) {
                        // Each successful 112 result replaces the whole adapter. An unsuccessful
                        // status or bad JSON leaves the current list as it is.
                        listView.setAdapter(new ExchangeAdapter2(this,
                                JsonParser.parseExchangeList(
                                        object.getJSONArray("data").toString())));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                presenter.getLoadingDialog().setCancelable(false);
                showUser(result);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag lives on the application object, so another screen can set it. Clearing it
        // first makes the broadcast and finish happen once per completed exchange.
        if (app.exchangeDone) {
            app.exchangeDone = false;
            sendBroadcast(new Intent("com.velveria.android.USER_INTEGRAL_CHANGE"));
            finish();
        }
    }
}
