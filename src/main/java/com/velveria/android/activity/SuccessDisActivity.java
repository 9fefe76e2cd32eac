/*
 * Shows a result screen with three tappable views. The back image and the refund text both close
 * it, and the score text opens WebActivity on the integral rules page while this screen stays
 * open. onCreate finds each view by id and registers this activity as the click listener for all
 * three.
 */
package com.velveria.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.R;

public class SuccessDisActivity extends Activity implements View.OnClickListener {
    private TextView refundView, scoreView;
    private ImageView backView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_successback:
                finish();
                break;
            // Has the same effect as the back image: it only finishes the activity.
            case R.id.tv_refaxian:
                finish();
                break;
            case R.id.tv_myscore:
                Intent intent =new Intent(this,WebActivity.class);
                intent.putExtra("url", "http://shop.example/home/integral_rules");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_success_dis);
        refundView = (TextView) findViewById(R.id.tv_refaxian);
        refundView.setOnClickListener(this);
        scoreView = (TextView) findViewById(R.id.tv_myscore);
        scoreView.setOnClickListener(this);
        backView = (ImageView) findViewById(R.id.iv_successback);
        backView.setOnClickListener(this);
    }
}
