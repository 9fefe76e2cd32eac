/*
 * Bottom-bar clicks first re-read the login token from LoginUtil; an empty token opens
 * NewLoginActivity, and any other token lets the click act on the current page. onCreate reads the
 * extras, creates the ApiClient, binds the views, builds the pager and registers a receiver for
 * the "Product" action, in that order. Request code 102 is the only response this activity acts
 * on: it shows the server's cart count in the title bar and broadcasts it.
 */
package com.velveria.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.g;
import com.velveria.android.adapter.MyFragmentPageAdapter;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;
import com.velveria.android.entity.Product;
import com.velveria.android.fragment.ProductFragment;
import com.velveria.android.util.AppBroadcastReceiver;
import com.velveria.android.util.BroadcastUtil;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.StringUtil;
import com.velveria.android.view.CartTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a swipeable product pager built from the "ids" int array extra, opening at "index".
 * Bottom-bar actions go through the ProductFragment of the page that is showing.
 */
public class ProductActivity extends RootActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, ResponseListener {
	
	ViewPager viewPager;
	
	MyFragmentPageAdapter pagerAdapter;
	FragmentManager fragmentManager;
	/**
	 * Product ids from the "ids" extra; each id becomes one pager page, in array order.
	 */
	int[] productIds;
	/**
	 * First page to show; it is 0 when the "index" extra is absent.
	 */
	int startIndex;
	MyApplication app;
	
	AppBroadcastReceiver cartReceiver;
	ProductReceiver productReceiver;
	
	private TextView addCartView;
	private TextView goBuyView;
	TextView cartPriceView;
	private ImageView cartAttentionView;
	
	TextView priceView;
	private LinearLayout goBuyLayout;
	private ImageView attentionView;
	
	

	CartTitleBar titleBar;
	
	Product product;
	
	private AlertDialog dialog;
		
	FrameLayout buyBarBg;
	TextView toBuyView;
	private TextView buyOutOrderView;
	
	FrameLayout carBarBg;
	private TextView carOutOrderView;
	
	/**
	 * The add-cart and buy clicks do nothing unless this is true; specsChosen then decides between
	 * confirmSelection through addToCart and a direct addOrBuy call.
	 */
	boolean skuSelected;
	boolean specsChosen;
	
	boolean isFirst = true;
	private Intent loginIntent;
	/**
	 * Starts empty and is refreshed from LoginUtil at the start of every click; the click handlers
	 * treat an empty value as not logged in.
	 */
	private String userToken = "";
	/**
	 * Created in onCreate, where its dialog is also made non-cancelable.
	 */
	ApiClient loadingDialog;

	/**
	 * Each bar view is looked up inside its include root (il_buybar, il_carbar), so its id
	 * resolves within that bar. Every clickable is routed to this activity's onClick.
	 */
	private void initViews() {
		
		titleBar = (CartTitleBar) findViewById(R.id.ctb_titlebar);

		viewPager = (ViewPager) findViewById(R.id.pager);
		
		addCartView = (TextView) findViewById(R.id.tv_add_car);
		goBuyView = (TextView) findViewById(R.id.tv_go_buy);
		cartPriceView = (TextView) findViewById(R.id.tv_cart_price);
		cartAttentionView = (ImageView) findViewById(R.id.iv_cart_attention);
		
		
		priceView = (TextView) findViewById(R.id.tv_price);
		goBuyLayout = (LinearLayout)findViewById(R.id.ll_go_buy);
		attentionView = (ImageView)findViewById(R.id.iv_attention);
		
		
		
		buyBarBg = (FrameLayout)findViewById(R.id.il_buybar).findViewById(R.id.fl_buy_bg);
		toBuyView = (TextView)findViewById(R.id.il_buybar).findViewById(R.id.tv_to_buy);
		buyOutOrderView = (TextView)findViewById(R.id.il_buybar).findViewById(R.id.tv_buy_out_order);
		buyOutOrderView.setOnClickListener(this);
		
		carBarBg = (FrameLayout)findViewById(R.id.il_carbar).findViewById(R.id.fl_car_bg);
		carOutOrderView = (TextView)findViewById(R.id.il_carbar).findViewById(R.id.tv_car_out_order);
		carOutOrderView.setOnClickListener(this);
		
		/*底部功能条*/
		addCartView.setOnClickListener(this);
		goBuyView.setOnClickListener(this);
		cartAttentionView.setOnClickListener(this);

		goBuyLayout.setOnClickListener(this);
		attentionView.setOnClickListener(this);
		
		// Built once here and reused by every click path that needs a login.
		loginIntent = new Intent(this, NewLoginActivity.class);
	}
	/**
	 * productIds and viewPager must already be set. The current item is set after the adapter, so
	 * with ids {11, 22, 33} and index 2 the pager opens on the page for 33.
	 */
	private void initPager() {
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new MyFragmentPageAdapter(fragmentManager, productIds);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(startIndex);
	}
	
	/**
	 * productReceiver stays registered until onDestroy.
	 */
	public void initReceiver() {
		
		productReceiver = new ProductReceiver(this);

		IntentFilter pfilter = new IntentFilter();
		pfilter.addAction("Product");

		registerReceiver(productReceiver, pfilter);
	}
	
	@Override
	public void handleResponse(String response, int reqCode, int pos) {
		
		// Only request code 102 is handled; every other code falls through and changes nothing.
		switch (reqCode) {
		
		/*更新购物车中的数据*/
		case 102:
			// An empty response, unparsable JSON or a "failed" ret_status leaves the title bar
			// unchanged.
			if (!"".equals(response)) {
				JSONObject json;
				try {
					json = new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
					json = null;
				}
				if (json != null) {
					String status = json.optString("ret_status");
					if (!"failed".equals(status)) {
						JSONObject jdata = (JSONObject) json.opt("data");
						String cartCount = jdata.optString("cartcount");
						// The count is trimmed and parsed, so " 3 " becomes 3. A non-numeric value
						// is caught and logged, and then neither the title bar nor the broadcast
						// is updated.
						if (StringUtil.isNotEmpty(cartCount)) {
							int count = 0;
							try {
								count = Integer.valueOf(cartCount.trim());
								titleBar.setCartCount(count);
								BroadcastUtil.send(ProductActivity.this, "com.velveria.android.UPDATE_CART_COUNT", count);
							} catch (Throwable th) {
								th.printStackTrace();
							}
							
						}
									
					}
				}
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Only these four views are toggled; goBuyLayout and the two out-order views keep their
	 * clickable state.
	 */
	public void setButtonsClickable(boolean clickable) {
		addCartView.setClickable(clickable);
		goBuyView.setClickable(clickable);
		cartAttentionView.setClickable(clickable);
		
		attentionView.setClickable(clickable);

	}

	/**
	 * An empty token opens login. Otherwise the out order is submitted through the shown page's
	 * fragment.
	 */
	public void checkLoginAndBuy() {
		// userToken holds whatever the most recent click read from LoginUtil.
		if (userToken.equals("")) {
			startActivity(loginIntent);
		} else {
			((ProductFragment)pagerAdapter.getItem(viewPager.getCurrentItem())).submitOutOrder();
		}
	} 

	/**
	 * 将商品添加到购物车或购买该商品
	 * @param flag
	 */
	public void addToCart(boolean flag){
		// The mode is set on the page's fragment before confirmSelection, so the confirmation runs
		// with the mode passed in here.
		ProductFragment productFragment = (ProductFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
		productFragment.setAddToCart(flag);
		productFragment.confirmSelection();
	}
	
	public boolean isBuyable() {
		// Returns true only for "1" or "true". Any other value, including null, gives false; for
		// example "yes" is false.
		String isbuy = product.isbuy;
		return !"0".equals(isbuy) && !"false".equals(isbuy) 
				&& ("1".equals(isbuy) || "true".equals(isbuy));
	}

	@Override
	public void onClick(View paramView) {
		// The token is read again on each click, so a login finished in NewLoginActivity takes
		// effect once the user comes back.
		userToken = LoginUtil.getToken(ProductActivity.this);
		switch (paramView.getId()) {
		case R.id.tv_close:

			dialog.dismiss();
			break;
		case R.id.ll_go_buy:
			((ProductFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).goBuy();
			break;
		case R.id.tv_buy_out_order:
			checkLoginAndBuy();
			break;
			
		case R.id.tv_add_car: //添加购物车
			// When logged in, the fragment's confirmSelection runs in add-to-cart mode if specs
			// were chosen. Otherwise addOrBuy is called with an empty JSON object, true and an
			// empty string.
			if (userToken.equals("")) {
				startActivity(loginIntent);
			} else {
				if(skuSelected) {
					if (specsChosen) {
						addToCart(true);
					} else { 
						ProductFragment productFragment = (ProductFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
						
						productFragment.addOrBuy(new JSONObject().toString(), true, "");
					}
				}
			}
			break;
		case R.id.tv_go_buy: // 手机购
			// The same gating as adding to the cart, but false is passed so the fragment buys
			// instead.
			if (userToken.equals("")) {
				startActivity(loginIntent);
			} else {
				if(skuSelected) {
					if (specsChosen) {
						addToCart(false);
					} else {
						ProductFragment productFragment = (ProductFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
						
						productFragment.addOrBuy(new JSONObject().toString(),false, "");
					}
				}
			}
			break;
			
		case R.id.tv_car_out_order:
			checkLoginAndBuy();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initViews runs its findViewById calls, and the extras must
		// be read before initPager uses them.
		this.setContentView(R.layout.activity_product);
		productIds = getIntent().getIntArrayExtra("ids");
		startIndex = getIntent().getIntExtra("index", 0);

		loadingDialog = new ApiClient(this, null, 1);
		loadingDialog.getDialog().setCancelable(false);

		app = (MyApplication) getApplication();

		initViews();
		
		initPager();
	
		cartReceiver = new AppBroadcastReceiver(this);
		initReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (productReceiver != null || cartReceiver != null) {
			unregisterReceiver(productReceiver);
			unregisterReceiver(cartReceiver);
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		g.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		g.b(this);
	}

	/**
	 * Showing or dismissing a dialog needs no handling here.
	 */
	@Override
	public void onShow(DialogInterface paramDialogInterface) {
		
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		
	}


}
