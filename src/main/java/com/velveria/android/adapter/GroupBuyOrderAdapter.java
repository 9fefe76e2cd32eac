/*
 * Shows orders in a ListView whose first row is a four-tab header and whose other rows each render
 * one order. Tapping a tab sends a "changeType" broadcast with a type number. The same numbers,
 * passed back in as tabType, decide which tab is highlighted. Each order row has buttons whose
 * visibility depends on the order's status and payment status. Every click goes to this adapter's
 * onClick, which reads the order from the button's tag. Two of the buttons open a PopTips
 * confirmation wired to an ApiClient and record the pending action and order id for later reading.
 */
package com.velveria.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.ConfirmPayActivity;
import com.velveria.android.activity.WuliuActivity;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.GroupBuyOrder;
import com.velveria.android.entity.Order;
import com.velveria.android.network.ApiClient;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.view.popupWindow.PopTips;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GroupBuyOrderAdapter extends BaseAdapter implements View.OnClickListener {

	Context context;
	List<GroupBuyOrder> orders = new ArrayList<GroupBuyOrder>();
	ImageLoader imageLoader;
	private final Display display;
	private final int typeHead = 0;
	private final int typeBill = 1;
	private final int typeBillAlt = 2;
	private final int typeBillOther = 3;

	private final int typeFooter = 4;
	/**
	 * Picks the highlighted header tab: -1, 0 and 1 each pick one tab, and any other value picks
	 * the fourth.
	 */
	private int tabType;
	private FrameLayout container;
	private final static int ACTION_RECEIVE = 0;
	private final static int ACTION_DEL = 1;
	/**
	 * Set by onClick to ACTION_RECEIVE or ACTION_DEL just before a popup is shown; stays -1 until
	 * one of those buttons is tapped.
	 */
	private int pendingAction = -1;
	private PopTips popTips;
	/**
	 * Id of the order whose popup was opened last, parsed from its string id.
	 */
	private int selectedId;
	/**
	 * Passed to every PopTips created in onClick.
	 */
	private ApiClient actionHandler;

	public GroupBuyOrderAdapter(Context context, List<GroupBuyOrder> orders, int tabType, FrameLayout container) {
		this.context = context;
		this.orders = orders;
		this.container = container;
		this.tabType = tabType;
		imageLoader = new ImageLoader(this.context);
		// The context is cast to Activity here and in onClick, so the adapter must be built with
		// an Activity.
		display = ((Activity) context).getWindowManager().getDefaultDisplay();
		actionHandler = new ApiClient(context, null, 1);

	}

	/**
	 * Builds a one-line summary from the cart's property JSON, where each value is itself a JSON
	 * string holding a "desc" field. For example, {"size":"{\"desc\":\"L\"}"} becomes "size:L  ".
	 * A parse failure on any key is printed, and the text view keeps its layout text.
	 */
	private void fillProperties(GroupBuyOrder.CartsEntity cart, TextView proper) {
		String property = cart.getProperty();
		try {
			JSONObject obj = new JSONObject(property);
			Iterator<String> iterator = obj.keys();
			String desc = "";
			while (iterator.hasNext()) {
				String key = iterator.next();
				String prop = obj.optString(key);
				String valueDesc = new JSONObject(prop).optString("desc");
				desc += key + ":" + valueDesc + "  ";
			}
			proper.setText(desc);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void bindOrder(GroupBuyOrder order, ProductViewHolder holder) {
		// The container belongs to a recycled row, so it is emptied first; otherwise lines from
		// the previously shown order would remain.
		holder.container.removeAllViews();
		List<GroupBuyOrder.CartsEntity> carts = order.getCarts();
		// Orders of type "Order" get one line per cart, and their cart list must not be null. The
		// parent name and head line appear only on the first line. Other orders get a single line
		// built from the order itself, with quantity fixed at 1.
		if ("Order".equals(order.getType())) {
			for (int i = 0; i < carts.size(); i++) {
				GroupBuyOrder.CartsEntity cart = carts.get(i);
				View orderView = View.inflate(context, R.layout.view_order_root, null);
				View headLine = orderView.findViewById(R.id.head_line);
				SimpleDraweeView image = (SimpleDraweeView) orderView.findViewById(R.id.img);
				TextView name = (TextView) orderView.findViewById(R.id.tv_name);
				TextView tvAmout = (TextView) orderView.findViewById(R.id.tv_amount);
				TextView proper = (TextView) orderView.findViewById(R.id.tv_proper);
				TextView parentName = (TextView) orderView.findViewById(R.id.tv_parent_name);
				image.setImageURI(ImageUrlUtils.getImageUri(cart.getEntity_pic()));
				name.setText(cart.getEname());
				tvAmout.setText("数量：" + cart.getQuantity() + "");
				parentName.setText(cart.getParent_name());
				if (i == 0) {
					parentName.setVisibility(View.VISIBLE);
					headLine.setVisibility(View.VISIBLE);
				} else {
					parentName.setVisibility(View.GONE);
					headLine.setVisibility(View.GONE);
				}
				fillProperties(cart, proper);
				holder.container.addView(orderView);
			}
		} else {
			View orderView = View.inflate(context, R.layout.view_order_root, null);
			SimpleDraweeView image = (SimpleDraweeView) orderView.findViewById(R.id.img);
			TextView name = (TextView) orderView.findViewById(R.id.tv_name);
			TextView tvAmout = (TextView) orderView.findViewById(R.id.tv_amount);
			TextView proper = (TextView) orderView.findViewById(R.id.tv_proper);
			TextView parentName = (TextView) orderView.findViewById(R.id.tv_parent_name);

			image.setImageURI(ImageUrlUtils.getImageUri(order.getDisplay_pic() != null ?
					order.getDisplay_pic().getFilename() : null));
			name.setText(order.getEname());
			tvAmout.setText("数量：1");
			parentName.setText(order.getEname());

			holder.container.addView(orderView);
		}

	}
	/**
	 * Sends a broadcast that carries only an action; onClick uses it right after starting the pay
	 * screen.
	 */
	private void sendTabBroadcast(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}
	/**
	 * Together with getPendingAction and getPopTips, exposes what onClick recorded for the most
	 * recent confirmation popup.
	 */
	public int getPendingId() {
		return selectedId;
	}

	/**
	 * Appends to the list passed to the constructor, so the caller sees the new orders too, then
	 * redraws.
	 */
	public void addOrders(List<GroupBuyOrder> orders) {
		this.orders.addAll(orders);
		notifyDataSetChanged();
	}

	public PopTips getPopTips() {
		return popTips;
	}

	public int getPendingAction() {
		return pendingAction;
	}

	@Override
	public int getCount() {
		// One extra row holds the header at position 0, so order i shows at position i + 1. For
		// example, 3 orders give 4 rows.
		return orders.size() + 1;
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
	public int getItemViewType(int position) {
		int type;
		if (position == 0) {
			type = typeHead;
		} else if (position == 1) {
			type = typeBill;
		} else if (position == 2) {
			type = typeBillAlt;
		} else if (position == 3) {
			type = typeBillOther;
		} else {
			type = typeFooter;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the five type values 0 to 4, since ListView requires getItemViewType to
		// return values below this count.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder headViewHolder = null;
		ProductViewHolder productViewHolder = null;
		int type;
		type = getItemViewType(position);
		if (convertView == null) {
			// Child views are looked up once per new row. The click listener is this adapter, so a
			// rebind only has to refresh the button tags, not the listeners.
			if (type != typeHead) {
				productViewHolder = new ProductViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.item_me_bill, null);
				productViewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_bill_id);
				productViewHolder.oldPriceText = (TextView) convertView.findViewById(R.id.tv_status);
				productViewHolder.saleText = (TextView) convertView.findViewById(R.id.tv_price);
				productViewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_total);
				productViewHolder.actionButton = (Button) convertView.findViewById(R.id.btn_type);
				productViewHolder.headerLine = convertView.findViewById(R.id.foot_line);
				productViewHolder.footerLine = convertView.findViewById(R.id.bottom_line);
				productViewHolder.buyButton = (Button) convertView.findViewById(R.id.btn_sure);
				productViewHolder.cartButton = (Button) convertView.findViewById(R.id.btn_wuliu);
				productViewHolder.dividerLine = convertView.findViewById(R.id.line);
				productViewHolder.shareButton = (Button) convertView.findViewById(R.id.btn_delete);
				productViewHolder.countText = (TextView) convertView.findViewById(R.id.tv_buy_4_you);
				productViewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_order_root);
				productViewHolder.shareButton.setOnClickListener(this);
				productViewHolder.buyButton.setOnClickListener(this);
				productViewHolder.cartButton.setOnClickListener(this);
				productViewHolder.actionButton.setOnClickListener(this);
				convertView.setTag(productViewHolder);
			} else {
				headViewHolder = new RecommendViewHolder(this);
				convertView = View.inflate(context, R.layout.view_order_head, null);
				headViewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_complete);
				headViewHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv_unComplete);
				headViewHolder.topLine = convertView.findViewById(R.id.complete_line);
				headViewHolder.bottomLine = convertView.findViewById(R.id.un_line);
				headViewHolder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_prepare);
				headViewHolder.leftLayout.setVisibility(View.VISIBLE);
				headViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_prepare);
				headViewHolder.topMark = convertView.findViewById(R.id.prepare_line);
				headViewHolder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_waiting);
				headViewHolder.rightLayout.setVisibility(View.VISIBLE);
				headViewHolder.countText = (TextView) convertView.findViewById(R.id.tv_waiting);
				headViewHolder.bottomMark = convertView.findViewById(R.id.waiting_line);
				headViewHolder.nameText.setOnClickListener(this);
				headViewHolder.countText.setOnClickListener(this);
				headViewHolder.titleText.setOnClickListener(this);
				headViewHolder.subtitleText.setOnClickListener(this);
				convertView.setTag(headViewHolder);
			}
		}
		if (type != typeHead) {
			productViewHolder = (ProductViewHolder) convertView.getTag();
			GroupBuyOrder order = null;
			// Only position 0 has the header type, so here position is at least 1 and the order
			// index is position - 1.
			if (position > 0) {
				order = orders.get(position - 1);
			}
			if (order != null) {
				bindOrder(order, productViewHolder);
				productViewHolder.titleText.setText(
						"订单编号: " + order.getNumber());
				// Orders without a cart list count as one item, matching the single line bindOrder
				// draws for them.
				int cartsCount = 1;
				if (order.getCarts() != null) {
					cartsCount = order.getCarts().size();
				}
				productViewHolder.priceText.setText("共" + cartsCount + "件 实付:");
				productViewHolder.saleText.setText(order.getFinalprice() + "元");
				// Tags carry the current order so onClick can tell which order a recycled row's
				// button belongs to.
				productViewHolder.actionButton.setTag(order);
				productViewHolder.cartButton.setTag(order);
				productViewHolder.buyButton.setTag(order);
				productViewHolder.shareButton.setTag(order);
				//帮你买的显示是红色，拼单显示为绿色。
				if ("Order".equals(order.getType())) {
					//帮你买
					productViewHolder.countText.setText("帮你买");
					productViewHolder.countText.setBackgroundResource(R.drawable.red_bg_and_corner);
				} else {
					productViewHolder.countText.setText("拼单");
					productViewHolder.countText.setBackgroundResource(R.drawable.green_bill_conner);
				}
				// Button visibility is recomputed from status and payment status on every bind.
				// actionButton shows for the first listed statuses or payment status "unpaid",
				// shareButton for the next set or "paid", and buyButton for its status or "paid".
				if ("订单创建".equals(order.getStatus()) ||
						"未付款".equals(order.getStatus()) ||
						"unpaid".equals(order.getPayment_status())) {
					productViewHolder.actionButton.setVisibility(View.VISIBLE);
				} else {
					productViewHolder.actionButton.setVisibility(View.GONE);
				}
				if ("已完成".equals(order.getStatus()) ||
						"已退款".equals(order.getStatus()) ||
						"已付款".equals(order.getStatus()) ||
						"paid".equals(order.getPayment_status())) {
					productViewHolder.shareButton.setVisibility(View.VISIBLE);

				} else {
					productViewHolder.shareButton.setVisibility(View.GONE);
				}
				if ("已付款".equals(order.getStatus()) ||
						"paid".equals(order.getPayment_status())) {
					productViewHolder.buyButton.setVisibility(View.VISIBLE);

				} else {
					productViewHolder.buyButton.setVisibility(View.GONE);
				}
				// cartButton is hidden only when one of the three listed values matches and the
				// status is not "paid"; otherwise it shows.
				if (("已退款".equals(order.getStatus()) ||
						"订单创建".equals(order.getStatus()) ||
						"未付款".equals(order.getPayment_status())) &&
								!"paid".equals(order.getStatus())) {
					productViewHolder.cartButton.setVisibility(View.GONE);
				} else {
					productViewHolder.cartButton.setVisibility(View.VISIBLE);
				}
				if ("已退款".equals(order.getStatus()) ||
						"closed".equals(order.getPayment_status())

						) {
					productViewHolder.oldPriceText.setVisibility(View.VISIBLE);

				} else {
					productViewHolder.oldPriceText.setVisibility(View.GONE);
				}
			}
		} else {
			headViewHolder = (RecommendViewHolder) convertView.getTag();
			// One tab label gets the coupon_detail color and its underline, while the other three
			// are grayed. For example, tabType 1 highlights tv_prepare, whose tap broadcasts type
			// 1.
			if (tabType == -1) {
				headViewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
				headViewHolder.bottomLine.setVisibility(View.GONE);
				headViewHolder.topLine.setVisibility(View.VISIBLE);
				headViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.topMark.setVisibility(View.GONE);
				headViewHolder.countText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.bottomMark.setVisibility(View.GONE);
			}
			else if (tabType == 0) {
				headViewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
				headViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.bottomLine.setVisibility(View.VISIBLE);
				headViewHolder.topLine.setVisibility(View.GONE);
				headViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.topMark.setVisibility(View.GONE);
				headViewHolder.countText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.bottomMark.setVisibility(View.GONE);
			}
			else if (tabType == 1) {
				headViewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.bottomLine.setVisibility(View.GONE);
				headViewHolder.topLine.setVisibility(View.GONE);
				headViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
				headViewHolder.topMark.setVisibility(View.VISIBLE);
				headViewHolder.countText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.bottomMark.setVisibility(View.GONE);
			}
			else {
				headViewHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.bottomLine.setVisibility(View.GONE);
				headViewHolder.topLine.setVisibility(View.GONE);
				headViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.gray_cart));
				headViewHolder.topMark.setVisibility(View.GONE);
				headViewHolder.countText.setTextColor(context.getResources().getColor(R.color.coupon_detail));
				headViewHolder.bottomMark.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Header labels broadcast "changeType" with the number getView uses to highlight them:
		// tv_complete -1, tv_unComplete 0, tv_prepare 1, tv_waiting 2.
		switch (v.getId()) {
			case R.id.tv_unComplete:
				Intent intent2 = new Intent("changeType");
				intent2.putExtra("type", 0);
				context.sendBroadcast(intent2);
				break;
			case R.id.tv_complete:
				Intent intent = new Intent("changeType");
				intent.putExtra("type", -1);
				context.sendBroadcast(intent);
				break;
			case R.id.tv_prepare:
				Intent intent3 = new Intent("changeType");
				intent3.putExtra("type", 1);
				context.sendBroadcast(intent3);
				break;
			case R.id.tv_waiting:
				Intent intent4 = new Intent("changeType");
				intent4.putExtra("type", 2);
				context.sendBroadcast(intent4);
				break;
			case R.id.btn_sure:   //确认收货
				// pendingAction and selectedId are set before the popup appears. The order id must
				// be a numeric string, or parseInt throws.
				pendingAction = ACTION_RECEIVE;
				GroupBuyOrder order1 = (GroupBuyOrder) v.getTag();
				selectedId = Integer.parseInt(order1.getId());
				popTips = new PopTips((Activity) context, "确认收货吗?", "否", "是", actionHandler);
				popTips.showAtLocation(v, Gravity.CENTER, 0, 0);
				break;
			case R.id.btn_delete:    //删除订单
				pendingAction = ACTION_DEL;
				GroupBuyOrder order = (GroupBuyOrder) v.getTag();
				selectedId = Integer.parseInt(order.getId());
				popTips = new PopTips((Activity) context, "确定删除订单吗？", "否", "是", actionHandler);
				// Only the delete popup gets this extra tip text.
				popTips.setTip("删除");
				popTips.showAtLocation(v, Gravity.CENTER, 0, 0);
				break;
			case R.id.btn_wuliu:
				Intent intent5 = new Intent(context, WuliuActivity.class);
				GroupBuyOrder orderA = (GroupBuyOrder) v.getTag();
				// The whole order goes in as an extra, which the Intent extra overloads allow only
				// for Serializable or Parcelable values.
				intent5.putExtra("Order", orderA);
				context.startActivity(intent5);
				break;
			case R.id.btn_type:    //去支付
				Intent intent6 = new Intent(context, ConfirmPayActivity.class);
				GroupBuyOrder order2 = (GroupBuyOrder) v.getTag();
				// Only the id, number, name and final price are copied into the Order handed to
				// ConfirmPayActivity.
				Order or = new Order();
				or.setId(Integer.parseInt(order2.getId()));
				or.setNumber(order2.getNumber());
				or.setEname(order2.getEname());
				or.setFinalprice(order2.getFinalprice());
				intent6.putExtra("order", or);
				context.startActivity(intent6);
				sendTabBroadcast("FinshActivity");
				break;
			default:
				break;

		}
	}
}
