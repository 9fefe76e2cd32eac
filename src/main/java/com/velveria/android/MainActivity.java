/*
 * Hosts the main tabbed screen. Five footer icons switch fragments inside R.id.viewFrame; each
 * fragment is created on first use and afterwards hidden and shown, except the cart, which needs a
 * login and is detached and reattached instead. Broadcast receivers for navigation actions and
 * "changeFragment" are registered at startup. ApiClient replies toggle red dots on the home and me
 * tabs and chain a cart count request. Picked gallery images (request 100) or camera shots (101)
 * are downsampled, rewritten as JPEG to the PhotoFileHelper file and passed to DiscloseActivity.
 * Back closes the home popup if one is open, otherwise it needs a second press to exit.
 */
package com.velveria.android;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.velveria.android.fragment.DiscloseListFragment;
import com.velveria.android.fragment.FootBarListener;
import com.velveria.android.fragment.HomeDotListener;
import com.velveria.android.fragment.HomeFragment;
import com.velveria.android.fragment.MobilFragment;
import com.velveria.android.fragment.OriginListFragment;
import com.velveria.android.fragment.ScrollListener;
import com.velveria.android.fragment.SearchListFragment;
import com.velveria.android.fragment.ShoppingCartFragment;
import com.velveria.android.fragment.UserFragment;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.LoginUtil;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.view.PhotoFileHelper;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends RootActivity
        implements Handler.Callback, View.OnClickListener, Runnable,
        PopupWindow.OnDismissListener, ResponseListener, HomeDotListener, FootBarListener, ScrollListener {

    // UI
    ImageView homeTab;
    ImageView talksTab;
    ImageView couponTab;
    ImageView meTab;
    ImageView addTab;
    LinearLayout footBar;
    RelativeLayout addLayout;
    View homeDot;
    View meDot;
    HomeFragment homeFragment;
    private DiscloseListFragment discloseFragment;
    UserFragment userFragment;
    FragmentManager fragmentManager;
    OriginListFragment originFragment;
    SearchListFragment searchFragment;
    ShoppingCartFragment cartFragment;
    MobilFragment mobileFragment;
    TextView amountView;
    private NavActionReceiver navReceiver;
    Animation showAnim;
    Animation hideAnim;
    /**
     * Tracks the footer's current state so setFootVisible animates only on a real change.
     */
    boolean footVisible = true;

    int startTab = 1;
    boolean pendingFlag = false;
    ArrayList<ImageView> tabs;
    private FragmentChangeReceiver changeFragmentReceiver;

    PhotoFileHelper photoFileHelper;

    MyApplication app;
    ApiClient cartApi;

    Thread worker;
    boolean readyFlag = true;
    /**
     * Index of the tab last committed by showFragment; selectTab highlights tabs.get(currentTab).
     */
    private int currentTab = 0;
    private Intent loginIntent;
    boolean exitPending = false;

    /*
     * 选择
     */
    private void selectTab(int tab) {
        // 显示页面
        showFragment(tab);
        // 切换图标颜色
        for (ImageView i : tabs) {
            // Every icon is cleared first so only one tab stays tinted white.
            i.clearColorFilter();
        }
        // The tint follows currentTab, not the requested tab. If the cart tab is blocked by the
        // login check, the previous tab keeps its highlight.
        tabs.get(currentTab).setColorFilter(0xffffffff);
    }

    /*
     * 隐藏所有
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (discloseFragment != null) {
            transaction.hide(discloseFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        if (originFragment != null) {
            transaction.hide(originFragment);
        }
        if (cartFragment != null) {
            // The cart is detached rather than hidden, which destroys its view; attaching it again
            // later rebuilds that view.
            transaction.detach(cartFragment);
        }
    }

    /*
     * 显示fragment
     */
    @SuppressWarnings("deprecation")
    private void showFragment(int index) {
        // Hiding every known fragment and then showing or adding one, all in one transaction,
        // leaves exactly one tab fragment visible once it commits.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (index) {
            case 0: {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.viewFrame, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;
            }
            case 1: {
                if (discloseFragment == null) {
                    discloseFragment = new DiscloseListFragment();
                    ft.add(R.id.viewFrame, discloseFragment);
                } else {
                    ft.show(discloseFragment);
                }
                break;
            }
            case 2: {
                if (originFragment == null) {
                    originFragment = new OriginListFragment();
                    ft.add(R.id.viewFrame, originFragment);
                } else {
                    ft.show(originFragment);
                }
                break;
            }
            case 3: {
                // The cart needs a logged-in user; otherwise the login screen opens instead.
                if (LoginUtil.isLoggedIn(this)) {
                    if (cartFragment == null) {
                        cartFragment = new ShoppingCartFragment();
                        ft.add(R.id.viewFrame, cartFragment);
                    } else {
                        ft.attach(cartFragment);
                    }
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                    // Returning here skips the commit, so the hides queued above never apply and
                    // the current tab stays on screen with currentTab unchanged.
                    return;
                }
                break;
            }
            case 4: {
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    ft.add(R.id.viewFrame, userFragment);
                } else {
                    ft.show(userFragment);
                    // Re-showing the user tab consumes the shared userInfoChanged flag once, so
                    // USER_INFO_CHANGE is broadcast only after something set it again, such as the
                    // exchange success screen.
                    if (app.userInfoChanged) {
                        app.userInfoChanged = false;
                        sendBroadcast(new Intent("com.velveria.android.USER_INFO_CHANGE"));
                    }
                }
                break;
            }
        }
        currentTab = index;
        // commitAllowingStateLoss lets the switch go through even when the activity state was
        // already saved, at the cost of the change possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }

    /*
     * 初始化ui
     */
    private void initViews() {
        homeTab = (ImageView) findViewById(R.id.imgHome);
        talksTab = (ImageView) findViewById(R.id.imgTalks);
        couponTab = (ImageView) findViewById(R.id.imgCoupon);
        meTab = (ImageView) findViewById(R.id.imgMe);
        addTab = (ImageView) findViewById(R.id.imgAdd);
        footBar = (LinearLayout) findViewById(R.id.lnFoot);
        addLayout = (RelativeLayout) findViewById(R.id.rlAdd);
        homeDot = findViewById(R.id.viewDotHome);
        meDot = findViewById(R.id.viewDotMe);
        showAnim = AnimationUtils.loadAnimation(this, R.anim.trans_home_footbar);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.trans_home_footbar_close);
        homeTab.setOnClickListener(this);
        talksTab.setOnClickListener(this);
        couponTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        addTab.setOnClickListener(this);
        amountView = (TextView) findViewById(R.id.tv_mamount);
        // List order matches the showFragment indices: 0 home, 1 talks, 2 coupon, 3 add (cart), 4
        // me (user).
        tabs = new ArrayList<ImageView>();
        tabs.add(homeTab);
        tabs.add(talksTab);
        tabs.add(couponTab);
        tabs.add(addTab);
        tabs.add(meTab);
        changeFragmentReceiver = new FragmentChangeReceiver(this);
        // changeFragmentReceiver must exist before this call, because registerFootReceiver
        // registers that field.
        registerFootReceiver();
        loginIntent = new Intent(this, NewLoginActivity.class);
    }

    /*
     * 初始化阿里sdk
     */
    private void initSdk() {
        // AlibabaSDK initialises asynchronously and reports to an AlibabaInitListener built on
        // this activity.
        AlibabaSDK.asyncInit(this, new AlibabaInitListener(this));
    }

    /*
     * 注册广播
     */
    private void registerNavReceiver() {
        navReceiver = new NavActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velveria.android.RETURN_HOME");
        intentFilter.addAction("com.velveria.android.SHOW_SEARCH");
        intentFilter.addAction("com.velveria.android.BACK_TO_HOME");
        intentFilter.addAction("com.velveria.android.EXIT_LOGIN");
        intentFilter.addAction("com.velveria.android.UPDATE_CART_COUNT");
        // These five actions all go to NavActionReceiver, which is given this activity.
        registerReceiver(navReceiver, intentFilter);
    }

    @Override
    public void hideHomeDot() {
        homeDot.setVisibility(View.GONE);
    }

    @TargetApi(15)
    @Override
    public void onResponse(String result, int action, int requestId) {
        JSONObject json = null;
        switch (action) {
            case 101: {
                // Action 101 acts as a tap on the add tab, which runs selectTab(3) and the cart
                // login check.
                addTab.callOnClick();
                break;
            }
            case 116: { // 刷新角标
                try {
                    json = new JSONObject(result);
                    if (json.getString("ret_status").equals("success")) {
                        // "data" holds a number as a string; any value above 0 shows the me dot,
                        // and 0 or less hides it.
                        String status = json.getString("data");
                        int st = Integer.valueOf(status);
                        if (st > 0) {
                            meDot.setVisibility(View.VISIBLE);
                        } else {
                            meDot.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 121: {
                try {
                    json = new JSONObject(result);
                    if (json.getString("ret_status").equals("success")) {
                        // The home dot follows data.count: 3 shows it and 0 hides it.
                        if (json.getJSONObject("data").getInt("count") > 0) {
                            homeDot.setVisibility(View.VISIBLE);
                        } else {
                            homeDot.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the cart count request goes out even when the
                // reply above could not be parsed, as long as a session is stored.
                String session = app.preferences.getString("session", "");
                if (session != null && session.length() > 0)
                    cartApi.sendRequest(cartApi.buildCountRequest());
                break;
            }
        }
    }

    @Override
    public void setFootVisible(boolean visible) {
        // Only a change of state animates; repeated calls with the same value do nothing but store
        // it.
        if (footVisible != visible) {
            if (visible) {
                footBar.setVisibility(View.VISIBLE);
                footBar.startAnimation(showAnim);
            } else {
                // The hide animation starts before the view is set to GONE.
                footBar.startAnimation(hideAnim);
                footBar.setVisibility(View.GONE);
            }
        }
        footVisible = visible;
    }

    public void unregisterFootReceiver() {
        // The null check covers a call before initViews has created the receiver.
        if (changeFragmentReceiver != null) {
            unregisterReceiver(changeFragmentReceiver);
        }
    }

    @Override
    public void onFootShown(boolean visible) {
        setFootVisible(visible);
    }

    public void registerFootReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("changeFragment");
        registerReceiver(changeFragmentReceiver, filter);
    }

    @Override
    public void onFootHidden(boolean visible) {
        setFootVisible(visible);
    }

    /*
     * 按两次退出程序
     */
    Handler exitHandler = new ExitHandler(this);

    /**
     * The first press sets exitPending, shows a toast and sends message 0 to ExitHandler after
     * 3000 ms. A press while exitPending is still set finishes the activity.
     */
    public boolean exitOnBack() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.show(this, "再按一次退出程序!");
            exitHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            finish();
            // false means the activity is finishing; true means it is waiting for a second press.
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Nothing is handled here; returning false leaves the message unconsumed.
        return false;
    }

    /*
     * 长宽不断减半，直到任一边小于480时确定采样率
     */
    private Bitmap decodeScaledBitmap(File file) {
        // Worked case, 2000x1500: 1000 and 750 pass, so the size halves to 1000x750 with scale 2.
        // Then 500 and 375 pass, giving 500x375 with scale 4. Now 250 and 187 are checked, and 187
        // < 240 stops the loop, decoding at scale 4 to about 500x375. A 400x300 image stops at
        // once with scale 1.
        int scale = 1;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the size, so no pixel memory is allocated before the scale
            // is chosen.
            o.inJustDecodeBounds = true;
            FileInputStream is = new FileInputStream(file);
            BitmapFactory.decodeStream(is, null, o);
            int imageWidth = o.outWidth;
            int imageHeight = o.outHeight;
            while (true) {
                // If the size could not be read, outWidth is -1, -1 / 2 is 0, and the loop stops
                // at once.
                if (imageWidth / 2 < 240 || imageHeight / 2 < 240) {
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    is = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(is, null, o2);
                    break;
                }
                imageWidth /= 2;
                imageHeight /= 2;
                scale *= 2;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is a gallery pick. Its resultCode is not checked, and any exception from the
        // steps below is logged, including when no Uri came back, with nothing started.
        if (requestCode == 100) {
            try {
                Uri selectedImage = data.getData();

                String[] filePathColumn = {
                        MediaStore.Images.Media.DATA
                };

                // The MediaStore DATA column gives a file path for the picked Uri; the cursor is
                // read from its first row.
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();

                String picturePath = cursor.getString(columnIndex);
                File imageFile = new File(picturePath);
                Bitmap bitmap = decodeScaledBitmap(imageFile);
                // The downscaled image is written as JPEG at quality 100 to the helper's photo
                // file, whose path is then passed to DiscloseActivity as "path".
                FileOutputStream o = new FileOutputStream(photoFileHelper.getPhotoFile());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
                o.flush();
                o.close();
                Log.i("ALBUM_path",
                        photoFileHelper.getPhotoFile().getAbsolutePath());
                Intent intent = new Intent(this, DiscloseActivity.class);
                intent.putExtra("path",
                        photoFileHelper.getPhotoFile().getAbsolutePath());
                startActivity(intent);
            } catch (Exception e) {
                Log.e("TAG", e.toString());
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // For the camera, the photo file is read, downscaled and written back over itself as
            // JPEG before DiscloseActivity is opened with its path.
            Bitmap bitmap = decodeScaledBitmap(photoFileHelper.getPhotoFile());

            // A null bitmap, from an unreadable or missing file, skips the rewrite and the launch.
            if (bitmap != null) {
                FileOutputStream o;
                try {
                    o = new FileOutputStream(photoFileHelper.getPhotoFile());
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
                    o.flush();
                    o.close();
                    Log.i("CAMERA_path", photoFileHelper.getPhotoFile().getAbsolutePath());
                    Intent intent = new Intent(this, DiscloseActivity.class);
                    intent.putExtra("path", photoFileHelper.getPhotoFile().getAbsolutePath());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHome:
                selectTab(0);
                break;
            case R.id.imgTalks:
                selectTab(1);
                break;
            case R.id.imgCoupon:
                selectTab(2);
                break;
            case R.id.imgAdd:
                selectTab(3);
                break;
            case R.id.imgMe:
                selectTab(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        com.xiaomi.market.sdk.b_2.a(this);
        cartApi = new ApiClient(this, null, 1);
        cartApi.getConfig().setEnabled(false);
        app = (MyApplication) getApplication();
        initViews();
        fragmentManager = getSupportFragmentManager();
        registerNavReceiver();
        // Opening on tab 0 creates homeFragment, which onKeyDown relies on being non-null.
        selectTab(0);
        worker = new Thread(this);
        worker.start();
        initSdk();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the changeFragment receiver is unregistered here.
        unregisterFootReceiver();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // 有弹窗时先关闭弹窗，否则按两次退出
        if (homeFragment.getPopupWindow() != null) {
            homeFragment.getPopupWindow().dismiss();
            homeFragment.setPopupWindow((PopupWindow) null);
        } else {
            exitOnBack();
        }
        // false is returned on both branches after back has been handled here.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.b.a.g.a(this);
        try {
            com.xiaomi.e.a.b_2.a();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The same one-shot userInfoChanged broadcast as in showFragment, but only while the user
        // tab is on screen.
        if (userFragment != null && userFragment.isVisible()) {
            if (app.userInfoChanged) {
                app.userInfoChanged = false;
                sendBroadcast(new Intent("com.velveria.android.USER_INFO_CHANGE"));
            }
        }
        // needRefreshUser is only cleared here once the user fragment exists.
        if (app.needRefreshUser && userFragment != null) {
            app.needRefreshUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.b.a.g.b(this);
        try {
            com.xiaomi.e.a.b_2.a(this, "MainActivity");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

    }
}
