/*
 * Robolectric tests run the community feed against the shop server: commenting on a post, refusing
 * an empty comment, liking and following from a feed row, sharing a liked post, the new-reply
 * notice, and the following tab before and after login. openCommunityTab and openPost lead from
 * the launcher to the feed and to the post's detail. writeComment and commentDialog find the
 * comment box among the shown dialogs. Because server state lasts across tests, the like and
 * follow checks record the starting state and assert that it toggled.
 */
package com.velveria.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velveria.android.activity.CommentMsgActivity;
import com.velveria.android.activity.CommunityDetailActivity;
import com.velveria.android.testsupport.AppDriver;
import com.velveria.android.view.popupWindow.CommentInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community feed (issue 8): from the home screen's community tab a user opens a post and comments on it;
 * the comment box sends no empty comment; a feed row likes the post and follows its author.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityJobTest {

    /** A featured post of the seed (阿杰's video post), the first row of the 精选 tab. */
    static final int POST_ID = 3007;
    /**
     * The title both finds the feed row and confirms that the detail screen has loaded.
     */
    static final String POST_TITLE = "开箱视频：降噪耳机";

    @Test
    public void commentOnAPostFromTheCommunityTab() throws Exception {
        AppDriver.logIn("13800000001");
        Activity detail = openPost();
        // The suffix, from 0 to 99999, makes each run's text differ, so an older comment cannot
        // satisfy the wait.
        String text = "降噪真不错 " + System.nanoTime() % 100000;
        EditText box = (EditText) writeComment(detail).findViewById(R.id.et_comment);
        box.setText(text);
        commentDialog().findViewById(R.id.tv_send).performClick();

        AppDriver.waitForText(detail, text, 8000);
        // The detail screen shows the commenter's nick next to the new comment.
        assertNotNull(AppDriver.findText(detail.getWindow().getDecorView(), "小薇"));
        ShopState state = ShopServer.startOnce().state();
        // get(0) is taken as the newest comment; both its content and its author are checked.
        Model.Comment saved = state.commentsOf(POST_ID).get(0);
        assertEquals(text, saved.content);
        assertEquals(state.userByMobile("13800000001").id, saved.user_id);
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        AppDriver.logIn("13800000001");
        Activity detail = openPost();
        int before = ShopServer.startOnce().state().commentsOf(POST_ID).size();
        Dialog box = writeComment(detail);
        box.findViewById(R.id.tv_send).performClick();
        // the send button shakes
        assertNotNull(box.findViewById(R.id.tv_send).getAnimation());
        // The idle gives the shake and the toast time to run before they are checked.
        AppDriver.idle(1500);

        assertEquals("输入不能为空!", AppDriver.toast());
        // The box stays open and the server count is unchanged, so nothing was sent.
        assertTrue(box.isShowing());
        assertEquals(before, ShopServer.startOnce().state().commentsOf(POST_ID).size());
    }

    @Test
    public void likeAndFollowFromTheFeed() throws Exception {
        AppDriver.logIn("13800000005");
        Activity main = openCommunityTab();
        ShopState state = ShopServer.startOnce().state();
        Model.User me = state.userByMobile("13800000005");
        int author = state.userByMobile("13800000002").id;
        // Starting flags are recorded because earlier tests may already have liked or followed;
        // the asserts expect a toggle either way.
        boolean liked = me.likes.contains(POST_ID);
        boolean followed = me.follows.contains(author);
        View row = AppDriver.findText(main.getWindow().getDecorView(), POST_TITLE);
        // The title sits inside ll_root, whose parent is the list item that holds the like and
        // follow buttons.
        while (row.getId() != R.id.ll_root) {
            row = (View) row.getParent();
        }
        View item = (View) row.getParent();

        item.findViewById(R.id.iv_like).performClick();
        item.findViewById(R.id.ll_focus).performClick();
        AppDriver.idle(2000);

        assertEquals(!liked, me.likes.contains(POST_ID));
        assertEquals(!followed, me.follows.contains(author));
        // After following, the label reads 已关注; after unfollowing, it reads 关注.
        assertEquals(followed ? "关注" : "已关注", ((TextView) item.findViewById(R.id.tv_focus)).getText().toString());
        // The shown like count must equal the server's count after the toggle.
        assertEquals(String.valueOf(state.likeCount(POST_ID)),
                ((TextView) item.findViewById(R.id.tv_like_ammount)).getText().toString());
    }

    @Test
    public void aLikedPostIsSharedWithItsOwnLink() throws Exception {
        AppDriver.logIn("13800000003");
        Model.User me = ShopServer.startOnce().state().userByMobile("13800000003");
        boolean liked = me.likes.contains(POST_ID);
        Activity detail = openPost();
        // ll_praise_root toggles the like for this user on the server.
        detail.findViewById(R.id.ll_praise_root).performClick();
        AppDriver.idle(2000);
        assertEquals(!liked, me.likes.contains(POST_ID));

        // QQ is installed; the post is shared to it.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Share");
        // The share target is registered as an activity accepting ACTION_SEND text/plain in the
        // default category, so the app finds it installed.
        ShadowPackageManager apps = shadowOf(detail.getPackageManager());
        apps.addActivityIfNotPresent(qq);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(qq, send);
        detail.findViewById(R.id.iv_title_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lnQQ).performClick();
        String shared = shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must end with a space and the post's own detail link carrying POST_ID.
        assertTrue(shared, shared.endsWith(" http://shop.example/detail/" + POST_ID));
    }

    @Test
    public void theNewReplyNoticeOpensTheReplies() throws Exception {
        AppDriver.logIn("13800000001");
        ShopState state = ShopServer.startOnce().state();
        // The unread count comes from the server, and the banner embeds it: with 2 it reads
        // 你有2条新回复!.
        int unread = state.unreadReplies(state.userByMobile("13800000001"));
        assertTrue(unread > 0);
        Activity main = openCommunityTab();
        AppDriver.waitForText(main, "你有" + unread + "条新回复!", 8000);
        AppDriver.click(main, "你有" + unread + "条新回复!");
        assertTrue(AppDriver.next(main, 5000) instanceof CommentMsgActivity);
    }

    @Test
    public void theFollowingTabReloadsAfterLogInAndTellsWhoFollowsNobody() throws Exception {
        AppDriver.logOut();
        Activity main = openCommunityTab();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout);
        int following = 0;
        // The tab is found by its 关注 text, not by a fixed index.
        while (!"关注".equals(tabs.getTabAt(following).getText().toString())) {
            following++;
        }
        tabs.getTabAt(following).select();
        // While logged out, the following tab shows a reload prompt instead of a list.
        AppDriver.waitForText(main, "点击重新加载", 8000);

        AppDriver.logIn("13800000003");
        // This account follows nobody, so the reload must show the empty-follow message rather
        // than a list.
        assertTrue(ShopServer.startOnce().state().userByMobile("13800000003").follows.isEmpty());
        AppDriver.click(main, "点击重新加载");
        AppDriver.waitForText(main, "还没有关注任何内容", 8000);
    }

    /** Main screen -> 社区 tab, its first list shown. */
    private static Activity openCommunityTab() {
        // The long idle lets the main screen load before tv_community opens the feed; it is done
        // once the post title shows.
        Activity main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.idle(2000);
        main.findViewById(R.id.tv_community).performClick();
        AppDriver.waitForText(main, POST_TITLE, 8000);
        AppDriver.idle(500);
        return main;
    }

    /** 社区 tab -> the post's row -> its detail, loaded. */
    private static Activity openPost() {
        Activity main = openCommunityTab();
        AppDriver.click(main, POST_TITLE);
        Activity detail = AppDriver.next(main, 5000);
        assertTrue(detail instanceof CommunityDetailActivity);
        AppDriver.waitForText(detail, POST_TITLE, 8000);
        // Waiting for 写评论 makes sure the comment bar is shown before a test taps it.
        AppDriver.waitForText(detail, "写评论", 8000);
        return detail;
    }

    /** Taps 写评论 and returns the comment box it opens. */
    private static Dialog writeComment(Activity detail) {
        AppDriver.click(detail, "写评论");
        Dialog box = commentDialog();
        assertTrue(box.isShowing());
        return box;
    }

    /**
     * Searches the shown dialogs from newest to oldest, so the latest CommentInputDialog is
     * returned rather than an older one.
     */
    private static Dialog commentDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CommentInputDialog) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no comment box shown");
    }
}
