/*
 * Holds the views of one disclose list row. The constructor binds them through ButterKnife, and
 * the adapter then fills them per entry and tags parent with the entry for click handling.
 */
package com.velveria.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;

class MyDiscloseAdapter$ViewHolder {
	@Bind(R.id.ll_linked_root)
	LinearLayout parent;
	@Bind(R.id.sdv_linked)
	SimpleDraweeView sdvLinked;
	@Bind(R.id.tv_result)
	TextView tvResult;
	@Bind(R.id.tv_amount)
	TextView tvAmount;
	@Bind(R.id.tv_sales_price)
	TextView tvName;
	@Bind(R.id.tv_sales_name)
	TextView tvDesc;
	@Bind(R.id.tv_from)
	TextView tvTag;
	@Bind(R.id.tv_time)
	TextView tvTime;

	MyDiscloseAdapter$ViewHolder(View root) {
		ButterKnife.bind(this, root);
	}
}
