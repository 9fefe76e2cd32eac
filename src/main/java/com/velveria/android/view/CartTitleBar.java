/*
 * Inflates its layout into itself and sends back, share and cart taps to one click handler,
 * keeping the cart badge in step with the static cartCount. Pages choose which parts show through
 * the setters: setShareable reveals share, setTitleCenter hides share and cart, and the
 * transparent setters switch the background as the page scrolls. The sub-title line takes either
 * promotion tags or an origin name, and the later call replaces the earlier.
 */
package com.velveria.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.ShoppingCartActivity;
import com.velveria.android.entity.Product;
import com.velveria.android.entity.Shareable;
import com.velveria.android.view.popupWindow.SharePopup;

import java.util.List;

/**
 * Title bar of the product, event and list pages: back, a centred title (with an optional line of
 * promotion tags or the origin name), share (once a Shareable is set) and the cart with its count.
 */
public class CartTitleBar extends RelativeLayout implements View.OnClickListener {

    /** Items in the user's cart, shared by every title bar; the cart pages keep it current. */
    public static int cartCount;

    private TextView titleView;
    private TextView subTitleView;
    private View centerView;
    private View shareView;
    private View cartView;
    private TextView cartCountView;
    private Shareable shareable;

    /**
     * All three constructors run init, so the bar works whether built in code or from XML.
     */
    public CartTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CartTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_cart_title_bar, this);
        setBackgroundColor(Color.WHITE);
        // Views are looked up once after inflating, so these ids must exist in view_cart_title_bar
        // for the casts and listeners below.
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_title_sub);
        centerView = findViewById(R.id.ll_title_center);
        shareView = findViewById(R.id.iv_title_share);
        cartView = findViewById(R.id.rl_title_cart);
        cartCountView = (TextView) findViewById(R.id.tv_title_cart_count);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        shareView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        // Fills the badge from the static count at once, so a newly built bar shows the current
        // cart.
        showCartCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_back) {
            // Back finishes the page only when the bar sits in an activity; other contexts ignore
            // the tap.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (id == R.id.iv_title_share) {
            // The popup is anchored at the bottom of the bar's window with whatever setShareable
            // last passed in. The button only appears after that call.
            new SharePopup((Activity) getContext(), shareable).showAtLocation(this, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.rl_title_cart) {
            getContext().startActivity(new Intent(getContext(), ShoppingCartActivity.class));
        }
    }

    // The count may have changed on another page while this one was hidden.
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            showCartCount();
        }
    }

    private void showCartCount() {
        // An empty cart hides the badge entirely, e.g. 0 shows nothing and 3 shows "3".
        cartCountView.setText(String.valueOf(cartCount));
        cartCountView.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
    }

    public void setCartCount(int count) {
        // Writing the static field affects every bar. Other bars refresh when their window becomes
        // visible again; this one refreshes at once.
        cartCount = count;
        showCartCount();
    }

    /** Shows the share button; a tap opens the share popup for this content. */
    public void setShareable(Shareable shareable) {
        this.shareable = shareable;
        shareView.setVisibility(View.VISIBLE);
    }

    /** Transparent over a header picture, white once the page has scrolled. */
    public void setTransparent(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
    }

    /** As setTransparent, for the user header pages: the title shows only on the white bar. */
    public void setPersonTransparent(boolean transparent) {
        setTransparent(transparent);
        // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift.
        titleView.setVisibility(transparent ? View.INVISIBLE : View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** A plain page title: no share or cart on these pages. */
    public void setTitleCenter(String title) {
        titleView.setText(title);
        shareView.setVisibility(View.GONE);
        cartView.setVisibility(View.GONE);
    }

    /** The first three slogans, under the title. */
    public void showPromotionTags(List<Product.Promotionslogan> promotionslogans) {
        StringBuilder tags = new StringBuilder();
        // Stops at three slogans or at the end of the list, separated by two spaces, e.g. [A, B,
        // C, D] shows "A  B  C". An empty list shows an empty but visible line.
        for (int i = 0; i < promotionslogans.size() && i < 3; i++) {
            if (i > 0) {
                tags.append("  ");
            }
            tags.append(promotionslogans.get(i).getSlogan());
        }
        subTitleView.setText(tags.toString());
        subTitleView.setVisibility(View.VISIBLE);
    }

    public void showOriginName(String originName) {
        subTitleView.setText(originName);
        subTitleView.setVisibility(View.VISIBLE);
    }

    /** The title line alone. */
    public void setTitleVisiable(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** The title with its tag or origin line. */
    public void setVisiable(boolean visible) {
        centerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
