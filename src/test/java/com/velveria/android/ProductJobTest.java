/*
 * Robolectric UI tests that drive the app against the in-process ShopServer and check both the
 * screen and the server's own state. Each test first sets the session through AppDriver (log in or
 * log out), then launches or starts an activity and waits for the next one with AppDriver.next.
 * Server-side counts (cart quantity, comment count) are read before and after each action, so the
 * tests do not depend on what earlier tests left behind. clickIn and redSwitches are the shared
 * helpers: one taps a text's clickable ancestor, the other sums the user's cart from the server
 * state.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velveria.android.activity.EventActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.entity.Shareable;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductJobTest {

    /** 星河 机械键盘 (seed item 1027): 459 yuan, one property 轴体 (o1 红轴, o2 青轴). */
    private static final int KEYBOARD = 1027;
    /**
     * Used both for the app log-in and for finding the same account on the server in redSwitches.
     */
    private static final String USER = "13800000002";

    @Test
    public void feedRowOpensProductAndAddsItToTheCartWithAProperty() throws Exception {
        AppDriver.logIn(USER);
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.idle(2000);
        ((RecyclerView) main.findViewById(R.id.recyclerview)).scrollToPosition(4);
        AppDriver.idle(300);
        AppDriver.click(main, "星河 机械键盘");
        Activity product = AppDriver.next(main, 5000);
        assertTrue(product instanceof ProductActivity);
        AppDriver.waitForText(product, "￥459", 10000);
        assertNotNull(AppDriver.findText(product.getWindow().getDecorView(), "星河 机械键盘"));

        AppDriver.click(product, "加入购物车");
        PopupWindow spec = ((ProductActivity) product).getProductFragment().getSpecPopup();
        assertTrue(spec.isShowing());
        View popup = spec.getContentView();
        // Taken from the server before any tap, so the final check compares a difference and not
        // an absolute quantity.
        int before = redSwitches();

        // The popup's own guard: confirming without choosing the property adds nothing.
        popup.findViewById(R.id.btn_go_buy).performClick();
        AppDriver.idle(1000);
        assertEquals("请选择商品属性", AppDriver.toast());
        assertEquals(before, redSwitches());

        // Choosing the option and then pressing plus once makes the quantity 2; for example,
        // before = 0 must end at 2 red-switch keyboards in the server cart.
        clickIn(popup, "红轴");
        popup.findViewById(R.id.iv_plus).performClick();
        popup.findViewById(R.id.btn_go_buy).performClick();
        AppDriver.waitFor(() -> "添加成功".equals(AppDriver.toast()), 10000);
        assertEquals(before + 2, redSwitches());
    }

    @Test
    public void aCommentSentInTheProductsCommentListIsStoredAndListed() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        AppDriver.logIn(USER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class);
        intent.putExtra(RequestKeys.productIdKey, KEYBOARD);
        Activity product = AppDriver.start(intent);
        AppDriver.waitForText(product, "￥459", 10000);
        // Counted from the server state, so the assertion after sending checks that exactly one
        // comment was stored.
        int before = state.commentsOf(KEYBOARD).size();
        product.findViewById(R.id.rl_comment_root).performClick();
        Activity comments = AppDriver.next(product, 5000);
        // typed without a tap, so no view has focus when the keyboard is hidden after the post
        ((EditText) comments.findViewById(R.id.et_comment)).setText("手感很好");
        comments.findViewById(R.id.tv_send).performClick();
        // The comment must first show up in the list view; only then is the server count compared
        // with before + 1.
        AppDriver.waitFor(() -> AppDriver.findText(comments.findViewById(R.id.lv_comment), "手感很好") != null, 5000);
        assertEquals(before + 1, state.commentsOf(KEYBOARD).size());
    }

    @Test
    public void feedEventRowOpensTheEventPageWithItsSharePicture() {
        AppDriver.logOut();
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.idle(2000);
        // The newest event of the seed, the feed's first row.
        String event = ShopServer.startOnce().state().item(2010).ename;
        AppDriver.click(main, event);
        Activity page = AppDriver.next(main, 5000);
        assertTrue(page instanceof EventActivity);
        AppDriver.waitForText(page, event, 10000);
        // The share picture is loaded in the background once the event has arrived.
        Shareable share = ReflectionHelpers.getField(page.findViewById(R.id.rvent_titlebar), "shareable");
        AppDriver.waitFor(() -> share.bitmap != null, 10000);
    }

    /**
     * Taps the first view showing the text, or its nearest clickable ancestor. It fails with a
     * message when the text is missing. If no ancestor is clickable, it taps the topmost View
     * ancestor.
     */
    private static void clickIn(View root, String text) {
        View v = AppDriver.findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.idle(200);
    }

    /** How many keyboards with 红轴 (o1) the server's cart of the user holds. */
    private static int redSwitches() {
        ShopState state = ShopServer.startOnce().state();
        int n = 0;
        for (Model.CartLine c : state.cartOf(state.userByMobile(USER).id)) {
            if (c.entity_id == KEYBOARD && "o1".equals(c.property.get("1"))) {
                n += c.quantity;
            }
        }
        return n;
    }
}
