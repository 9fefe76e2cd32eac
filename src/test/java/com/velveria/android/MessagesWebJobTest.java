/*
 * Three Robolectric journeys checked against ShopState. The first answers a reply from the
 * comment-message list and finds the new comment among the server's comments. The second taps the
 * home banner entry that has a web address, then calls the page's JavaScript interface to open a
 * product. The third opens the flash-sale page to check its session tabs and per-row marks after
 * setting one item's stock to zero. main launches to the home screen, while find and status locate
 * views by class or by climbing from a text to its row. Server data the test changes is written
 * under the state's monitor and put back once the tabs have loaded.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.velveria.android.activity.CommentMsgActivity;
import com.velveria.android.activity.JsActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.activity.SeckillActivity;
import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17: replies to me, the JS bridge of the web pages, flash sales. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesWebJobTest {

    private static Activity main() {
        // Waits up to 30 s for the screen after launch, then idles 2 s so the home page's requests
        // can fill it.
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.idle(2000);
        return main;
    }

    /** The first shown view of the class under root, or null. */
    private static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first, with children in order. Only the view's own visibility is checked, so a
        // VISIBLE view inside a hidden parent can still be returned.
        if (cls.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void replyToAReplyReachesTheServer() throws Exception {
        AppDriver.logIn("13800000001");
        Activity main = main();
        main.findViewById(R.id.imgMe).performClick();
        AppDriver.idle(1000);
        AppDriver.waitForText(main, "我的收藏", 10000);
        // "评论" is clicked on the Me tab.
        AppDriver.click(main, "评论");
        Activity msgs = AppDriver.next(main, 5000);
        assertTrue(msgs instanceof CommentMsgActivity);
        View row = AppDriver.waitForText(msgs, "谢谢，我也去买。", 10000);
        // Climbs from the matched text to the first ancestor that contains tv_apply, which is the
        // row holding that message.
        while (row.findViewById(R.id.tv_apply) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_apply).performClick();
        AppDriver.idle(200);
        // The reply box is a Dialog, and ShadowDialog returns the latest one shown.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText("不客气，好用再来分享");
        box.findViewById(R.id.tv_send).performClick();
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reply counts as accepted once the toast shows this text.
                return "回复成功!".equals(AppDriver.toast());
            }
        }, 10000);
        ShopState state = ShopServer.startOnce().state();
        Model.Comment reply = null;
        // Scans all comments under the state's monitor. If the text occurs more than once, the
        // last match is kept. If it never occurs, reply stays null and the asserts below fail.
        synchronized (state) {
            for (Model.Comment c : state.data.comments) {
                if (c.content.equals("不客气，好用再来分享")) {
                    reply = c;
                }
            }
        }
        assertEquals(1, reply.user_id);
        assertEquals(605, reply.reply_to);
    }

    @Test
    public void bannerPageBridgeOpensTheProduct() throws Exception {
        AppDriver.logOut();
        Activity main = main();
        // Turn the home banner to the entry with a web address and tap it.
        List<Model.TopItem> top = ShopServer.startOnce().state().data.toplist;
        // Finds the index of the first toplist entry whose url is not empty. If every url is
        // empty, get throws IndexOutOfBoundsException.
        int withUrl = 0;
        while (top.get(withUrl).url.isEmpty()) {
            withUrl++;
        }
        ConvenientBanner<?> banner = find(main.getWindow().getDecorView(), ConvenientBanner.class);
        // Stopping auto-turning keeps the banner on the chosen page until the tap.
        banner.stopTurning();
        // The ViewPager's position differs from the banner's index. Adding withUrl minus the
        // banner's index moves the pager to the matching entry without animation. For example,
        // pager 500, banner index 2 and withUrl 0 give pager 498.
        banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + withUrl - banner.getCurrentItem(), false);
        AppDriver.idle(200);
        // Taps child 0 of the pager, which the test takes to be the page shown after the jump.
        banner.getViewPager().getChildAt(0).performClick();
        Activity page = AppDriver.next(main, 5000);
        assertTrue(page instanceof JsActivity);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The shadow records the last URL passed to the WebView for loading.
        assertEquals(top.get(withUrl).url, shadowOf(web).getLastLoadedUrl());
        // The page's script calls velveria.showDetailActivity(1001, 'entity') on the object the app gave it.
        ((JsActivity) shadowOf(web).getJavascriptInterface("velveria")).showDetailActivity(1001, "entity");
        Activity product = AppDriver.next(page, 5000);
        assertTrue(product instanceof ProductActivity);
        // The product page must show the server's name for item 1001.
        AppDriver.waitForText(product, ShopServer.startOnce().state().item(1001).ename, 10000);
    }

    @Test
    public void flashSaleCardShowsTheSessionsAsTabs() throws Exception {
        AppDriver.logOut();
        // The running session's second item is sold out: its row says 售罄, the first one's 抢.
        ShopState state = ShopServer.startOnce().state();
        // The session the server currently treats as running. Its first item is expected to show
        // 抢, and its second, once its stock is set to zero, 售罄.
        Model.FlashSession running = state.currentFlashSession();
        Model.Item open = state.item(running.items.get(0).entity_id);
        Model.Item soldOut = state.item(running.items.get(1).entity_id);
        // The stock is saved so it can be restored, which keeps the shared server's data unchanged
        // for later tests.
        int stock = soldOut.stock;
        // The write holds the same ShopState monitor that the reads here take.
        synchronized (state) {
            soldOut.stock = 0;
        }
        Activity main = main();
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.ll_seckill_root);
        // Flash-sale cards come after the group-buy cards in the strip.
        strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.ll_root).performClick();
        final Activity seckill = AppDriver.next(main, 5000);
        assertTrue(seckill instanceof SeckillActivity);
        final TabLayout tabs = (TabLayout) seckill.findViewById(R.id.tab_layout);
        final List<Model.FlashSession> sessions = ShopServer.startOnce().state().data.flash_sessions;
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A tab count equal to the number of sessions shows that the sessions have been
                // applied.
                return tabs.getTabCount() == sessions.size();
            }
        }, 10000);
        // The stock goes back as soon as the tabs appear. The row marks checked below are expected
        // to come from data already fetched with zero stock.
        synchronized (state) {
            soldOut.stock = stock;
        }
        for (int i = 0; i < sessions.size(); i++) {
            // Tabs follow the sessions' order, and each tab title is that session's time string.
            assertEquals(sessions.get(i).time, tabs.getTabAt(i).getText().toString());
        }
        // The indicator lies over the tabs and the pages take the rest of the screen.
        View pages = seckill.findViewById(R.id.viewpager);
        assertEquals(tabs.getHeight(), seckill.findViewById(R.id.custom_indicator).getHeight());
        assertTrue(pages.getHeight() > 0);
        assertEquals("抢", status(AppDriver.waitForText(seckill, open.ename, 10000)));
        // The sold-out row is looked up inside the pages without waiting, because the wait for the
        // open row has already shown that the list is loaded.
        assertEquals("售罄", status(AppDriver.findText(pages, soldOut.ename)));
    }

    /** The 抢/售罄 mark of the flash-sale row that shows the view. */
    private static String status(View v) {
        // Climbs ancestors until one contains tv_status, which is the row's view.
        while (v.findViewById(R.id.tv_status) == null) {
            v = (View) v.getParent();
        }
        return ((TextView) v.findViewById(R.id.tv_status)).getText().toString();
    }
}
