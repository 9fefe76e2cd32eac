/*
 * Shows the outcome of an exchange. onCreate reads the "title" and "desc" intent extras, and
 * initViews places them in the result and description views. initViews also raises the
 * application's userInfoChanged flag, which MainActivity turns into a USER_INFO_CHANGE broadcast,
 * and gives the left image an ExchangeBackListener built on this activity.
 */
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
        ((MyApplication) getApplication()).userInfoChanged = true;
        leftImage.setOnClickListener(new ExchangeBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_result);
        // A missing extra yields null here, replacing the empty default, and setText(null) then
        // shows empty text.
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.b.a.g.b("SplashScreen");
        com.b.a.g.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.b.a.g.a("SplashScreen");
        com.b.a.g.b(this);
    }
}
