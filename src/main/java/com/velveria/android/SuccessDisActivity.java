/*
 * Confirmation screen with three taps: the back icon and the tv_refaxian button both just close
 * it, while the score button opens WebActivity on the points rules page.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SuccessDisActivity extends Activity implements View.OnClickListener {
	private TextView referButton;
	private TextView scoreButton;//积分规则按钮
	private ImageView backButton;//返回按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_success_dis);
		referButton = (TextView) findViewById(R.id.tv_refaxian);
		referButton.setOnClickListener(this);
		scoreButton = (TextView) findViewById(R.id.tv_myscore);
		scoreButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.iv_successback);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing here returns to whichever screen started this one.
		case R.id.tv_refaxian:			
			finish();
			break;
		case R.id.tv_myscore:			
			Intent intent = new Intent(this,
					WebActivity.class);
			intent.putExtra("url", "http://shop.example/home/integral_rules");
			startActivity(intent);// 积分规则 
			break;
		case R.id.iv_successback:
			finish();
			break;

		default:
			break;
		}
	}

}
