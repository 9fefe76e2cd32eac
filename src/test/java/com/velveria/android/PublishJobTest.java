/*
 * Runs each way of publishing from the main screen's "+" menu against the shop server: a link
 * disclosure, a talk with a tagged picture, a video, a web page found in the browser, and a draft
 * that is reopened, published and deleted. fromPlus logs in, opens "+", taps one menu item and
 * returns the screen it opens. It also stores the main screen in the static main, which the video
 * test later uses. Every tap goes through tap, which waits for the view to be attached and then
 * runs the looper briefly. Camera, picker and broadcast results are delivered with Robolectric
 * shadows. popup() always returns the most recently shown popup, so each call must come after the
 * tap that opens the popup meant. Each test ends by polling the server with find for the text it
 * published.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velveria.android.activity.FabuActivity;
import com.velveria.android.activity.SuccessDisActivity;
import com.velveria.android.activity.VelveriaGalleryActivity;
import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: publishing from the main screen's "+" menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishJobTest {

    /** The main screen that fromPlus opened. */
    private static Activity main;

    /** Logs in, opens the main screen, opens "+" and taps one of its items. */
    private static Activity fromPlus(String mobile, int item) throws Exception {
        AppDriver.logIn(mobile);
        main = AppDriver.next(AppDriver.launch(), 30000);
        AppDriver.idle(1000);
        // The first tap opens the "+" menu; the second taps the chosen item, found through main's
        // view tree.
        tap(main, R.id.imgPublish);
        tap(main.findViewById(item));
        // The publish screen is the activity main starts next, waited for up to 5 s.
        return AppDriver.next(main, 5000);
    }

    /** A finger tap; ButterKnife's listeners take the next tap only after the looper has run. */
    private static void tap(View v) {
        // Polls up to 5 s for attachment before clicking. A popup's content view is attached only
        // after the popup shows.
        AppDriver.waitFor(v::isAttachedToWindow, 5000); // a finger reaches a popup's view once it is drawn
        v.performClick();
        AppDriver.idle(100);
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static PopupWindow popup() {
        // Returns the popup most recently shown in the application. Callers must fetch it after
        // the tap that opens the popup they want.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The clickable view showing the text in the popup. */
    private static View popupView(PopupWindow popup, String text) {
        View v = AppDriver.findText(popup.getContentView(), text);
        // Climbs from the text to its first clickable ancestor, since the text view itself often
        // does not take the click.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The item on the server whose text holds the given text, once it is there. */
    private static Model.Item find(String text) {
        ShopState state = ShopServer.startOnce().state();
        // Polls up to 100 times with a 100 ms idle, about 10 s, because publishing reaches the
        // server asynchronously.
        for (int t = 0; t < 100; t++) {
            AppDriver.idle(100);
            // Items are scanned under the state's lock. The first item whose desc contains the
            // text wins, so test texts use distinct prefixes.
            synchronized (state) {
                for (Model.Item i : state.data.items) {
                    if (i.desc.contains(text)) {
                        return i;
                    }
                }
            }
        }
        // Reached only when no item matched within the polling limit, failing the test with the
        // missing text.
        throw new AssertionError("not on the server: " + text);
    }

    /** Takes a picture with the camera from PopAddImage; returns the picture row list once it shows. */
    private static LinearLayout takePicture(Activity talk) throws Exception {
        tap(talk, R.id.iv_add_pic);
        tap(popupView(popup(), "拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(talk).getNextStartedActivityForResult();
        // The camera must be asked for a result with request code 274, which receiveResult below
        // answers.
        assertEquals(274, camera.requestCode);
        shadowOf(talk).getNextStartedActivity(); // the camera is no screen of the app to go on to
        // The picture is written to the file named by the EXTRA_OUTPUT uri of the camera intent.
        // That is the path the app reads back.
        File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Creates the folders first, because the FileOutputStream below fails if the parent
        // directory is missing.
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        // A 40×30 PNG is enough to give the app a real, decodable picture.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result carries no data intent; the picture is already at the path the app chose.
        shadowOf(talk).receiveResult(camera.intent, Activity.RESULT_OK, null);
        LinearLayout pics = (LinearLayout) talk.findViewById(R.id.ll_pics);
        // Waits up to 100 × 100 ms for the first picture row. It returns the list even if it is
        // still empty, leaving callers to fail on it.
        for (int t = 0; pics.getChildCount() == 0 && t < 100; t++) {
            AppDriver.idle(100);
        }
        return pics;
    }

    /** The row of my posts that shows the view. */
    private static View row(View v) {
        // Climbs parents until the ll_linked_root row. The view must sit inside such a row, or the
        // climb fails at the root.
        while (v.getId() != R.id.ll_linked_root) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void linkDisclosureNeedsALinkAndIsPublished() throws Exception {
        // Item 1001's buyurl is the link the app can crawl, and its ename is what the publish page
        // must show.
        Model.Item product = ShopServer.startOnce().state().item(1001);
        Activity disclose = fromPlus("13800000002", R.id.tv_publish_link);
        // The first attempt is made with an empty link, and the toast must say the link cannot be
        // empty.
        tap(disclose, R.id.tv_disclose);
        assertEquals("链接不能为空", AppDriver.toast());
        // A link to an unknown shop must be refused with the can't-crawl toast before the known
        // link is tried.
        type(disclose, R.id.et_url, "http://unknown-shop.example/item/7");
        tap(disclose, R.id.tv_disclose);
        AppDriver.waitFor(() -> "对不起,该商品我们暂时无法抓取".equals(AppDriver.toast()), 10000);
        // The buyurl is embedded after other words, so the disclose screen has to accept a link
        // inside surrounding text.
        type(disclose, R.id.et_url, "看看这个 " + product.buyurl);
        tap(disclose, R.id.tv_disclose);
        Activity fabu = AppDriver.next(disclose, 10000);
        assertTrue(fabu instanceof FabuActivity);
        AppDriver.waitForText(fabu, product.ename, 2000);
        LinearLayout gallery = (LinearLayout) fabu.findViewById(R.id.galleryLinearLayout);
        // The last entry of the picture gallery is tapped to choose it before the reason is
        // written.
        tap(gallery.getChildAt(gallery.getChildCount() - 1).findViewById(R.id.iv_propic));
        type(fabu, R.id.et_reason, "链接爆料测试：价格很好");
        tap(fabu, R.id.tv_fabusure);
        assertTrue(AppDriver.next(fabu, 10000) instanceof SuccessDisActivity);
        Model.Item post = find("链接爆料测试");
        // The server item must be a disclosure with the crawled product's ename, linking the post
        // to item 1001.
        assertEquals("disclose", post.etype);
        assertEquals(product.ename, post.ename);
    }

    @Test
    public void talkWithTaggedPictureIsPublished() throws Exception {
        // Each test uses a different mobile, so posts and drafts of one test do not mix with
        // another's.
        Activity talk = fromPlus("13800000001", R.id.tv_publish_talk);
        type(talk, R.id.et_desc, "晒单测试：新买的包");
        // The camera writes its picture where PopAddImage asked, then the result comes back.
        LinearLayout pics = takePicture(talk);
        // Tap the picture, edit its details, tap the picture there and give it a price tag.
        tap(pics.getChildAt(0));
        tap(popupView(popup(), "编辑图片详情"));
        Activity edit = AppDriver.next(talk, 5000);
        tap(edit, R.id.iv_dispic);
        // The tag popup is kept in tags, because popup() later returns the price popup opened from
        // it.
        PopupWindow tags = popup();
        tap(popupView(tags, "价格"));
        // Confirming an empty price is refused with a toast, and the price popup is then opened
        // again from tags.
        tap(popupView(popup(), "确定"));
        assertEquals("请输入正确的价格", AppDriver.toast());
        tap(popupView(tags, "价格"));
        ((EditText) popup().getContentView().findViewById(R.id.et_input_price)).setText("299");
        tap(popupView(popup(), "确定"));
        // The idle after saving lets the edited tags reach the talk screen before tv_fabu is
        // tapped.
        tap(edit, R.id.tv_save);
        AppDriver.idle(1000);
        tap(talk, R.id.tv_fabu);
        Model.Item post = find("晒单测试：新买的包");
        // The short idle lets the success toast show, since find returns as soon as the server has
        // the item.
        AppDriver.idle(500);
        assertEquals("发布成功!", AppDriver.toast());
        assertEquals("post", post.etype);
        assertEquals(1, post.image_ids.size());
        // The image is looked up by the post's first image id; its first tag must hold the price
        // 299 with tag_type price.
        Model.CommunityImage image = ShopServer.startOnce().state().image(post.image_ids.get(0));
        assertEquals("299", image.tags.get(0).get("tag"));
        assertEquals("price", image.tags.get(0).get("tag_type"));
        // The app's gallery, with a picture saved among the phone's: the grid shows it after the camera
        // cell, the folder list its folder of one picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentValues shot = new ContentValues();
        shot.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        shot.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        OutputStream saved = talk.getContentResolver().openOutputStream(
                talk.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot));
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, saved);
        saved.close();
        Activity gallery = AppDriver.start(new Intent(talk, VelveriaGalleryActivity.class));
        GridView grid = (GridView) gallery.findViewById(R.id.id_gridView);
        // Two grid children are expected: the camera cell and the one saved picture.
        AppDriver.waitFor(() -> grid.getChildCount() == 2, 10000);
        tap(gallery, R.id.id_choose_dir);
        // The folder list is the latest popup after tapping id_choose_dir, and it must show a
        // folder holding 1张.
        assertTrue(AppDriver.findText(popup().getContentView(), "1张") != null);
    }

    @Test
    public void videoIsUploadedAndPublished() throws Exception {
        Activity video = fromPlus("13800000004", R.id.tv_publish_video);
        tap(video, R.id.iv_add_video);
        // The video picker's started intent is answered below with a file uri as the result data.
        ShadowActivity.IntentForResult pick = shadowOf(video).getNextStartedActivityForResult();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        // 2048 zero bytes are enough for a clip. The size is what the playback check compares at
        // the end.
        out.write(new byte[2048]);
        out.close();
        shadowOf(video).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Activity upload = AppDriver.next(video, 5000);
        // 上传: token, the storage SDK's upload (to the stand-in), then the key; the screen closes.
        tap(upload, R.id.tv_video_sure);
        // Polls up to 200 × 100 ms, about 20 s, until the upload screen is finishing.
        for (int t = 0; !upload.isFinishing() && t < 200; t++) {
            AppDriver.idle(100);
        }
        type(video, R.id.et_desc_video, "视频测试：开箱");
        tap(video, R.id.tv_fabu);
        Model.Item post = find("视频测试：开箱");

        // The community feed's 晒单 list plays it from the address the server gives: the uploaded bytes.
        tap(main, R.id.tv_community);
        AppDriver.click(main, "晒单");
        View row = AppDriver.waitForText(main, "视频测试：开箱", 8000);
        // Climbs from the post text to the first ancestor that holds an iv_play button, which is
        // the post's row.
        while (row.findViewById(R.id.iv_play) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.iv_play));
        // The play tap starts an activity whose data string is the video address; the test opens
        // that address itself and reads the bytes.
        InputStream in = new URL(shadowOf(main).getNextStartedActivity().getDataString()).openStream();
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at end of stream; a 0 return would also end the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            played.write(buf, 0, n);
        }
        in.close();
        assertEquals(2048, played.size());
        // The server's stored upload under the post's resource_key must also hold exactly 2048
        // bytes.
        assertEquals(2048, ShopServer.startOnce().state().uploads.get(post.video.resource_key).bytes.length);
    }

    @Test
    public void crawledWebPageIsDisclosed() throws Exception {
        Model.Item product = ShopServer.startOnce().state().item(1003);
        Activity web = fromPlus("13800000002", R.id.tv_publish_web);
        ((WebView) web.findViewById(R.id.wb)).loadUrl(product.buyurl);
        tap(web, R.id.tv_found);
        AppDriver.waitFor(() -> popup() != null && popup().isShowing(), 10000);
        // The found popup's title field must already hold the product's ename.
        assertEquals(product.ename, ((EditText) popup().getContentView().findViewById(R.id.et_title)).getText().toString());
        // Android hands a receiver its registering activity; Robolectric the sender's base context,
        // on which startActivity needs a new task. So the test hands 确定's broadcast over as Android does.
        BroadcastReceiver receiver = null;
        // If several receivers register for the action, the last one in the list is used.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction("com.velveria.android.INTERNTET_FOUND")) {
                receiver = w.broadcastReceiver;
            }
        }
        // Unregistering first stops the broadcast from also reaching the receiver through
        // Robolectric's delivery, so onReceive below runs once, with web as the context.
        web.unregisterReceiver(receiver);
        tap(popup().getContentView().findViewById(R.id.rl_sure));
        // The last recorded broadcast is the one the tap on rl_sure just sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        receiver.onReceive(web, sent.get(sent.size() - 1));
        Activity fabu = AppDriver.next(web, 5000);
        type(fabu, R.id.et_reason, "网页爆料测试：这个好");
        tap(fabu, R.id.tv_fabusure);
        assertTrue(AppDriver.next(fabu, 10000) instanceof SuccessDisActivity);
        Model.Item post = find("网页爆料测试");
        assertEquals(product.ename, post.ename);
        assertEquals(product.buyurl, post.buyurl);
    }

    @Test
    public void draftIsReopenedPublishedAndDeleted() throws Exception {
        Activity talk = fromPlus("13800000005", R.id.tv_publish_talk);
        type(talk, R.id.et_desc, "草稿测试：还没写完");
        takePicture(talk);
        // Going back from an unfinished talk opens a popup, and 保存草稿 keeps the post on the server
        // with status draft.
        tap(talk, R.id.iv_back);
        tap(popupView(popup(), "保存草稿"));
        final Model.Item draft = find("草稿测试");
        assertEquals("draft", draft.status);
        // Reopens the app on the me tab for the same mobile; this main is local and leaves the
        // static one untouched.
        Activity main = PointsCouponJobTest.meTab("13800000005");
        tap(main, R.id.ll_discove);
        Activity mine = AppDriver.next(main, 5000);
        tap(row(AppDriver.waitForText(mine, "草稿测试：还没写完", 10000)));
        Activity edit = AppDriver.next(mine, 5000);
        type(edit, R.id.et_desc, "草稿测试：写完了");
        tap(edit, R.id.tv_fabu);
        // Polls the status field of the same server item object that find returned, until it reads
        // published.
        AppDriver.waitFor(() -> "published".equals(draft.status), 10000);
        // Switches to 我的发布, where the published text now appears, before long-clicking its row to
        // delete it.
        AppDriver.click(mine, "我的发布");
        row(AppDriver.waitForText(mine, "草稿测试：写完了", 10000)).performLongClick();
        tap(popupView(popup(), "是"));
        // After 是, the server's item lookup for the draft's id must return null, meaning the post
        // was deleted.
        AppDriver.waitFor(() -> ShopServer.startOnce().state().item(draft.id) == null, 10000);
        AppDriver.idle(500);
        assertEquals("删除成功", AppDriver.toast());
    }
}
