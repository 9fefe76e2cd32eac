/*
 * Drives the app through Robolectric against the server from ShopServer.startOnce. One logged-in
 * user follows a post author from the community tab, likes a not-yet-liked product found in the
 * recommended feed, and then finds both on the Me screen's collect and focus pages. Each tap is
 * confirmed by polling the server's ShopState rather than the screen, so the test moves on only
 * once the request has been stored. listRow finds a tappable feed row by its text, and holds does
 * every read of the server's sets under the state's monitor.
 */
package com.velveria.android;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velveria.android.activity.MyCollectActivity;
import com.velveria.android.activity.MyFocusActivity;
import com.velveria.android.activity.PersonActivity;
import com.velveria.android.activity.ProductActivity;
import com.velveria.android.entity.User;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertTrue;

/** Issue 15: like a product and find it in favourites; follow a user and find them under 关注. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouritesJobTest {

    /** The clickable row of the feed list (not the banner) that shows exactly this text, or null. */
    static View listRow(View root, String text) {
        // Depth-first search. On a TextView with exactly this text, it climbs to the nearest
        // clickable ancestor, which is the view the test taps.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            // If no ancestor is clickable, the climb stops at the top-most View. That view has no
            // RecyclerView above it, so the result is null.
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            // The clickable view counts only if it or one of its ancestors has a RecyclerView as
            // parent. A match outside any list returns null here, and the caller's loop goes on to
            // the next sibling.
            for (View up = row; up.getParent() instanceof View; up = (View) up.getParent()) {
                if (up.getParent() instanceof RecyclerView) {
                    return row;
                }
            }
            return null;
        }
        // Children of invisible groups are never searched. Children are tried in order and the
        // first match wins.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View row = listRow(((ViewGroup) root).getChildAt(k), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Reads the server's set under its lock (the server thread writes it). */
    static boolean holds(ShopState state, java.util.Set<Integer> set, int id) {
        // The monitor is the ShopState instance itself. This read sees a consistent set only if
        // writes to these sets hold that same monitor.
        synchronized (state) {
            return set.contains(id);
        }
    }

    @Test
    public void likeAProductAndFollowAUser() throws Exception {
        // The user is looked up by mobile before logging in, so the test can watch its follows and
        // likes sets.
        final ShopState state = ShopServer.startOnce().state();
        final Model.User me = state.userByMobile("13800000003");
        AppDriver.logIn(me.mobile);
        // next waits up to 30 s for the activity that the launch activity hands over to.
        final Activity main = AppDriver.next(AppDriver.launch(), 30000);

        // 社区 -> the avatar on a post -> that user's page -> 关注TA.
        main.findViewById(R.id.tv_community).performClick();
        // The community list loads asynchronously. findViewById then returns the first imgHead in
        // the hierarchy.
        AppDriver.waitFor(() -> main.findViewById(R.id.imgHead) != null, 30000);
        main.findViewById(R.id.imgHead).performClick();
        Activity person = AppDriver.next(main, 15000);
        assertTrue(person instanceof PersonActivity);
        // The followed id comes from the User extra that PersonActivity was started with, so the
        // check holds whichever post came first.
        final int followed = ((User) person.getIntent().getSerializableExtra(RequestKeys.userType)).getId();
        // The button text shows the user is not followed yet, so the tap below adds a follow.
        AppDriver.waitForText(person, "关注TA", 30000);
        person.findViewById(R.id.ll_focus).performClick();
        AppDriver.waitFor(() -> holds(state, me.follows, followed), 30000);
        // The follow tap went through ButterKnife's debounce, which takes bound taps again only once
        // the main looper has run; the follow can be stored before it has.
        AppDriver.idle(300);

        // 推荐 -> a product row the user doesn't like yet (scrolling down) -> its page -> the heart.
        main.findViewById(R.id.tv_normal).performClick();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand back the chosen item.
        final Model.Item[] shown = new Model.Item[1];
        // Each poll looks for a top-level "entity" the user has not liked that is on screen as a
        // list row. If there is none, it scrolls the list 400 px down and tries again on the next
        // poll, for up to 30 s.
        AppDriver.waitFor(() -> {
            for (Model.Item i : state.data.items) {
                // The like must be new, so that finding the id in me.likes later proves this tap
                // stored it.
                if ("entity".equals(i.etype) && i.parent_id == 0 && !holds(state, me.likes, i.id)
                        && listRow(main.getWindow().getDecorView(), i.ename) != null) {
                    shown[0] = i;
                    return true;
                }
            }
            ((RecyclerView) main.findViewById(R.id.recyclerview)).scrollBy(0, 400);
            return false;
        }, 30000);
        final Model.Item product = shown[0];
        // The row is looked up again because the poll kept only the item, not its view.
        listRow(main.getWindow().getDecorView(), product.ename).performClick();
        Activity page = AppDriver.next(main, 15000);
        assertTrue(page instanceof ProductActivity);
        AppDriver.waitForText(page, product.ename, 30000);
        page.findViewById(R.id.rl_collect).performClick();
        // The wait ends once the server holds the product's id in me.likes.
        AppDriver.waitFor(() -> holds(state, me.likes, product.id), 30000);

        // Me -> 我的收藏 shows the product; 我的关注 shows the user.
        main.findViewById(R.id.imgMe).performClick();
        // The Me tab counts as ready once its nickname view shows this user's nick, so its entries
        // are in place before the clicks.
        AppDriver.waitFor(() -> {
            TextView nick = (TextView) main.findViewById(R.id.new_user_tvlogin);
            return nick != null && me.nick.equals(nick.getText().toString());
        }, 30000);
        // Both entries are clicked on main. Each opened page is expected as the activity following
        // main.
        AppDriver.click(main, "我的收藏");
        Activity collect = AppDriver.next(main, 15000);
        assertTrue(collect instanceof MyCollectActivity);
        AppDriver.waitForText(collect, product.ename, 30000);
        AppDriver.click(main, "我的关注");
        Activity focus = AppDriver.next(main, 15000);
        assertTrue(focus instanceof MyFocusActivity);
        // The expected name is the followed user's nick as the server holds it.
        AppDriver.waitForText(focus, state.user(followed).nick, 30000);
    }
}
