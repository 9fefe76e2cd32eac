/*
 * Checks search from the home screen's search icon. Typing a keyword and pressing the search key
 * opens a TagActivity whose pager has a 折扣 tab and a 社区 tab. The keyword is kept in a history file
 * shown under 最近搜索 and removed by the bin. A blank keyword only shows a toast. Expected rows come
 * from the server's own search("保湿", false): entity and event items go to 折扣 by ename, all others
 * to 社区 by desc. results waits for the current tab's list, and shownNames scrolls every row into
 * view to read its title or text, so the lists are compared in order.
 */
package com.velveria.android;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velveria.android.activity.SearchActivity;
import com.velveria.android.activity.TagActivity;
import com.velveria.android.testsupport.AppDriver;
import com.velveria.android.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.Model;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: search from the home screen, the results page's 折扣 and 社区 tabs, the history and the blank-keyword guard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobTest {

    @Test
    public void searchShowsServerProductsInDiscountTabAndKeepsHistory() {
        AppDriver.logOut();
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        Activity search = openSearch(main);
        // Waiting for the second hot word's tagname confirms the search screen has loaded the
        // server's hot words before typing.
        AppDriver.waitForText(search, ShopServer.startOnce().state().data.hotwords.get(1).tagname, 10000);

        type(search, "保湿");
        Activity tag = AppDriver.next(search, 5000);
        assertTrue(tag instanceof TagActivity);
        AppDriver.waitForText(tag, "#保湿#", 10000);
        // the 折扣 tab lists the products (by title), the 社区 tab the community posts (by text)
        List<String> expected = new ArrayList<String>();
        List<String> posts = new ArrayList<String>();
        for (Model.Item i : ShopServer.startOnce().state().search("保湿", false)) {
            // Split by etype in server order. Because the lists are compared with equals, the app
            // must show the rows in that same order.
            if ("entity".equals(i.etype) || "event".equals(i.etype)) {
                expected.add(i.ename);
            } else {
                posts.add(i.desc);
            }
        }
        // Both lists must be non-empty, so the equality checks below cannot pass on two empty
        // lists.
        assertFalse(expected.isEmpty());
        assertFalse(posts.isEmpty());
        RecyclerView discounts = results(tag);
        ViewPager pager = (ViewPager) tag.findViewById(R.id.viewpager);
        // The pager must start on 折扣 before any tab is clicked.
        assertEquals("折扣", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals(expected, shownNames(discounts));
        AppDriver.click(tag, "社区");
        assertEquals("社区", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals(posts, shownNames(results(tag)));

        // the keyword is in the history file, and a new search screen lists it under 最近搜索; the bin deletes it
        String history = ((MyApplication) RuntimeEnvironment.getApplication()).filesPath;
        assertTrue(new File(history).exists());
        Activity again = openSearch(main);
        View recent = AppDriver.waitForText(again, "最近搜索", 10000);
        View row = again.findViewById(R.id.wv_second);
        assertEquals("保湿", ((TextView) AppDriver.findText(row, "保湿")).getText().toString());
        // The bin must delete the history file and the keyword row, while the 最近搜索 heading stays
        // shown.
        again.findViewById(R.id.iv_delete).performClick();
        assertFalse(new File(history).exists());
        assertNull(AppDriver.findText(row, "保湿"));
        assertTrue(recent.isShown());
    }

    @Test
    public void blankKeywordShowsToastAndOpensNothing() {
        AppDriver.logOut();
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        Activity search = openSearch(main);
        // A keyword of only spaces is refused: the toast shows and no activity is started.
        type(search, "   ");
        assertEquals("输入不能为空!", AppDriver.toast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    private static Activity openSearch(Activity main) {
        main.findViewById(R.id.iv_home_search).performClick();
        Activity search = AppDriver.next(main, 5000);
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void type(Activity search, String keyword) {
        EditText input = (EditText) search.findViewById(R.id.et_serach);
        input.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key. The
        // idle lets the handler run.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(100);
    }

    /** The result list of the search page's current tab, once its first page has come. */
    static RecyclerView results(Activity tag) {
        final ViewPager pager = (ViewPager) tag.findViewById(R.id.viewpager);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null; // set when the search reply comes
            }
        }, 10000);
        // The adapter is asked for the fragment at the current page, and its view's recyclerview
        // is the tab's list. This breaks if that page has no view.
        View page = ((android.support.v4.app.Fragment) pager.getAdapter()
                .instantiateItem(pager, pager.getCurrentItem())).getView();
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.recyclerview);
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list's adapter is set once the tab's first page has arrived, so the wait
                // returns a list with rows to read.
                return results.getAdapter() != null;
            }
        }, 10000);
        return results;
    }

    /** The product titles or post texts of the result rows (null for a row without one), each scrolled into view. */
    static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and idled for 50 ms so its view holder is bound before
            // findViewHolderForAdapterPosition.
            list.scrollToPosition(i);
            AppDriver.idle(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            String name = null;
            // The ids are checked in order. The last one that is shown sets the name, and a
            // missing holder or no shown id leaves null.
            for (int id : new int[] {R.id.tv_first_name, R.id.tv_event_name, R.id.tv_post_desc, R.id.tv_desc}) {
                View v = row == null ? null : row.itemView.findViewById(id);
                if (v != null && v.isShown()) {
                    name = ((TextView) v).getText().toString();
                }
            }
            names.add(name);
        }
        return names;
    }
}
