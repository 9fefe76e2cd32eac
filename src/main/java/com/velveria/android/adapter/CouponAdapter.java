/*
 * Backs a coupon list whose first row is a header describing an Origin and whose other rows are
 * coupons, so row position p shows coupons.get(p - 1). getView builds or reuses a holder for each
 * view type and wires every coupon row to a CouponActionListener and a CouponCodeCopyListener.
 * Those listeners call back into the package-visible fields and methods here, sharing context,
 * userToken, selectedCoupon, loginIntent and collectHelper.
 */
package com.velveria.android.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveria.android.R;
import com.velveria.android.activity.AllCouponListActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Coupon;
import com.velveria.android.entity.Origin;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.UiUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Fields without the private modifier are read and written by the listener classes in this
     * package.
     */
    Context context;
    String userToken;
    Coupon selectedCoupon;
    private List<Coupon> coupons;
    private ImageLoader imageLoader;
    Intent loginIntent;
    ApiClient collectHelper;
    private Origin origin;

	/**
	 * View type values must lie between 0 and getViewTypeCount() - 1, which is 0 and 1 here.
	 */
	private final int VIEW_TYPE_HEADER = 0;
	private final int VIEW_TYPE_COUPON = 1;
	
	public CouponAdapter(Context ctx, List<Coupon> coupons,Origin origin){
		this.context = ctx;
		this.coupons = coupons;
		imageLoader = new ImageLoader(context);
		loginIntent = new Intent(ctx,NewLoginActivity.class);
		collectHelper = new ApiClient(context, null, 1);
        this.origin = origin;
	}
	public Coupon getCoupon(int position){
		return coupons.get(position);
	}
	/**
	 * Claims whichever coupon CouponActionListener last stored, and does nothing if none has been
	 * selected.
	 */
	public void collectSelectedCoupon(){
		if(selectedCoupon!=null)
			collectHelper.claimCoupon((long)selectedCoupon.getId());
	}
	public void copyToClipboard(String codeStr){
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("copy", codeStr);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Replaces the contents in place instead of swapping the reference, so the list passed to the
	 * constructor changes too; notifyDataSetChanged then redraws the rows.
	 */
	public void setCoupons(List<Coupon>coupons){
		this.coupons.clear();
		this.coupons.addAll(coupons);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// One extra row is added for the header, and a null list shows only the header. For
		// example, 3 coupons give 4 rows.
		return coupons==null?1:(coupons.size()+1);
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position==0)
			return VIEW_TYPE_HEADER;
		return VIEW_TYPE_COUPON;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// ListView passes back a convertView only for the same view type, so the tag cast below
		// matches the holder inflated here for that type.
		if(convertView == null){
			if(type==VIEW_TYPE_HEADER){
				convertView = View.inflate(context, R.layout.item_coupon_name, null);
				OriginViewHolder holder = new OriginViewHolder(this);
				holder.allCouponView = (ImageView) convertView.findViewById(R.id.iv_all_coupon);
				holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
				holder.detailView = (TextView)convertView.findViewById(R.id.tv_detail);
				holder.picView = (TextView)convertView.findViewById(R.id.tv_pic);
				convertView.setTag(holder);
			}else{
				convertView = View.inflate(context, R.layout.item_coupon, null);
				CouponViewHolder holder = new CouponViewHolder(this);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_coupon_name);
				holder.detailView = (TextView) convertView.findViewById(R.id.tv_coupon_detail);
				holder.timeView = (TextView)convertView.findViewById(R.id.tv_coupon_time);
				holder.codeNameView = (TextView)convertView.findViewById(R.id.tv_code_name);
				holder.codeView = (TextView)convertView.findViewById(R.id.tv_code_detail);
				holder.collectButton = (Button)convertView.findViewById(R.id.btn_collect);
				holder.leaveView = (TextView)convertView.findViewById(R.id.tv_leave);
				holder.amountLayout = (LinearLayout)convertView.findViewById(R.id.amount_root);
				holder.expiredLayout = (RelativeLayout)convertView.findViewById(R.id.rl_out_of_date);
				holder.integralView = (TextView) convertView.findViewById(R.id.tv_integral);
				holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
				convertView.setTag(holder);
			}
			
		}
		
		if(type==VIEW_TYPE_HEADER){
			OriginViewHolder holder = (OriginViewHolder) convertView.getTag();
			// Until an origin is given, the header stays unbound and its all-coupons image gets no
			// click handler.
			if (origin != null) {
                String logopic = origin.getLogopic();
                String desc = origin.getDesc();
                holder.allCouponView.setOnClickListener(this);
                // A logo URL shows the image and hides the text; without one, the text view shows
                // the English name if there is one and the origin name otherwise.
                if(UiUtils.isValidString(logopic)){
    				holder.logoView.setVisibility(View.VISIBLE);
    				holder.picView.setVisibility(View.GONE);
    				imageLoader.loadImage(logopic, holder.logoView, 300, false);
    			}else{
    				holder.picView.setVisibility(View.VISIBLE);
    				holder.logoView.setVisibility(View.GONE);
    				if(UiUtils.isValidString(origin.getEn()))
    					holder.picView.setText(origin.getEn());
    				else
    					holder.picView.setText(origin.getOname());
    			}
            if(UiUtils.isValidString(desc))
    			holder.detailView.setText(desc);
            }
		}else{
			CouponViewHolder holder = (CouponViewHolder) convertView.getTag();
			// Subtracting one skips the header, so position 1 shows the first coupon.
			Coupon coupon = coupons.get(position-1);
			String codeStr = coupon.getCode();
			String codeType = coupon.getCoupontype();
			int isExpired = coupon.getExpired();
			String title = coupon.getTitle();
			String desc = coupon.getDesc();
			String expireTime = coupon.getExpired_date();
			String leaveStr = coupon.getStock();
			String couponUrl = coupon.getUrl();			
			if(UiUtils.isValidString(title)){
				holder.titleView.setText(title);
			}
			if(UiUtils.isValidString(desc)){
				holder.detailView.setText("详细信息："+desc);
			}
			if(UiUtils.isValidString(expireTime)){
				holder.timeView.setText("过期时间："+expireTime);
			}
			if(UiUtils.isValidString(codeStr)){
				holder.codeView.setText(codeStr);
			}
			if(UiUtils.isValidString(leaveStr)){
				holder.leaveView.setText(leaveStr);
			}
			// The points text is written only for a non-empty value other than "0"; whether it is
			// visible is decided separately by need_integral.
			if(UiUtils.isValidString(coupon.getIntegral())&&!("0".equals(coupon.getIntegral())))
				holder.integralView.setText("消费积分： "+coupon.getIntegral());
			if(UiUtils.parseBoolean(coupon.getNeed_integral())){
				holder.integralView.setVisibility(View.VISIBLE);
			}else{
				holder.integralView.setVisibility(View.GONE);
			}
			// A URL takes precedence over the type, so any coupon with a URL gets the view button.
			// Otherwise 直接查看 shows the code with a favourite button, and other types show the
			// claim button with the amount area. With an empty type, these views keep their
			// current state.
			if(UiUtils.isValidString(codeType)){
				if(UiUtils.isValidString(couponUrl)){
					holder.codeNameView .setText("优惠券");
					holder.codeView.setVisibility(View.GONE);
					holder.collectButton.setVisibility(View.VISIBLE);
					holder.collectButton .setText("点击查看");
					holder.amountLayout.setVisibility(View.GONE);
				}else if(codeType.trim().equals("直接查看")){
					holder.codeNameView .setText("优惠码");
					holder.codeView.setVisibility(View.VISIBLE);
					holder.collectButton.setVisibility(View.VISIBLE);
					holder.collectButton .setText("加入收藏");
					holder.amountLayout.setVisibility(View.GONE);
				}else{
					holder.codeNameView .setText("优惠券");
					holder.codeView.setVisibility(View.GONE);
					holder.collectButton.setVisibility(View.VISIBLE);
					holder.collectButton .setText("点击领取");
					holder.amountLayout.setVisibility(View.VISIBLE);
				}
			}			
			// Only the value 1 marks a coupon as expired and shows the overlay.
			if(isExpired==1){
				holder.expiredLayout.setVisibility(View.VISIBLE);
			}else{
				holder.expiredLayout.setVisibility(View.GONE);
			}
			
			holder.collectButton.setTag(coupon);
			holder.couponLayout.setTag(coupon);
			// New listeners are made on each bind so they capture this row's coupon and not the
			// one a recycled view showed before.
			holder.collectButton.setOnClickListener(new CouponActionListener(this,coupon,couponUrl,codeType));
			holder.couponLayout.setOnClickListener(new CouponCodeCopyListener(this,isExpired,codeType,couponUrl,codeStr));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}


    @Override
    public void onClick(View v) {
        // Fires for the header's all-coupons image and opens the full coupon list for this origin.
        Intent intent = new Intent(context, AllCouponListActivity.class);
        intent.putExtra("origin", origin);
        context.startActivity(intent);
    }
}
