package com.velveria.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.util.MyApplication;

/*
 * 兑换成功界面
 */
public class ExchangeSuccessActivity extends Activity
{
    ImageView leftImage;
    TextView resultView;
    TextView descView;

    String title = "";
    String desc = "";

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.imgLeft);
        resultView = (TextView) findViewById(R.id.tvResult);
        descView = (TextView) findViewById(R.id.tv);
        resultView.setText(title);
        descView.setText(desc);
        ((MyApplication) getApplication()).debugFlag = true;
        leftImage.setOnClickListener(new ExchangeBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_result);
        // A missing extra gives null, and TextView shows null as empty text.
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
