/*
 * Checks two flows on the me tab end to end: the daily check-in adds the configured bonus only
 * once per day, and taking a mall's coupon from 优惠 stores it on the shop server and lists it under
 * 我的优惠券. Each test reads the expected numbers from the server's ShopState first, drives the UI
 * through AppDriver, then checks both the screen text and the server state. meTab is shared with
 * PublishJobTest. It returns only when the tab shows the server's nickname for the mobile, so
 * later clicks land on a loaded tab. Server fields are read inside synchronized(state).
 */
package com.velveria.android;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.velveria.android.activity.CouponActivity;
import com.velveria.android.activity.MyCouponActivity;
import com.velveria.android.activity.OriginActivity;
import com.velveria.android.activity.RegistActivity;
import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 14: daily check-in from the me tab, and taking a mall's coupon from 优惠. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointsCouponJobTest {

    /** Logs in, opens the app and its me tab, and waits until the tab shows the user. */
    static Activity meTab(String mobile) throws Exception {
        AppDriver.logIn(mobile);
        // The main screen is the activity the launched one starts next, waited for up to 30 s. The
        // idle lets it settle before imgMe is clicked.
        final Activity main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.idle(1000);
        main.findViewById(R.id.imgMe).performClick();
        // The nickname comes from the server's record for the same mobile, so the wait matches
        // whatever the seed holds rather than a fixed string.
        final String name = ShopServer.startOnce().state().userByMobile(mobile).nick;
        AppDriver.waitFor(() -> {
            TextView nick = (TextView) main.findViewById(R.id.new_user_tvlogin);
            // The null and isShown checks keep the poll false until the label exists and is
            // visible. Without them, a label not yet inflated or still hidden would throw or match
            // too early.
            return nick != null && nick.isShown() && name.equals(nick.getText().toString());
        }, 30000);
        return main;
    }

    /** The list position of the row with this item id (the last one: the search row repeats the first mall). */
    static int positionOf(ListView list, long id) {
        // Starts at -1, so a list without the id gives -1, which the coupon test's wait treats as
        // "not loaded yet".
        int found = -1;
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemIdAtPosition(p) == id) {
                // The loop never breaks, so a later match overwrites an earlier one. For row ids
                // [2, 1, 2] the result is 2, the last row.
                found = p;
            }
        }
        return found;
    }

    /** The user's points on the server, read under its lock. */
    static int score(ShopState state, Model.User user) {
        // Locks the same ShopState monitor the coupon scan uses, so the score is read under the
        // state's lock and not mid-change.
        synchronized (state) {
            return user.score;
        }
    }

    @Test
    public void checkInAddsTheBonusOnceADay() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000003");
        // Read before the UI opens, so the header's expected "已有积分…分" text uses the exact starting
        // score.
        int before = score(state, user);
        Activity main = meTab("13800000003");
        AppDriver.click(main, "签到");
        Activity regist = AppDriver.next(main, 15000);
        assertTrue(regist instanceof RegistActivity);
        AppDriver.waitForText(regist, "已有积分" + before + "分", 30000);

        regist.findViewById(R.id.sdv_regist).performClick();
        // The expected score is derived from the server's settings, not a fixed bonus. With before
        // = 100 and checkin_points = 5, both the header and the server must reach 105.
        int after = before + state.data.settings.checkin_points;
        AppDriver.waitForText(regist, "已有积分" + after + "分", 30000);
        assertEquals(after, score(state, user));

        // A second tap on the same day must be refused: the toast appears and the server score
        // stays at after, which proves the bonus is added only once.
        regist.findViewById(R.id.sdv_regist).performClick();
        AppDriver.idle(500);
        assertEquals("今天已签到,请明天再来", AppDriver.toast());
        assertEquals(after, score(state, user));
    }

    @Test
    public void takesACouponOfAMall() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000003");
        Activity main = meTab("13800000003");
        AppDriver.click(main, "优惠");
        Activity origins = AppDriver.next(main, 15000);
        assertTrue(origins instanceof OriginActivity);
        // Mall rows show logos: tap the row of 樱庭商店 (origin 2).
        final ListView list = (ListView) origins.findViewById(R.id.cus_lv);
        // Both conditions are needed because the rows arrive from the server. The count alone
        // could pass before mall 2's row exists, and positionOf would then return -1.
        AppDriver.waitFor(() -> list.getCount() > 2 && positionOf(list, 2) >= 0, 30000);
        // The third argument passes 2 as the row id, matching what getItemIdAtPosition reports for
        // that row.
        list.performItemClick(list, positionOf(list, 2), 2);
        Activity coupons = AppDriver.next(origins, 15000);
        assertTrue(coupons instanceof CouponActivity);
        AppDriver.waitForText(coupons, "樱庭商店 满200减20券", 30000);

        AppDriver.click(coupons, "加入收藏");
        AppDriver.waitFor(() -> "领取成功!".equals(AppDriver.toast()), 30000);
        // held is OR-ed over every coupon the user holds, so it becomes true if any entry has
        // coupon_id 6003, whatever else the user already owns.
        boolean held = false;
        synchronized (state) {
            for (Model.UserCoupon uc : state.couponsOf(user.id)) {
                held |= uc.coupon_id == 6003;
            }
        }
        assertTrue(held);

        // 我的优惠券 on 优惠 lists the coupon just taken.
        origins.findViewById(R.id.tv_my_coupons).performClick();
        // The origins screen is still the one that opens 我的优惠券, so the next activity is taken from
        // it, not from the coupon page.
        Activity mine = AppDriver.next(origins, 15000);
        assertTrue(mine instanceof MyCouponActivity);
        AppDriver.waitForText(mine, "樱庭商店 满200减20券", 30000);
    }
}
