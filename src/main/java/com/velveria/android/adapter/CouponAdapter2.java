/*
 * Lists coupons in a ListView, showing each coupon's code with a copy button and marking expired
 * ones. The adapter keeps the caller's list by reference, so addCoupons and removeAt change that
 * same list and then redraw. getView reuses rows through CouponViewHolder2 and attaches a new
 * CouponCopyListener on every bind. That listener calls back into copyToClipboard only for coupons
 * whose expired value is not 1.
 */
package com.velveria.android.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveria.android.R;
import com.velveria.android.entity.Coupon;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {
	
	private Context context;

	private List<Coupon> coupons;

	public CouponAdapter2(Context context, List<Coupon> coupons){
		this.context = context;
		this.coupons = coupons;
		// Flags are set here and again after each append; removeAt does not rescan.
		markOutOfDate(coupons);
	}
	
	public int getCouponId(int i){
		return coupons.get(i).getId();
	}
	
	/**
	 * Replaces the system clipboard's primary clip with the code as plain text, then shows a short
	 * toast.
	 */
	public void copyToClipboard(String code){
		ClipboardManager cmb = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
		cmb.setPrimaryClip(ClipData.newPlainText("copy", code));
		Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
	}
	
	public void addCoupons(List<Coupon> coupons){
		// Appends to the list given to the constructor, so the caller's list grows too. The whole
		// list is scanned again before redrawing.
		this.coupons.addAll(coupons);
		markOutOfDate(this.coupons);
		notifyDataSetChanged();
	}
	
	public void removeAt(int position){
		// Only the upper bound is checked: with 3 coupons, removeAt(3) does nothing.
		if(position < coupons.size()){
			coupons.remove(position);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * A null list is ignored; the scan flags the first coupon whose expired value is 1 and stops
	 * there.
	 */
	public void markOutOfDate(List<Coupon> coupons){
		if(coupons != null){
			for (int i = 0; i < coupons.size(); i++) {
				Coupon coupon = coupons.get(i);
				if(coupon.getExpired() == 1){
					coupon.setIsOutOfDate(true);
					return;
				}
			}
		}
	}
	@Override
	public int getCount() {
		return coupons != null?coupons.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder2 holder = null;
		if(convertView == null){
			// A new row inflates the layout once and keeps its child views in a holder stored as
			// the view's tag. Recycled rows read that holder back.
			holder = new CouponViewHolder2(this);
			convertView = View.inflate(context, R.layout.item_my_coupon, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_coupon_name);
			holder.detailText = (TextView)convertView.findViewById(R.id.tv_coupon_detail);
			holder.timeText = (TextView)convertView.findViewById(R.id.tv_coupon_time);
			holder.codeNameText = (TextView)convertView.findViewById(R.id.tv_code_name);
			holder.codeDetailText = (TextView)convertView.findViewById(R.id.tv_code_detail);
			holder.copyButton = (Button)convertView.findViewById(R.id.btn_collect);
			holder.getButton = (Button)convertView.findViewById(R.id.btn_get);
			holder.leaveText = (TextView)convertView.findViewById(R.id.tv_leave);
			holder.amountRoot = (LinearLayout)convertView.findViewById(R.id.amount_root);
			holder.outOfDateRoot = (RelativeLayout)convertView.findViewById(R.id.rl_out_of_date);
			holder.couponRoot = (LinearLayout)convertView.findViewById(R.id.ll_coupon);
			holder.outOfDateLayer = (FrameLayout)convertView.findViewById(R.id.fl_out_of_date);
			convertView.setTag(holder);
		}else{
			holder = (CouponViewHolder2) convertView.getTag();
		}
		Coupon coupon = coupons.get(position);
		String code = coupon.getCode();
		int expired = coupon.getExpired();
		String couponName = coupon.getTitle();
		String desc = coupon.getDesc();
		String expiredData = coupon.getExpired_date();
		String discount = coupon.getStock();
		holder.couponRoot.setClickable(false);
		holder.nameText.setText(couponName);
		holder.detailText.setText("详细信息："+desc);
		holder.timeText.setText("过期时间："+expiredData);
		holder.codeDetailText.setText(code);
		holder.leaveText.setText(discount);
		holder.codeNameText.setText("优惠码");
		holder.codeDetailText.setVisibility(View.VISIBLE);
		holder.copyButton.setVisibility(View.VISIBLE);
		holder.copyButton.setText("复制");
		holder.getButton.setVisibility(View.GONE);
		holder.amountRoot.setVisibility(View.GONE);
		// The banner follows expired == 1, while the overlay below follows the flag set by
		// markOutOfDate. Both branches set visibility so a recycled row drops the last coupon's
		// state.
		if(expired == 1 ){
			holder.outOfDateRoot.setVisibility(View.VISIBLE);
		}else{
			holder.outOfDateRoot.setVisibility(View.GONE);
		}
		if(coupon.isOutOfDate()){
			holder.outOfDateLayer.setVisibility(View.VISIBLE);
		}else{
			holder.outOfDateLayer.setVisibility(View.GONE);
		}
		// A fresh listener on each bind captures this coupon's code, so a recycled button never
		// copies the previous coupon's code.
		holder.copyButton.setOnClickListener(new CouponCopyListener(this,expired,code));
		return convertView;
	}

}
