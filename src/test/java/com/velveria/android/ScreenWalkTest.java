/*
 * Walks the app from the launcher by dispatching touches through each window's root view, and
 * asserts at chosen stops that controls are shown, at least one dp in each direction, not clipped,
 * inside the display and the topmost view under their middle. Each leg gets the newly opened
 * activity from AppDriver.next, waits for text or a condition, checks it, then finishes it so
 * later taps land on the main activity again. tap runs the same check before touching, so every
 * control touched is verified too. topAt, within and describe serve the covering check and the
 * failure messages.
 */
package com.velveria.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.OriginActivity;
import com.velveria.android.activity.SearchActivity;
import com.velveria.android.testsupport.AppDriver;
import com.velveria.android.util.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * On a phone of 360 by 740 dp, walks from the launcher by touch (a finger down and up at a control's
 * middle, dispatched through the window) into the screens within a few touches, and checks on the way
 * that each control is larger than 0 px, wholly on the screen and the view that the finger reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Test
    public void theScreensNearTheStartShowEveryControlWhereAFingerReachesIt() {
        // Starting logged out is what makes imgAdd open NewLoginActivity, as asserted further
        // down.
        AppDriver.logOut();
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.waitForText(main, "樱庭商店 春季美妆节", 30000);
        AppDriver.idle(1000);
        shown(main, R.id.imgHome, R.id.imgPublish, R.id.imgAdd, R.id.imgMe, R.id.iv_home_search, R.id.tv_normal,
                R.id.iv_class);
        // the banner's captions lie over its picture
        shown(AppDriver.findText(main.getWindow().getDecorView(), "樱庭商店 春季美妆节"));

        // the feed's first group-buy card
        tap(((ViewGroup) main.findViewById(R.id.ll_seckill_root)).getChildAt(0));
        Activity groupBuy = AppDriver.next(main, 5000);
        assertTrue(groupBuy instanceof CommunityDetailActivity);
        // Waiting for a non-empty title matters because an empty wrap-content TextView can measure
        // under one dp and fail the size check in shown.
        AppDriver.waitFor(() -> visible(groupBuy.findViewById(R.id.ll_title_user))
                && ((TextView) groupBuy.findViewById(R.id.tv_title)).length() > 0, 30000);
        AppDriver.idle(300);
        // the publisher and the title share the title bar
        shown(groupBuy, R.id.iv_title_back, R.id.tv_title_nick, R.id.tv_title, R.id.iv_title_share);
        // Finishing returns control to main, whose views the following taps find by id.
        groupBuy.finish();

        tap(main.findViewById(R.id.tv_community));
        AppDriver.waitForText(main, "开箱视频", 30000);
        AppDriver.idle(1000);
        // the community's tag strip shows each tag's name under its picture
        shown(AppDriver.findText(main.getWindow().getDecorView(), "晒单"));

        tap(main.findViewById(R.id.imgPublish));
        shown(main, R.id.tv_publish_link, R.id.tv_publish_web, R.id.tv_publish_talk, R.id.tv_publish_video);
        // tap checks imgPublish with shown before touching it, so this second tap also asserts
        // that the opened publish choices do not cover it.
        tap(main.findViewById(R.id.imgPublish));

        tap(main.findViewById(R.id.imgAdd));
        Activity login = AppDriver.next(main, 5000);
        assertTrue(login instanceof NewLoginActivity);
        shown(login, R.id.et_mobile, R.id.et_password, R.id.tv_login);
        login.finish();

        tap(main.findViewById(R.id.iv_home_search));
        Activity search = AppDriver.next(main, 5000);
        assertTrue(search instanceof SearchActivity);
        tap(AppDriver.findText(search.getWindow().getDecorView(), "热门商城"));
        // visible tolerates a null view, so the wait keeps polling while the logo view does not
        // exist yet.
        AppDriver.waitFor(() -> visible(search.findViewById(R.id.search_img)), 30000);
        AppDriver.idle(1000);
        // a mall's logo on the 热门商城 page
        shown(search, R.id.search_img);
        search.finish();

        tap(main.findViewById(R.id.imgMe));
        tap(main.findViewById(R.id.activity_new_user_imLogin));
        login = AppDriver.next(main, 5000);
        type(login, R.id.et_mobile, "13800000002");
        type(login, R.id.et_password, "pass1234");
        tap(login.findViewById(R.id.tv_login));
        // The session check waits until the login leg has finished and the session exists before
        // the coupon entry is tapped.
        AppDriver.waitFor(login::isFinishing, 10000);
        AppDriver.waitFor(() -> SessionUtil.isLoggedIn(main), 10000);
        tap(main.findViewById(R.id.ll_preferential));
        Activity origins = AppDriver.next(main, 5000);
        assertTrue(origins instanceof OriginActivity);
        AppDriver.waitForText(origins, "张优惠券", 30000);
        AppDriver.idle(300);
        // the malls beside their letter bar
        shown(origins, R.id.tv_my_coupons, R.id.cus_lv, R.id.slidebar);
        shown(AppDriver.findText(origins.getWindow().getDecorView(), "张优惠券"));
    }

    /**
     * The field is touched through tap first, which also checks it, and the text is then set
     * directly rather than typed key by key.
     */
    private static void type(Activity a, int id, String text) {
        tap(a.findViewById(id));
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean visible(View v) {
        return v != null && v.isShown();
    }

    private static void shown(Activity a, int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            // The id's entry name is the failure message, so a missing view is reported by name.
            assertNotNull(a.getResources().getResourceEntryName(id), v);
            shown(v);
        }
    }

    /** Larger than 0 px, wholly on the screen, and the view a finger at its middle reaches. */
    private static void shown(View v) {
        assertNotNull(v);
        String name = describe(v);
        assertTrue(name + " is not shown", v.isShown());
        // The size threshold is one dp in pixels; at xhdpi the density is 2, so each side must be
        // at least 2 px.
        float dp = v.getResources().getDisplayMetrics().density;
        assertTrue(name + " is 0 px", v.getWidth() >= dp && v.getHeight() >= dp);
        Rect seen = new Rect();
        assertTrue(name + " is off the screen", v.getGlobalVisibleRect(seen));
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        View screen = v.getRootView();
        // getGlobalVisibleRect yields only the part left after clipping, so equality with the full
        // bounds means no edge is cut. For example, a 100 px view at x = 650 on a 720 px-wide
        // screen has full right 750 but visible right 720, and fails here.
        assertEquals(name + " is cut off", new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()), seen);
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && seen.right <= v.getResources().getDisplayMetrics().widthPixels
                && seen.bottom <= v.getResources().getDisplayMetrics().heightPixels);
        View top = topAt(screen, seen.centerX(), seen.centerY());
        // A hit on a descendant still counts, since a finger on a child inside v reaches v.
        if (top != v && !within(top, v)) {
            fail(name + " is covered by " + describe(top));
        }
    }

    /** A finger down and up at the view's middle, through the window. */
    private static void tap(View v) {
        shown(v);
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        // The down and up share one down time and the same point, as a single short touch; the
        // up's event time lies 200 ms after it.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seen.centerX(), seen.centerY(), 0));
        AppDriver.idle(150);
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, seen.centerX(), seen.centerY(), 0));
        // the screen is drawn frame by frame as on a phone, which moves a pager to the page chosen
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames, each after an idle of 50, give animated views time to move before the
        // next check.
        for (int frame = 0; frame < 20; frame++) {
            AppDriver.idle(50);
            window.draw(canvas);
        }
    }

    /** The last-drawn shown view at (x, y), deepest first. */
    private static View topAt(View v, int x, int y) {
        Rect r = new Rect();
        // Returning null for a hidden view or a missed point lets the parent go on to its earlier
        // children.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children are searched from last to first because later children are drawn over
            // earlier ones, so the first hit is the one on top.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View top = topAt(group.getChildAt(i), x, y);
                if (top != null) {
                    return top;
                }
            }
        }
        return v;
    }

    private static boolean within(View v, View ancestor) {
        // The walk ends when a parent is no longer a View, which is where the view hierarchy's
        // root hands over to its non-View parent.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View v) {
        // Views with no positive id are named by their class instead, and text views get their
        // current text appended.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        return v instanceof TextView ? id + " \"" + ((TextView) v).getText() + "\"" : id;
    }
}
