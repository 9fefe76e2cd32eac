/*
 * Robolectric tests drive the account screens end to end against the in-process shop server, and
 * check toasts, view text and the server's ShopState after each step. They tap views by visible
 * text through AppDriver or by id through performClick. Each test gets the server from
 * ShopServer.startOnce(). The state may already hold accounts made earlier in the run, so the
 * tests that need their own account register it only when it is missing. meTabLoggedOut and
 * openLogin bring the app to the 我 tab and the login screen. answerWithPicture plays the camera
 * and crop apps that the profile screen starts for a result.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveria.android.activity.MobilActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.SettingActivity;
import com.velveria.android.testsupport.AppDriver;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import javax.imageio.ImageIO;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobTest {

    @Test
    public void logInOnTheMeTabThenLogOutInSettings() {
        // The seed user is read from the server first, so the nick and score the screen shows
        // later can be compared with the server's own values.
        Model.User xiaowei = ShopServer.startOnce().state().userByMobile("13800000001");
        Activity main = meTabLoggedOut();
        // While logged out, the user info block is kept INVISIBLE rather than removed.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_user_infos).getVisibility());
        // clearing the cache needs no login
        AppDriver.click(main, "清除缓存");
        // The cache confirm is a PopupWindow, not a dialog, so it is reached through the
        // application shadow's latest popup; tv_cache_save confirms the clear.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_cache_save).performClick();
        // Idling lets the posted clearing work run before the toast and the size label are read.
        AppDriver.idle(300);
        assertEquals("缓存已清除", AppDriver.toast());
        assertEquals("0MB", text(main, R.id.tv_total_size));

        Activity login = openLogin(main);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "pass1234");
        // The login button is tapped by id after both fields are filled, since the request takes
        // its values from the fields at click time.
        login.findViewById(R.id.tv_login).performClick();
        // A successful login finishes the login screen, so waiting on isFinishing is the signal
        // that the server answered before the toast is checked.
        AppDriver.waitFor(login::isFinishing, 10000);
        assertEquals("登录成功", AppDriver.toast());
        AppDriver.waitForText(main, xiaowei.nick, 10000);
        // The score is shown as plain decimal text, so the server's int is compared through
        // String.valueOf.
        assertEquals(String.valueOf(xiaowei.score), text(main, R.id.tv_scores_count));

        AppDriver.click(main, "设置");
        Activity settings = AppDriver.next(main, 5000);
        assertTrue(settings instanceof SettingActivity);
        // Logging out both shows a toast and finishes the settings screen at once, which the next
        // two asserts rely on.
        AppDriver.click(settings, "退出登录");
        assertEquals("成功退出登录！", AppDriver.toast());
        assertTrue(settings.isFinishing());
        AppDriver.waitForText(main, "点击登陆", 5000);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_user_infos).getVisibility());
        // The UI prompt and the stored session are both checked, so a screen that only looks
        // logged out does not pass.
        assertFalse(SessionUtil.isLoggedIn(main));
    }

    @Test
    public void registerWithSmsCodeThenRename() {
        // The state is kept so the captcha the server generated can be read back, since no SMS
        // reaches the test.
        ShopState state = ShopServer.startOnce().state();
        Activity main = meTabLoggedOut();
        Activity login = openLogin(main);
        // 注册新用户 turns the same login activity into the register form, so the later fields and the
        // login button belong to that same activity.
        AppDriver.click(login, "注册新用户");
        type(login, R.id.et_mobile, "13912345678");
        AppDriver.click(login, "获取验证码");
        // Waiting for the sent toast guarantees the server has issued the code before captchaFor
        // reads it.
        AppDriver.waitFor(() -> "验证码已发送".equals(AppDriver.toast()), 10000);
        type(login, R.id.et_captcha, state.captchaFor("13912345678"));
        type(login, R.id.et_password, "secret99");
        login.findViewById(R.id.tv_login).performClick();
        AppDriver.waitFor(login::isFinishing, 10000);
        // The nick of a new account is made by the server, so it is read from state before the
        // screen is searched for it.
        Model.User created = state.userByMobile("13912345678");
        AppDriver.waitForText(main, created.nick, 10000);

        // me -> avatar -> profile -> 修改昵称
        AppDriver.idle(300);
        main.findViewById(R.id.activity_new_user_imLogin).performClick();
        Activity profile = AppDriver.next(main, 5000);
        AppDriver.click(profile, "修改昵称");
        // The rename box is an AlertDialog found through ShadowAlertDialog; its etOld field takes
        // the new nick.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etOld)).setText("新名字");
        dialog.findViewById(R.id.tvConfirm).performClick();
        AppDriver.waitFor(() -> "修改成功!".equals(AppDriver.toast()), 10000);
        assertEquals("新名字", text(profile, R.id.tvName));
        // The user object read from state is live, so the server-side rename shows in the same
        // reference.
        assertEquals("新名字", created.nick);
    }

    @Test
    public void bindMobileChecksTheNumberThenCountsDown() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        // The account is registered only when missing, so the test works whether or not an earlier
        // test already made it.
        if (state.userByMobile("13955550001") == null) {
            // sendCaptcha returns the code that register then accepts for the same number.
            state.register("13955550001", state.sendCaptcha("13955550001", "signup"), "pass1234", null);
        }
        Model.User binder = state.userByMobile("13955550001");
        // logIn sets the session directly, so MobilActivity can be started without going through
        // the login screen.
        AppDriver.logIn("13955550001");
        Activity mobil = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MobilActivity.class));
        // Ten digits, one short of a mobile number, are refused on the device: a toast shows and
        // the server never issues a captcha for that number.
        type(mobil, R.id.et_mobile, "1395555000");
        AppDriver.click(mobil, "获取验证码");
        assertEquals("无效手机号码", AppDriver.toast());
        assertNull(state.captchaFor("1395555000"));

        type(mobil, R.id.et_mobile, "13955550002");
        AppDriver.click(mobil, "获取验证码");
        // After a valid send, the button counts down with 秒后重发 text and stays disabled until the
        // countdown ends.
        AppDriver.waitForText(mobil, "秒后重发", 10000);
        assertFalse(mobil.findViewById(R.id.tv_send_code).isEnabled());
        type(mobil, R.id.et_code, state.captchaFor("13955550002"));
        AppDriver.click(mobil, "绑定");
        AppDriver.waitFor(mobil::isFinishing, 10000);
        assertEquals("绑定成功", AppDriver.toast());
        // assertSame proves the new number now maps to the existing user object, so the bind moved
        // the number and did not make a new account.
        assertSame(binder, state.userByMobile("13955550002"));
    }

    @Test
    public void profileTakesAnAvatarPhotoAndChangesThePassword() throws Exception {
        ShopState state = ShopServer.startOnce().state();
        if (state.userByMobile("13966660001") == null) {
            state.register("13966660001", state.sendCaptcha("13966660001", "signup"), "pass1234", null);
        }
        Model.User me = state.userByMobile("13966660001");
        AppDriver.logIn("13966660001");
        // launch returns the launcher screen, and next waits for the main screen that it starts.
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        main.findViewById(R.id.imgMe).performClick();
        AppDriver.waitForText(main, me.nick, 10000);
        main.findViewById(R.id.activity_new_user_imLogin).performClick();
        Activity profile = AppDriver.next(main, 5000);
        // the camera, then the crop app, write their picture where the intent says
        profile.findViewById(R.id.img).performClick();
        // The camera answer is 640 pixels square and the crop answer 300, so the uploaded size
        // tells which file was sent.
        answerWithPicture(profile, MediaStore.ACTION_IMAGE_CAPTURE, 640);
        answerWithPicture(profile, "com.android.camera.action.CROP", 300);
        AppDriver.waitFor(() -> "头像修改成功！".equals(AppDriver.toast()), 10000);
        // The upload decodes to 300 wide, so the cropped picture was uploaded and the camera's 640
        // one was not.
        assertEquals(300, ImageIO.read(new ByteArrayInputStream(state.uploads.get(me.avatar).bytes)).getWidth());
        // The app keeps the avatar path in its preferences, and that path ends with the name the
        // server stored.
        assertTrue(((MyApplication) profile.getApplication()).preferences.getString("avatar", "").endsWith(me.avatar));
        assertNotNull(((ImageView) profile.findViewById(R.id.img)).getDrawable());

        // The current password is read from the server so the dialog can be filled with it and the
        // old login checked afterwards.
        String old = me.password;
        AppDriver.click(profile, "修改密码");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etOld)).setText(old);
        ((EditText) dialog.findViewById(R.id.etNew)).setText("newpass77");
        dialog.findViewById(R.id.tvConfirm).performClick();
        AppDriver.waitFor(() -> "密码修改成功".equals(AppDriver.toast()), 10000);
        assertFalse(dialog.isShowing());
        // The new password logs in to the same account id, and the old one must throw ApiError;
        // reaching fail means it was still accepted.
        assertEquals(me.id, state.login("13966660001", "newpass77").id);
        try {
            state.login("13966660001", old);
            fail("the old password still logs in");
        } catch (ShopState.ApiError expected) {
        }
    }

    /**
     * Acts as the outside app that the activity asked for a result. It takes the next
     * started-for-result intent and checks its action. It writes a black JPEG of size by size
     * pixels to the EXTRA_OUTPUT path, then returns RESULT_OK with no data, so the activity must
     * read the file it named itself. The idle lets it handle the result.
     */
    private static void answerWithPicture(Activity a, String action, int size) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        AppDriver.idle(300);
    }

    /**
     * Logs out, launches the app, closes the advert popup and opens the 我 tab, then waits until
     * the login prompt shows.
     */
    private static Activity meTabLoggedOut() {
        AppDriver.logOut();
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        // the home feed's advert of the day covers the screen once it comes: close it, as a user would
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_close).performClick();
        main.findViewById(R.id.imgMe).performClick();
        AppDriver.waitForText(main, "点击登陆", 5000);
        return main;
    }

    /**
     * Idling first lets the 我 tab settle. When logged out, the avatar area opens NewLoginActivity,
     * which is asserted before it is returned.
     */
    private static Activity openLogin(Activity main) {
        AppDriver.idle(300);
        main.findViewById(R.id.activity_new_user_imLogin).performClick();
        Activity login = AppDriver.next(main, 5000);
        assertTrue(login instanceof NewLoginActivity);
        return login;
    }

    /**
     * setText fills the field without key events, so only text-change listeners and later reads of
     * the field see the value.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Reads a TextView's current text as a String for comparison.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
