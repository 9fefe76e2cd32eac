/*
 * Drives screens started directly from an intent through AppDriver.start. The first is the
 * disclosure detail page, with its price, status and buy link. The second is the buy-for-me
 * screen, from choosing a size and count through order confirmation, checked against the orders
 * the server stores. The third is the payment result screen's call and "查看详情" actions, checked
 * through Robolectric's records of started activities and sent broadcasts. get fetches a raw reply
 * body, so the Product comes from the app's own JsonParser just as the app builds it.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velveria.android.activity.ConfirmPayActivity;
import com.velveria.android.activity.DetailDiscloseActivity;
import com.velveria.android.activity.OrderConfirmActivity;
import com.velveria.android.activity.PayResultActivity;
import com.velveria.android.activity.VelveriaBuyActivity;
import com.velveria.android.activity.WebActivity;
import com.velveria.android.entity.Product;
import com.velveria.android.testsupport.AppDriver;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.MyApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs that only other-version screens offer. Nothing in the main version starts these screens, so
 * each starts from its intent, as the host would start it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OtherVersionJobTest {

    @Test
    public void disclosureDetailShowsThePostAndBuysThroughTheWebPage() {
        AppDriver.logOut();
        // Item 3001 is read from the server first to know the expected name, price and buy link.
        Model.Item post = ShopServer.startOnce().state().item(3001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailDiscloseActivity.class);
        intent.putExtra("discose_id", 3001);
        Activity detail = AppDriver.start(intent);

        AppDriver.waitForText(detail, post.ename, 10000);
        String price = ((TextView) detail.findViewById(R.id.tv_disprice)).getText().toString();
        // The price must be "￥" followed by a number that equals post.price when parsed as a
        // float. For example, "￥99.0" passes for a price of 99.
        assertTrue(price, price.startsWith("￥") && Float.parseFloat(price.substring(1)) == post.price);
        assertEquals("已发布", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        detail.findViewById(R.id.iv_b4y).performClick();
        Activity web = AppDriver.next(detail, 5000);
        assertTrue(web instanceof WebActivity);
        // The buy icon must start WebActivity with post.buyurl under the "url" extra.
        assertEquals(post.buyurl, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void buyForMeOrdersTheChosenSizeAndCount() throws Exception {
        AppDriver.logIn("13800000001");
        ShopState state = ShopServer.startOnce().state();
        // Counting the orders first lets the new order show up as exactly one more.
        int before = state.ordersOf(state.userByMobile("13800000001").id).size();
        // the product as the app has it: the server's detail reply parsed by the app's JsonParser
        Product product = JsonParser.parseProduct(new JSONObject(get("entity/detailv34?id=1022")).getString("data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelveriaBuyActivity.class);
        intent.putExtra("product", product);
        Activity buy = AppDriver.start(intent);
        final TextView receiver = (TextView) buy.findViewById(R.id.tvReceiver);
        // The receiver text filling in marks the screen as loaded before any taps.
        AppDriver.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return receiver.getText().length() > 0;
            }
        }, 10000);

        // One tap of imgAdd is expected to make the count 2, as the later "x2" and the order
        // line's quantity check.
        buy.findViewById(R.id.imgAdd).performClick();
        AppDriver.click(buy, "提交");
        // Submitting without a size is refused with this toast.
        assertEquals("请选择：尺寸", AppDriver.toast());

        AppDriver.click(buy, "24cm");
        AppDriver.click(buy, "提交");
        Activity confirm = AppDriver.next(buy, 5000);
        assertTrue(confirm instanceof OrderConfirmActivity);
        // The confirm page must repeat the chosen size and count.
        AppDriver.waitForText(confirm, "尺寸：24cm", 1000);
        AppDriver.waitForText(confirm, "x2", 1000);

        AppDriver.click(confirm, "提交订单");
        Activity pay = AppDriver.next(confirm, 10000);
        assertTrue(pay instanceof ConfirmPayActivity);
        // Orders are re-read after ConfirmPayActivity appears. The new order is expected at index
        // 0 of the list.
        java.util.List<Model.Order> orders = state.ordersOf(state.userByMobile("13800000001").id);
        assertEquals(before + 1, orders.size());
        Model.Order order = orders.get(0);
        assertEquals(1022, order.lines.get(0).entity_id);
        assertEquals(2, order.lines.get(0).quantity);
    }

    @Test
    public void payResultCallsTheServiceLineAndAnnouncesThePayment() {
        Activity result = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class));
        result.findViewById(R.id.call_linear).performClick();
        // Robolectric records the started intent instead of placing a call. It must be ACTION_CALL
        // with this tel: URI.
        Intent call = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100000", call.getDataString());

        AppDriver.click(result, "查看详情");
        // "查看详情" must finish the screen and set MyApplication.payFinished. The PAY_SUCCESS action
        // is expected on the last broadcast sent.
        assertTrue(result.isFinishing());
        assertTrue(((MyApplication) result.getApplication()).payFinished);
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.velveria.android.PAY_SUCCESS", sent.get(sent.size() - 1).getAction());
    }

    /** One reply body of the server stand-in. */
    private static String get(String path) throws Exception {
        // path is appended to the fixed API base, for example entity/detailv34?id=1022.
        InputStream in = new URL("https://shop.example/api/v3/" + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies up to 4096 bytes at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8 only once it is complete, so a multi-byte character split
        // across two reads stays whole.
        return out.toString("UTF-8");
    }
}
