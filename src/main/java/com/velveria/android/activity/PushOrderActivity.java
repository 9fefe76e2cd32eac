/*
 * Order-confirmation screen that builds a checkout from the cart rows and promotions passed in the
 * launching intent. onCreate reads those lists and folds the promotions into a discount; initViews
 * then wires the list header and footer, and initData computes the totals and sends the first
 * request. Server replies arrive in onResult, keyed by request type. One branch sets the points
 * deduction and then asks for addresses, another fills in the first address, and a successful
 * order submit opens the payment screen. The click and checkbox handlers share the fields address,
 * promoCode, cartIds and payType, which the order submit reads.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.adapter.ShoppingCartAdapter;
import com.velveria.android.entity.Address;
import com.velveria.android.entity.Order;
import com.velveria.android.entity.PromoCode;
import com.velveria.android.entity.Promotion;
import com.velveria.android.entity.ShoppingCart;
import com.velveria.android.network.ApiClient;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.util.BroadcastSender;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.NumberFormatUtils;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.CartTitleBar;
import com.velveria.android.view.pullListView.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResultCallback {
    private MyApplication app;

    private View headerView;
    private View footerView;

    private LinearLayout scrollView;
    private CustomListView listView;
    private EditText leaveMsgEdit;
    private TextView nameAndPhoneText;
    private TextView addressText;
    private TextView idNumberText;
    private TextView hasIdText;
    TextView totalPriceText;
    private TextView createOrderText;
    private TextView scoreText;
    private TextView helpText;
    TextView reYouhuiText;
    private LinearLayout addressLayout;
    private RelativeLayout youhuiLayout;
    private ImageView backIcon;

    CheckBox scoreCheckBox;

    private PushOrderReceiver changeReceiver;

    private List<Address> addresses = new ArrayList<Address>();
    /**
     * Cart rows from the intent; every price loop skips rows with is_head set, so only the other
     * rows count toward the totals and cartIds.
     */
    private ArrayList<ShoppingCart> carts = new ArrayList<ShoppingCart>();
    private ArrayList<Promotion> promotions = new ArrayList<>();
    private ShoppingCartAdapter orderAdapter;

    private ApiClient requestHelper;

    /**
     * Package-private, unlike most fields here, so other code in this package can set it. It stays
     * null until a 159 reply yields at least one address, and onClick refuses to submit while it
     * is null.
     */
    Address address;
    PromoCode promoCode;

    /**
     * Points deduction from the last successful 165 reply; it is only subtracted from the
     * displayed total, never from what formatTotalPrice returns.
     */
    private float scorePrice = 0;
    /**
     * Ids of the non-head rows, rebuilt on each formatTotalPrice call; the submit sends its
     * toString form, so ids 3 and 7 go out as the string [3, 7].
     */
    private ArrayList cartIds = new ArrayList();

    /**
     * Either 0 or 1: set to 1 when the points box is checked and back to 0 when it is unchecked,
     * then sent with the order.
     */
    private int payType = 0;

    /**
     * True until the first successful 165 reply, which only shows the points text and leaves the
     * total untouched.
     */
    private boolean firstLoad = true;

    @Bind(R.id.tv_yf)
    TextView tvYf;

    /**
     * The receiver is given this activity and listens for the two actions below; onDestroy
     * unregisters it.
     */
    private void registerChangeReceiver() {
        changeReceiver = new PushOrderReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("changeAddress");
        filter.addAction("com.velveria.android.CHOSE_YOUHUI");
        registerReceiver(changeReceiver, filter);
    }

    /**
     * Requires address to be non-null. The badge text and background depend on whether idnumber is
     * non-empty, and the badge is made visible only here, so it keeps its layout state until an
     * address arrives.
     */
    final void refreshAddressView() {
        nameAndPhoneText.setText(address.name + " " + address.mobile);
        addressText.setText(address.address);
        idNumberText.setText(address.idnumber);
        if (address.idnumber != null && !address.idnumber.equals("")) {
            hasIdText.setText("已上传身份证照片");
            hasIdText.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg_and_corner));
        } else {
            hasIdText.setText("无身份证照片");
            hasIdText.setBackgroundDrawable(getResources().getDrawable(R.drawable.address_corner_gray));
        }
        hasIdText.setVisibility(View.VISIBLE);
    }

    /**
     * Sums, over non-head rows, price_now times quantity plus postage plus transfer fee, then
     * subtracts promotionDiscount. Example: one row at 100 with quantity 2, postage "10" and fee
     * "5" gives 215, and a discount of 15 gives formatPrice(200). The postage and fee strings must
     * parse as floats, or Float.valueOf throws. It refills cartIds as a side effect, so it must
     * have run before a submit.
     */
    final String formatTotalPrice() {
        cartIds.clear();
        float price = 0;
        for (int i = 0; i < carts.size(); i++) {
            ShoppingCart cart = carts.get(i);
            if (!cart.is_head) {
                price = price + (cart.price_now * cart.quantity + Float.valueOf(cart.offical_site_postage) + Float.valueOf(cart.transfer_fee));
                cartIds.add(Integer.valueOf(cart.id));
            }
        }
        return NumberFormatUtils.formatPrice(price - promotionDiscount);
    }

    /**
     * Adds transfer fee, postage and tip for each non-head row, subtracts the promotions' shipping
     * reduction and clamps the result at zero. Example: 5 + 10 + 3 = 18 against a reduction of 20
     * gives -2, which is returned as formatPrice(0).
     */
    final String formatFreight() {
        float freight = 0;
        float totalProductPrice = 0;
        for (int i = 0; i < carts.size(); i++) {
            ShoppingCart cart = carts.get(i);
            if (!cart.is_head) {
                totalProductPrice += Float.valueOf(cart.transfer_fee) + (Float.valueOf(cart.offical_site_postage) + Float.valueOf(cart.tip));
            }

        }
        freight = totalProductPrice - getPromotionShipDiscount();

        if (freight < 0)
            freight = 0;
        return NumberFormatUtils.formatPrice(freight);
    }

    /**
     * Sums only the transfer fees of non-head rows and prefixes the yuan sign, for the tvYf header
     * text.
     */
    private String formatTransferFee() {
        float transferFee = 0;
        for (int i = 0; i < carts.size(); i++) {
            ShoppingCart cart = carts.get(i);
            if (!cart.is_head) {
                transferFee += Float.valueOf(cart.transfer_fee);
            }

        }
        return "￥" + NumberFormatUtils.formatPrice(transferFee);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submitting needs an address. The promo id sent is 0 when none is chosen, and the
            // cart ids come from the last formatTotalPrice run.
            case R.id.tv_create_oder:
                if (address == null) {
                    ToastUtils.showToast(this, "请完善收件人信息");
                } else {
                    requestHelper.submitCartOrder(cartIds.toString(), address.id, payType,promoCode == null ? 0 : promoCode.getId(), leaveMsgEdit.getText());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                Intent webIntent = new Intent(PushOrderActivity.this, WebActivity.class);
                webIntent.putExtra("url", "http://shop-host.example/help");
                startActivity(webIntent);
                break;
            // Passes the current total to the code picker, along with the chosen promo id, or -1
            // when none is chosen.
            case R.id.rl_youhui:
                Intent youhuiIntent = new Intent(PushOrderActivity.this, PromoCodeActivity.class);
                youhuiIntent.putExtra("price", formatTotalPrice());
                youhuiIntent.putExtra("pid",promoCode == null ? -1 : promoCode.getId());
                startActivity(youhuiIntent);
                break;
            case R.id.rl_address:
                Intent intent = new Intent(PushOrderActivity.this, AddAddressActivity.class);
                intent.putExtra("tag", "helpYouBuy");
                intent.putExtra("preTag", "helpYouBuy");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Finds and wires the views. ButterKnife binds against the inflated
     * header, because tv_yf lives there. It must run before initData, which uses listView,
     * totalPriceText and tvYf. The header row is added as not selectable.
     */
    void initViews() {
        scrollView = (LinearLayout) findViewById(R.id.sv_order);
        listView = (CustomListView) findViewById(R.id.clv_oders);
        listView.setBothOverScrollEnable(true);

        headerView = LayoutInflater.from(PushOrderActivity.this).inflate(R.layout.item_push_order_header, null);
        ButterKnife.bind(this, headerView);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_push_order_footer, null);

        youhuiLayout = (RelativeLayout) footerView.findViewById(R.id.rl_youhui);
        youhuiLayout.setOnClickListener(this);
        nameAndPhoneText = (TextView) headerView.findViewById(R.id.tv_name_and_phone);
        addressText = (TextView) headerView.findViewById(R.id.tv_address);
        idNumberText = (TextView) headerView.findViewById(R.id.tv_idnumber);
        addressLayout = (LinearLayout) headerView.findViewById(R.id.rl_address);
        addressLayout.setOnClickListener(this);
        hasIdText = (TextView) headerView.findViewById(R.id.tv_hasid);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        createOrderText = (TextView) findViewById(R.id.tv_create_oder);
        createOrderText.setOnClickListener(this);
        helpText = (TextView) findViewById(R.id.tv_help);
        helpText.setOnClickListener(this);
        scoreCheckBox = (CheckBox) footerView.findViewById(R.id.rb_score_chose);
        scoreCheckBox.setOnCheckedChangeListener(this);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        scoreText = (TextView) footerView.findViewById(R.id.id_score);
        reYouhuiText = (TextView) footerView.findViewById(R.id.tv_reyouhui);
        leaveMsgEdit = (EditText) footerView.findViewById(R.id.et_leave_msg);
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView);
    }

    /**
     * Builds the adapter over the carts and promotions lists read in onCreate. The loading dialog
     * is made non-cancelable before the first deduction request.
     */
    void initData() {
        orderAdapter = new ShoppingCartAdapter(this, carts, promotions);
        listView.setAdapter(orderAdapter);
        requestHelper = new ApiClient(this, null, 1);
        requestHelper.getLoadingDialog().setCancelable(false);
        // First request. The 165 branch of onResult sets scorePrice and then asks for the address
        // list.
        requestHelper.fetchDeduction(formatFreight());
        registerChangeReceiver();
        // Shown without the points deduction; firstLoad keeps the first successful 165 reply from
        // changing it.
        totalPriceText.setText("合计 : ￥" + formatTotalPrice() + " 元");
        tvYf.setText(formatTransferFee());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box asks for the deduction again, and once firstLoad is false the 165 reply
        // subtracts scorePrice from the total. Unchecking restores the plain total at once.
        if (isChecked) {
            payType = 1;
            requestHelper.getLoadingDialog().setCancelable(false);
            requestHelper.fetchDeduction(formatFreight());

        } else {
            totalPriceText.setText("合计 : ￥" + formatTotalPrice() + "元");
            payType = 0;
        }
    }

    /**
     * A notice of the form a/b is split into notice a and discount b; a notice without a slash is
     * left unchanged. Each promotion's price and shipping reductions are then added to
     * promotionDiscount. Example: total 100, last 90, ship 20, last ship 15 adds 10 + 5 = 15.
     */
    private void applyPromotions() {
        promotionDiscount = 0;
        for (int i = 0; i < promotions.size(); i++) {
            Promotion promotion = promotions.get(i);
            if (promotions.get(i).notice != null) {
                String[] imgAndSrc = promotion.notice.split("/");
                if (imgAndSrc.length > 1) {
                    promotions.get(i).notice = imgAndSrc[0];
                    promotions.get(i).discount = imgAndSrc[1];
                }
            }

            promotionDiscount += promotion.totalprice - promotion.lastprice + (promotion.totalship - promotion.lastship);
        }
    }

    /**
     * Returns only the shipping part of the promotion discount, for formatFreight.
     */
    private Float getPromotionShipDiscount() {
        float promtionShipDiscount = 0f;
        for (int i = 0; i < promotions.size(); i++) {
            Promotion promotion = promotions.get(i);
            promtionShipDiscount += (promotion.totalship - promotion.lastship);
        }
        return promtionShipDiscount;
    }

    /**
     * Reset and refilled by applyPromotions in onCreate, before any total is computed.
     */
    private float promotionDiscount = 0;

    String couponTitle = "示例优惠券";

    float baseAmount = 0;

    /**
     * Order matters here. The extras and applyPromotions come before initData, which computes
     * totals from them, and initViews comes before initData, which uses the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_order);
        super.setStatusBarStyle(true);
        // Both extras must be present. A missing one leaves its list null, and the loops in
        // applyPromotions or the price methods then throw.
        carts = (ArrayList<ShoppingCart>) getIntent().getSerializableExtra("orders");
        promotions = (ArrayList<Promotion>) getIntent().getSerializableExtra("promotions");
        applyPromotions();
        app = (MyApplication) getApplication();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears tvYf through the generated binder. The receiver is unregistered only if it was
        // registered.
        ButterKnife.unbind(this);
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
    }

    @Override
    public void onResult(String result, int requestType, int httpStatus) {
        // The defaults stay empty when parsing fails, so no success branch runs. getString reads
        // data before ret_status, so a reply without data also leaves retStatus empty.
        JSONObject json = null;
        String retStatus = "";
        String dataString = "";
        try {
            json = new JSONObject(result);
            dataString = json.getString("data");
            retStatus = json.getString("ret_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (requestType) {
            case 102:
                if (retStatus.equals("success")) {
                    // data is read again here as an object. cartcount is trimmed, parsed, stored
                    // in CartTitleBar.cartCount and broadcast, and any parse error is caught.
                    String cartcount = ((JSONObject) json.opt("data")).optString("cartcount");
                    if (UiUtils.isValidString(cartcount)) {
                        try {
                            BroadcastSender.sendActionWithCount(this, "com.velveria.android.UPDATE_CART_COUNT", CartTitleBar.cartCount = Integer.valueOf(cartcount.trim()));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 159:
                if (retStatus.equals("success")) {
                    // Only the first address is used.
                    addresses = JsonParser.parseAddressList(dataString);
                    if (addresses.size() > 0) {
                        address = addresses.get(0);
                        refreshAddressView();
                    }
                }
                break;
            case 165:
                if (retStatus.equals("success")) {
                    // data must be a number string. Example: a total of 200 and a scorePrice of 12
                    // shows formatPrice(188) once firstLoad is false.
                    scorePrice = Float.valueOf(dataString);
                    if (!firstLoad) {
                        totalPriceText.setText("合计 : ￥" + NumberFormatUtils.formatPrice(Float.valueOf(formatTotalPrice()) - scorePrice) + "元");
                    }
                    scoreText.setText("使用积分抵扣(仅限运费手续费) ￥" + String.valueOf(scorePrice));
                    firstLoad = false;
                }
                // Runs whatever the status, so the address list is requested after every 165
                // reply.
                requestHelper.fetchAddressList();
                break;
            case 168:
                if (retStatus.equals("success")) {
                    // On success it refreshes the points, opens the payment screen with the parsed
                    // order and closes this screen.
                    requestHelper.fetchIntegrals();
                    Order order = JsonParser.parseOrder(dataString);
                    Intent intent = new Intent(PushOrderActivity.this, ConfirmPayActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
