/*
 * Robolectric tests, run with native graphics, cover the address screens. They add an address with
 * a district and an ID photo, delete it through a long-press confirm, pick the default address
 * from the order page, and delete from the list in choosing mode. Every step goes through the UI,
 * and the server's ShopState addresses are then checked with find. The popup helpers read the
 * application shadow's latest PopupWindow, which serves both the photo chooser and the delete
 * confirm. backTo resumes a screen by hand when the one above it finishes, so the screen below
 * refreshes.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velveria.android.activity.AddAddressActivity;
import com.velveria.android.activity.ChangeNewAddressActivity;
import com.velveria.android.activity.SelectDistrictActivity;
import com.velveria.android.entity.MyListItem;
import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressJobTest {

    @Test
    public void addAnAddressWithADistrictThenDeleteItAfterTheConfirm() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        // The user id is read first so find can look the new address up in the server's list
        // afterwards.
        final int uid = state.userByMobile("13800000002").id;
        AppDriver.logIn("13800000002");
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        main.findViewById(R.id.imgMe).performClick();
        AppDriver.idle(300);
        main.findViewById(R.id.activity_new_user_imLogin).performClick();
        Activity profile = AppDriver.next(main, 5000);
        AppDriver.click(profile, "地址管理");
        Activity list = AppDriver.next(profile, 5000);
        // 地址管理 on the profile opens the AddAddressActivity list, and 新增地址 there opens the
        // ChangeNewAddressActivity form.
        assertTrue(list instanceof AddAddressActivity);

        AppDriver.click(list, "新增地址");
        Activity edit = AppDriver.next(list, 5000);
        assertTrue(edit instanceof ChangeNewAddressActivity);
        type(edit, R.id.et_name, "王小明");
        type(edit, R.id.et_mobile, "13900000000");
        type(edit, R.id.et_detail, "科技园1号");
        // the front ID photo from the camera: the camera writes the file the app gave it
        edit.findViewById(R.id.iv_idfront).performClick();
        AppDriver.idle(300);
        // The photo source choice is a PopupWindow; 拍照 picks the camera, which is started for a
        // result.
        AppDriver.findText(popup().getContentView(), "拍照").performClick();
        ShadowActivity.IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(257, shot.requestCode);
        // The picture must be at the EXTRA_OUTPUT path before the result is sent, because the
        // result carries no data and the form reads the file it named.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            // An 8 by 8 bitmap compressed at quality 90 is enough for the form to load and upload
            // a real JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // tv_region opens SelectDistrictActivity, which finishes on its own after the third level
        // is picked.
        edit.findViewById(R.id.tv_region).performClick();
        Activity picker = AppDriver.next(edit, 5000);
        assertTrue(picker instanceof SelectDistrictActivity);
        pick(picker, "广东省");
        pick(picker, "深圳市");
        pick(picker, "南山区");
        assertTrue(picker.isFinishing());
        // The form shows the chosen region only after it is resumed, so backTo runs before the
        // label is checked.
        backTo(edit);
        // The label joins province, city and district with single spaces.
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.tv_region)).getText().toString());
        AppDriver.click(edit, "保存");
        AppDriver.waitFor(edit::isFinishing, 10000);
        Model.Address saved = find(state, uid, "王小明");
        assertNotNull(saved);
        assertEquals("广东省", saved.province);
        assertEquals("南山区", saved.district);
        // A non-empty idfront shows the photo was uploaded and its reference saved with the
        // address.
        assertTrue(saved.idfront != null && !saved.idfront.isEmpty());
        // The list is resumed so it reloads and shows the new row.
        backTo(list);
        // List rows show name and mobile with two spaces between them, then city and district with
        // two spaces.
        AppDriver.waitForText(list, "王小明  13900000000", 10000);
        AppDriver.waitForText(list, "深圳市  南山区", 1000);

        // long-press -> "删除我的地址!": 否 keeps it, 是 deletes it
        longPress(list, "王小明");
        // 否 only closes the confirm; the server still holds the address.
        confirm("否");
        assertNotNull(find(state, uid, "王小明"));
        longPress(list, "王小明");
        confirm("是");
        AppDriver.waitFor(() -> "删除成功!".equals(AppDriver.toast()), 10000);
        assertNull(find(state, uid, "王小明"));
        AppDriver.idle(300);
        // After 是, the row must also be gone from the whole window, not just from the server.
        assertNull(AppDriver.findText(list.getWindow().getDecorView(), "王小明"));
    }

    @Test
    public void choosingAnAddressOnTheOrderPageMakesItTheDefault() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000003");
        // Two addresses are saved through the state first; the order page later opens on the first
        // one, and the test switches to the second.
        Model.Address home = state.saveAddress(user, 0, address("李家", "上海市"));
        Model.Address office = state.saveAddress(user, 0, address("李公司", "北京市"));
        // One rice line with no properties, so the cart has a line to choose before checkout.
        state.addToCart(user, 1021, 1, "{}");
        AppDriver.logIn("13800000003");
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.idle(1000);
        main.findViewById(R.id.imgAdd).performClick();
        View name = AppDriver.waitForText(main, "北岸 有机大米", 10000);
        // The name text is nested inside its row, so the loop climbs until it reaches the direct
        // child of lv_shoppings, whose rb_chose selects the line.
        while (name.getParent() != main.findViewById(R.id.lv_shoppings)) {
            name = (View) name.getParent();
        }
        name.findViewById(R.id.rb_chose).performClick();
        AppDriver.idle(300);
        AppDriver.click(main, "结算");
        Activity order = AppDriver.next(main, 10000);
        // The order page shows the current address as name and mobile with one space.
        AppDriver.waitForText(order, "李家 13900000003", 10000);

        order.findViewById(R.id.rl_address).performClick();
        Activity list = AppDriver.next(order, 5000);
        AppDriver.waitForText(list, "选择地址", 1000);
        AppDriver.waitForText(list, "李公司  13900000003", 10000);
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        // Position 1 is the second row. The asserts below require it to be the office address, and
        // choosing it finishes the list.
        lv.performItemClick(null, 1, lv.getAdapter().getItemId(1));
        AppDriver.waitFor(list::isFinishing, 10000);
        assertEquals("设置地址成功", AppDriver.toast());
        // Choosing switches the active flag: the office becomes 1 and the home drops to 0, so only
        // one address is active.
        assertEquals(1, office.actived);
        assertEquals(0, home.actived);
        AppDriver.waitForText(order, "李公司 13900000003", 1000);
    }

    @Test
    public void anAddressDeletedInTheOrderPagesListLeavesTheOthersListed() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        Model.User user = state.userByMobile("13800000002");
        state.saveAddress(user, 0, address("王大明", "上海市"));
        AppDriver.logIn("13800000002");
        // opened as the order page opens it: choosing, with the manager button to switch to managing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        // Both extras set to helpYouBuy open the list in choosing mode, as the order page opens
        // it.
        intent.putExtra("tag", "helpYouBuy");
        intent.putExtra("preTag", "helpYouBuy");
        Activity list = AppDriver.start(intent);
        AppDriver.waitForText(list, "王大明  13900000003", 10000);
        // tv_manager switches the list to managing mode, where a long press offers the delete.
        list.findViewById(R.id.tv_manager).performClick();
        longPress(list, "王大明");
        confirm("是");
        AppDriver.waitFor(() -> "删除成功!".equals(AppDriver.toast()), 10000);
        assertNull(find(state, user.id, "王大明"));
        AppDriver.idle(300);
        assertNull(AppDriver.findText(list.getWindow().getDecorView(), "王大明"));
        // Another seed address row stays listed, so deleting one row does not clear the rest of
        // the list.
        assertNotNull(AppDriver.findText(list.getWindow().getDecorView(), "阿杰"));
    }

    /**
     * Builds the field map that saveAddress takes; only name and province vary, while mobile and
     * detail stay fixed.
     */
    private static Map<String, String> address(String name, String province) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("name", name);
        p.put("mobile", "13900000003");
        p.put("province", province);
        p.put("detail", "1号");
        return p;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Back from a finished screen: the one below comes to the front again. */
    private static void backTo(Activity a) {
        // A new Instrumentation calls onResume directly, and the idle lets the work that onResume
        // posts run.
        new Instrumentation().callActivityOnResume(a);
        AppDriver.idle(300);
    }

    /**
     * Scans the adapter for the MyListItem with this name, clicks it by position with the position
     * as id, and idles so the next level loads. An unknown name fails with an AssertionError that
     * names the entry.
     */
    private static void pick(Activity picker, String name) {
        ListView lv = (ListView) picker.findViewById(R.id.lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((MyListItem) lv.getAdapter().getItem(i)).getName().equals(name)) {
                lv.performItemClick(null, i, i);
                AppDriver.idle(300);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the picker");
    }

    /**
     * Climbs from the found text to the row that is a direct child of lv_address, then calls the
     * list's long-click listener with that row, its position and its adapter id, as a real long
     * press would.
     */
    private static void longPress(Activity list, String text) {
        ListView lv = (ListView) list.findViewById(R.id.lv_address);
        View row = AppDriver.findText(lv, text);
        while (row.getParent() != lv) {
            row = (View) row.getParent();
        }
        int pos = lv.getPositionForView(row);
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, lv.getAdapter().getItemId(pos));
        AppDriver.idle(300);
    }

    private static void confirm(String answer) {
        PopupWindow tips = popup();
        // The popup is checked to be the delete confirm before the answer is tapped, so an
        // unrelated popup is never answered.
        assertNotNull(AppDriver.findText(tips.getContentView(), "删除我的地址!"));
        AppDriver.findText(tips.getContentView(), answer).performClick();
        AppDriver.idle(500);
    }

    /**
     * Linear search by name over the user's server addresses; it returns the first match, or null
     * when there is none, which the null asserts rely on.
     */
    private static Model.Address find(ShopState state, int uid, String name) {
        for (Model.Address a : state.addressesOf(uid)) {
            if (name.equals(a.name)) {
                return a;
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
