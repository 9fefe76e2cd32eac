/*
 * Robolectric tests run cart and order flows against the shop server. Each test seeds cart lines
 * through ShopState, opens the main screen's cart tab with openCart, taps rows found by rowOf, and
 * checks both the screen and the server's carts and orders. One test holds the main Looper with
 * holdUntilQueued until two concurrent replies are both queued, so they are handled back to back.
 * queued reads the Looper's message queue through reflection to find reply messages by their what
 * code.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velveria.android.activity.ConfirmPayActivity;
import com.velveria.android.activity.MyBillActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.PushOrderActivity;
import com.velveria.android.activity.ShoppingCartActivity;
import com.velveria.android.testsupport.AppDriver;
import com.velveria.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.locks.LockSupport;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartOrderJobTest {

    /** 北岸 有机大米 5kg (seed item 1021): 69 yuan, no properties, no postage. */
    private static final int RICE = 1021;
    /**
     * openCart waits for this name, so every test that opens the cart needs a rice line in it
     * first.
     */
    private static final String NAME = "北岸 有机大米";
    /** Kitori 纯棉T恤 (seed item 1007, mall 蓝湾百货): colour and size to choose. */
    private static final int SHIRT = 1007;
    private static final String SHIRT_NAME = "Kitori 纯棉T恤";

    @Test
    public void cartToOrderToPayToMyOrders() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000001");
        // addToCart returns the live cart line, whose quantity the test polls after tapping the
        // plus button.
        final Model.CartLine line = state.addToCart(user, RICE, 1, "{}");
        // Orders are counted first so the test can check that exactly one is added.
        int ordersBefore = state.ordersOf(user.id).size();
        Activity main = openCart("13800000001");

        AppDriver.click(main, "编辑");
        // In edit mode iv_right raises the quantity on the server, here from 1 to 2.
        rowOf(main, NAME).findViewById(R.id.iv_right).performClick();
        AppDriver.waitFor(() -> line.quantity == 2, 10000);
        AppDriver.click(main, "完成");
        rowOf(main, NAME).findViewById(R.id.rb_chose).performClick();
        // Once chosen, the line totals 2 × 69 = 138, shown as 合计 ￥138.00元.
        AppDriver.waitForText(main, "合计 ￥138.00元", 10000);

        AppDriver.click(main, "结算");
        Activity order = AppDriver.next(main, 10000);
        assertTrue(order instanceof PushOrderActivity);
        AppDriver.waitForText(order, "张小薇 13800000001", 10000);
        AppDriver.click(order, "提交订单");
        Activity pay = AppDriver.next(order, 10000);
        assertTrue(pay instanceof ConfirmPayActivity);
        // Submitting creates the order before the pay screen opens; get(0) is taken to be the
        // order just placed.
        assertEquals(ordersBefore + 1, state.ordersOf(user.id).size());
        Model.Order placed = state.ordersOf(user.id).get(0);
        assertEquals(2, placed.lines.get(0).quantity);
        AppDriver.waitForText(pay, "订单号：" + placed.number, 5000);

        // The pay stand-in answers "cancelled" (no test call set another answer): the order stays unpaid.
        AppDriver.click(pay, "微信支付");
        Activity result = AppDriver.next(pay, 10000);
        assertTrue(result instanceof WXPayEntryActivity);
        AppDriver.waitForText(result, "取消支付", 5000);
        // The cancelled payment leaves the server's payment_status at unpaid.
        assertEquals("unpaid", placed.payment_status);

        main.findViewById(R.id.imgMe).performClick();
        AppDriver.idle(1000);
        // ll_waiting_pay on the 我 tab opens MyBillActivity, which must list the order under 待付款.
        main.findViewById(R.id.ll_waiting_pay).performClick();
        Activity bill = AppDriver.next(main, 10000);
        assertTrue(bill instanceof MyBillActivity);
        AppDriver.waitForText(bill, "订单编号: " + placed.number, 10000);
        assertNotNull(AppDriver.findText(bill.getWindow().getDecorView(), "待付款"));
    }

    @Test
    public void submittingWithoutAnAddressIsRefused() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000005");
        state.addToCart(user, RICE, 1, "{}");
        Activity main = openCart("13800000005");
        rowOf(main, NAME).findViewById(R.id.rb_chose).performClick();
        AppDriver.idle(300);
        AppDriver.click(main, "结算");
        Activity order = AppDriver.next(main, 10000);
        // The long idle lets the order page finish loading with no address before submit is
        // tapped.
        AppDriver.idle(2000);
        AppDriver.click(order, "提交订单");
        AppDriver.idle(1000);
        assertEquals("请完善收件人信息", AppDriver.toast());
        // The refused submit must not reach the server, so this account still has no orders.
        assertEquals(0, state.ordersOf(user.id).size());
    }

    @Test
    public void linesOfTwoMallsKeepTheirPropertiesAndDeletingOneKeepsTheOther() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000005");
        // Emptying first makes the badge count exactly the two lines added here.
        emptyCart(state, user);
        // the shirt goes in first, but the app lists the malls by name: 北岸优品 (the rice) before 蓝湾百货
        state.addToCart(user, SHIRT, 1, "{\"1\":\"o2\",\"2\":\"o2\"}");
        state.addToCart(user, RICE, 1, "{}");
        Activity main = openCart("13800000005");
        assertNotNull(AppDriver.findText(rowOf(main, SHIRT_NAME), "颜色:黑色 尺码:M"));
        // The rice line was added with {}, so its row has no colour label.
        assertNull(AppDriver.findText(rowOf(main, NAME), "颜色"));
        TextView badge = (TextView) main.findViewById(R.id.tv_mamount);
        AppDriver.waitFor(() -> "2".equals(badge.getText().toString()), 10000);

        // Deleting the shirt sends the cart list (162) and the cart count (102) at once. The main thread is held,
        // right after it has handled the delete's reply (169), until both replies are in: each carries its own body.
        rowOf(main, "蓝湾百货").findViewById(R.id.tv_edit).performClick();
        AppDriver.idle(300);
        rowOf(main, SHIRT_NAME).findViewById(R.id.ll_delete).performClick();
        final Handler handler = new Handler(Looper.getMainLooper());
        // The first post runs on the main thread and holds it until the delete's reply is queued.
        // It then posts the second runnable behind that reply. The second runs only after the
        // reply is handled, and holds the thread again until both later replies are queued.
        handler.post(() -> {
            holdUntilQueued(169);
            handler.post(() -> holdUntilQueued(162, 102));
        });
        // The idle releases the held queue and lets the replies be handled.
        AppDriver.idle(1000);
        assertEquals(1, state.cartOf(user.id).size());
        assertEquals(RICE, state.cartOf(user.id).get(0).entity_id);
        assertNotNull(rowOf(main, NAME));
        assertNull(AppDriver.findText(main.findViewById(R.id.lv_shoppings), SHIRT_NAME));
        // With one line left, the empty-cart view stays hidden and the badge drops from 2 to 1.
        assertFalse(main.findViewById(R.id.cart_nothing).isShown());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void checkoutRightAfterEditingOrdersTheChosenLine() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000004");
        emptyCart(state, user);
        state.addToCart(user, RICE, 1, "{}");
        Activity main = openCart("13800000004");
        rowOf(main, NAME).findViewById(R.id.rb_chose).performClick();
        // One rice line gives 69.00; the edit toggle that follows must not lose this choice before
        // checkout.
        AppDriver.waitForText(main, "合计 ￥69.00元", 10000);
        AppDriver.click(main, "编辑");
        AppDriver.click(main, "完成");
        AppDriver.idle(1000);
        AppDriver.click(main, "结算");
        Activity order = AppDriver.next(main, 10000);
        assertTrue(order instanceof PushOrderActivity);
        AppDriver.waitForText(order, NAME, 10000);
    }

    @Test
    public void backFromTheLoginThatTheCartScreenOpenedClosesIt() {
        AppDriver.logOut();
        // Opened while logged out, the cart screen starts the login screen at once.
        Activity cart = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        Activity login = AppDriver.next(cart, 5000);
        assertTrue(login instanceof NewLoginActivity);
        // back from the login screen, still logged out: the cart screen comes to the front again
        login.finish();
        new Instrumentation().callActivityOnResume(cart);
        AppDriver.idle(300);
        // Resumed while still logged out, the cart screen finishes itself and starts nothing
        // further.
        assertTrue(cart.isFinishing());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /** Holds the main thread until replies to requests with these codes wait in its queue. */
    private static void holdUntilQueued(int... codes) {
        // One 10-second deadline covers all the codes together, not each code alone. This runs on
        // the main thread, so nothing removes a queued reply while it waits, and checking the
        // codes one after another is enough. It sleeps 10 ms between checks.
        long end = System.currentTimeMillis() + 10000;
        for (int code : codes) {
            while (!queued(code)) {
                assertTrue("no reply to request " + code, System.currentTimeMillis() < end);
                LockSupport.parkNanos(10000000L);
            }
        }
    }

    /**
     * Walks the queue's mMessages linked list under the queue's own lock, so no message is added
     * while it reads. A match needs the what code and a List body; other messages with the same
     * what do not count.
     */
    private static boolean queued(int code) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.what == code && m.obj instanceof List) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes each of the user's lines through the server state, so a test starts from an empty
     * cart.
     */
    private static void emptyCart(ShopState state, Model.User user) {
        for (Model.CartLine old : state.cartOf(user.id)) {
            state.deleteCart(user, old.id);
        }
    }

    /** Logged in, from the launcher to the main screen's cart tab, until the cart shows its line. */
    private static Activity openCart(String mobile) throws Exception {
        AppDriver.logIn(mobile);
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        // The idle lets the main screen settle before imgAdd opens the cart tab.
        AppDriver.idle(1000);
        main.findViewById(R.id.imgAdd).performClick();
        AppDriver.waitForText(main, NAME, 10000);
        AppDriver.idle(300);
        return main;
    }

    /** The cart list row that shows the text. */
    private static View rowOf(Activity activity, String text) {
        // Only rendered children are scanned, and the first child that shows the text is returned.
        // Mall headings match too, which the delete test uses.
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.lv_shoppings);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row shows " + text);
    }
}
