/*
 * Checks the home screen against the server's data. The first test compares the feed's rows with a
 * list computed from ShopState, applies the buy filter from the class popup, and follows a
 * category chip to TagActivity. The second checks the cart badge, tab switching, the publish menu
 * and the two-step back exit. feed rebuilds the expected first page, rowNames reads the titles the
 * RecyclerView actually binds, and awaitRows polls until the two agree, so replies that arrive
 * late don't fail the test.
 */
package com.velveria.android;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveria.android.activity.TagActivity;
import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: app start, the home feed, its filter and category chips, the main screen's bar, menu, badge and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedJobTest {

    @Test
    public void feedShowsServerProductsAndBuyFilterKeepsBuyableOnly() {
        // Logged out, the home feed is the public one.
        AppDriver.logOut();
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Waiting for the full unfiltered page first means the filter is applied to a loaded list.
        awaitRows(list, feed(false));

        main.findViewById(R.id.iv_class).performClick();
        // The filter is a PopupWindow, not an activity. The application's shadow returns the most
        // recent popup shown.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        filter.getContentView().findViewById(R.id.tv_buy).performClick();
        // Choosing tv_buy must close the popup as well as reload the list.
        assertFalse(filter.isShowing());
        List<String> buyable = feed(true);
        awaitRows(list, buyable);
        // Each row title is mapped back to its server item. item throws if no item has that name,
        // and the assert message names the row.
        for (String name : rowNames(list)) {
            assertTrue(name, item(name).isbuy);
        }
        assertTrue(main.findViewById(R.id.tv_help_buy).isShown());

        // a category chip opens the search page, whose 折扣 tab lists that category's products (数码家电 is category 3)
        List<String> digital = new ArrayList<String>();
        // Unlike feed, this list ignores parent_id and keeps the server's order. The tag page must
        // show exactly these names in this order.
        for (Model.Item i : ShopServer.startOnce().state().data.items) {
            if (i.category_id == 3 && ("entity".equals(i.etype) || "event".equals(i.etype)) && "published".equals(i.status)) {
                digital.add(i.ename);
            }
        }
        assertFalse(digital.isEmpty());
        AppDriver.idle(100); // the list, scrolled back to its top, lays out the header with the chips
        AppDriver.click(main, "数码家电");
        Activity tag = AppDriver.next(main, 5000);
        assertTrue(tag instanceof TagActivity);
        // SearchJobTest's helpers read the product names from the tag page's results list.
        assertEquals(digital, SearchJobTest.shownNames(SearchJobTest.results(tag)));
    }

    @Test
    public void mainScreenBadgeTabsPublishMenuAndBackTwiceExits() throws Exception {
        AppDriver.logIn("13800000004");
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        ShopState state = ShopServer.startOnce().state();
        // The badge is expected to show the sum of quantities over all cart lines, not the number
        // of lines. For example, lines of 2 and 1 give "3".
        int inCart = 0;
        for (Model.CartLine line : state.cartOf(state.userByMobile("13800000004").id)) {
            inCart += line.quantity;
        }
        // This guards the seeded data: with an empty cart the badge would stay hidden and the wait
        // below would time out.
        assertTrue(inCart > 0);
        TextView badge = (TextView) main.findViewById(R.id.tv_mamount);
        AppDriver.waitFor(() -> badge.isShown(), 30000);
        assertEquals(String.valueOf(inCart), badge.getText().toString());

        main.findViewById(R.id.imgMe).performClick();
        AppDriver.idle(1000);
        // The Me tab hides the home list and imgHome shows it again. The idles give each tab
        // switch time to finish.
        assertFalse(main.findViewById(R.id.recyclerview).isShown());
        main.findViewById(R.id.imgHome).performClick();
        AppDriver.idle(500);
        assertTrue(main.findViewById(R.id.recyclerview).isShown());

        main.findViewById(R.id.imgPublish).performClick();
        // imgPublish opens an in-window menu (ll_publish), not a new activity, and its "晒单" entry
        // must be on screen.
        assertTrue(AppDriver.findText(main.getWindow().getDecorView(), "晒单").isShown());
        // The first back press closes only the publish menu.
        back(main);
        assertFalse(main.findViewById(R.id.ll_publish).isShown());
        back(main);
        // The second press only shows the toast, and the activity stays open. The third, given
        // right after, finishes it.
        assertEquals("再按一次退出程序!", AppDriver.toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        // A full key press is a down event followed by an up event, sent straight to the activity.
        // The idle lets posted work and the toast run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(100);
    }

    /** The first page of the feed as the server holds it: top-level public products and events, newest first. */
    private static List<String> feed(boolean buyableOnly) {
        List<Model.Item> items = new ArrayList<Model.Item>();
        for (Model.Item i : ShopServer.startOnce().state().data.items) {
            // Same filter as the feed: entity or event, top-level, published, and with the buy
            // filter, isbuy set as well.
            if (("entity".equals(i.etype) || "event".equals(i.etype)) && i.parent_id == 0
                    && "published".equals(i.status) && (!buyableOnly || i.isbuy)) {
                items.add(i);
            }
        }
        Collections.sort(items, new Comparator<Model.Item>() {
            @Override
            public int compare(Model.Item a, Model.Item b) {
                // Sorts by id, highest first.
                return b.id - a.id;
            }
        });
        List<String> names = new ArrayList<String>();
        // Keeps at most the first 20 items. With fewer items, it keeps them all.
        for (Model.Item i : items.subList(0, Math.min(20, items.size()))) {
            names.add(i.ename);
        }
        return names;
    }

    private static Model.Item item(String name) {
        for (Model.Item i : ShopServer.startOnce().state().data.items) {
            if (name.equals(i.ename)) {
                return i;
            }
        }
        // Throwing AssertionError makes an unknown name a test failure, not an error.
        throw new AssertionError("no item " + name);
    }

    private static void awaitRows(final RecyclerView list, final List<String> expected) {
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count includes the header at row 0, so a page of n products has n +
                // 1 items. Both the count and the titles must match before the wait ends.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == expected.size() + 1
                        && rowNames(list).equals(expected);
            }
        }, 20000);
    }

    /** The product and event titles of the feed's rows, each scrolled into view (row 0 is the header). */
    private static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<String>();
        // Starts at 1 to skip the header.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only rows near the screen, so each row is scrolled to and laid
            // out before it is read. A row that is not bound, or whose title is hidden, yields
            // null, and the comparison with expected fails until it appears.
            list.scrollToPosition(i);
            AppDriver.idle(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View name = row == null ? null : row.itemView.findViewById(R.id.tv_name);
            names.add(name == null || !name.isShown() ? null : ((TextView) name).getText().toString());
        }
        // Scrolls back to the top so that later steps find the header with its chips.
        list.scrollToPosition(0);
        return names;
    }
}
