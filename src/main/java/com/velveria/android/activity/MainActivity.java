/*
 * Main screen with a bottom bar whose icons swap pages inside one container. A tap goes through
 * onClick to clickTabAndTransaction, which runs showFragment and then tints the chosen icon.
 * showFragment builds one transaction that hides or detaches every page and then adds or shows the
 * chosen one. The pages are kept in fields and tagged, so after a restore onCreate finds them
 * again by tag instead of adding duplicates. MainReceiver, MainHandler and NavClickListener hold
 * this activity and call its package-level members, and back presses go first to the publish menu
 * and then to the two-press exit.
 */
package com.velveria.android.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.content.IntentFilter;
import android.database.Cursor;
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
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.velveria.android.R;
import com.velveria.android.fragment.ExpandCallback;
import com.velveria.android.fragment.HomeFragment;
import com.velveria.android.fragment.NewUserFragment;
import com.velveria.android.fragment.ShoppingCartFragment;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.view.popupWindow.PopComment;

import java.util.ArrayList;

/**
 * Hosts the tab pages in viewFrame: 0 home, 3 cart, 4 me. A tab's position in tabs must equal its
 * case number in showFragment; positions 1 and 2 hold no page (the publish button sits there).
 */
public class MainActivity extends RootActivity
        implements Handler.Callback, View.OnClickListener,
        PopupWindow.OnDismissListener, ExpandCallback {

    // UI
    ImageView homeTab;
    /**
     * The "+" icon only toggles publishMenu and is not a page, so tabs holds no icon at positions
     * 1 and 2.
     */
    ImageView publishTab;
    ImageView meTab;
    ImageView addTab;
    LinearLayout footBar;
    /**
     * While this menu is visible, back closes it instead of starting the exit.
     */
    LinearLayout publishMenu;
    RelativeLayout addLayout;
    HomeFragment homeFragment;
    NewUserFragment userFragment;
    FragmentManager fragmentManager;
    ShoppingCartFragment cartFragment;
    /** Cart badge, set by MainReceiver. */
    TextView amountText;
    private MainReceiver navReceiver;
    Animation showAnim;
    Animation hideAnim;
    /**
     * Starts true, so a first setFootVisible(true) stores the value and plays nothing.
     */
    boolean footVisible = true;

    int startTab = 1;
    boolean pendingFlag = false;
    /**
     * Indexed by tab number with null entries at 1 and 2, so every loop over it has to skip nulls.
     */
    ArrayList<ImageView> tabs;

    /**
     * Holds the userInfoChanged and needRefreshUser flags read in showFragment and onRestart.
     */
    MyApplication app;

    boolean readyFlag = true;
    /**
     * Changed only after a switch gets as far as the commit, so it never holds 1 or 2 and
     * tabs.get(currentTab) never returns null.
     */
    private int currentTab = 0;
    private Intent loginIntent;
    /**
     * Set by the first back press; a second press finishes only while it is still true.
     */
    boolean exitPending = false;

    /*
     * 选择
     */
    void clickTabAndTransaction(int tab) {
        // 显示页面
        showFragment(tab);
        // 切换图标颜色
        for (ImageView i : tabs) {
            // Clear every tint first so only the selected icon stays white.
            if (i != null) i.clearColorFilter();
        }
        // Uses currentTab, not tab. If the cart is tapped while logged out, showFragment returns
        // before updating currentTab, so the previous icon (home, at 0) is tinted again and the
        // bar matches the page still shown.
        tabs.get(currentTab).setColorFilter(Color.WHITE);
    }

    /*
     * 隐藏所有
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        if (cartFragment != null) {
            // The cart page is detached, not hidden, so its view is torn down and rebuilt on every
            // attach. The other pages keep their views.
            transaction.detach(cartFragment);
        }
    }

    /*
     * 显示fragment
     */
    @SuppressWarnings("deprecation")
    private void showFragment(int index) {
        // One transaction per switch: the hides and the show of the new page are committed
        // together, so two pages are never left visible at once.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (index) {
            case 0: {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // The tags "home", "cart" and "user" must match the findFragmentByTag calls in
                    // onCreate, or a restored page would be added a second time.
                    ft.add(R.id.viewFrame, homeFragment, "home");
                } else {
                    ft.show(homeFragment);
                }
                break;
            }
            case 3: {
                // The cart page is only ever created while a session exists; a logged-out tap
                // opens the login screen instead.
                if (SessionUtil.isLoggedIn(this)) {
                    if (cartFragment == null) {
                        cartFragment = new ShoppingCartFragment();
                        ft.add(R.id.viewFrame, cartFragment, "cart");
                    } else {
                        // Attaching rebuilds the view that hideFragments detached.
                        ft.attach(cartFragment);
                    }
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                    // Returning skips the commit. The hides queued by hideFragments are dropped,
                    // so the current page stays visible while the login screen opens.
                    return;
                }
                break;
            }
            case 4: {
                if (userFragment == null) {
                    userFragment = new NewUserFragment();
                    ft.add(R.id.viewFrame, userFragment, "user");
                } else {
                    ft.show(userFragment);
                    // A new UserFragment needs no broadcast. An existing one is told once, and the
                    // flag is cleared first so each change fires once.
                    if (app.userInfoChanged) {
                        app.userInfoChanged = false;
                        sendBroadcast(new Intent("com.velveria.android.USER_INFO_CHANGE"));
                    }
                }
                break;
            }
        }
        currentTab = index;
        // Allows the switch even after state was saved, for example when called from a receiver or
        // result. The change is then missing from the saved state.
        ft.commitAllowingStateLoss();
    }

    /*
     * 初始化ui
     */
    private void initViews() {
        homeTab = (ImageView) findViewById(R.id.imgHome);
        publishTab = (ImageView) findViewById(R.id.imgPublish);
        meTab = (ImageView) findViewById(R.id.imgMe);
        addTab = (ImageView) findViewById(R.id.imgAdd);
        footBar = (LinearLayout) findViewById(R.id.lnFoot);
        addLayout = (RelativeLayout) findViewById(R.id.rlAdd);
        publishMenu = (LinearLayout) findViewById(R.id.ll_publish);
        // Both animations are loaded once here and reused by every setFootVisible call.
        showAnim = AnimationUtils.loadAnimation(this, R.anim.trans_home_footbar);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.trans_home_footbar_close);
        homeTab.setOnClickListener(this);
        publishTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        addTab.setOnClickListener(this);
        // The four publish items: 0 link, 1 web page, 2 talk, 3 video.
        findViewById(R.id.tv_publish_link).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.tv_publish_web).setOnClickListener(new NavClickListener(this, 1));
        findViewById(R.id.tv_publish_talk).setOnClickListener(new NavClickListener(this, 2));
        findViewById(R.id.tv_publish_video).setOnClickListener(new NavClickListener(this, 3));
        amountText = (TextView) findViewById(R.id.tv_mamount);
        tabs = new ArrayList<ImageView>();
        tabs.add(homeTab);
        tabs.add(null);
        tabs.add(null);
        // addTab sits at position 3 to line up with the cart case in showFragment.
        tabs.add(addTab);
        tabs.add(meTab);
        loginIntent = new Intent(this, NewLoginActivity.class);
    }

    /*
     * 初始化阿里sdk
     */
    private void initSdk() {
        // Initialisation runs asynchronously. Both outcomes are only logged, and nothing in this
        // activity waits for them.
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
                Log.i("AlibabaSDK", "init ok");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e("AlibabaSDK", code + " " + message);
            }
        });
    }

    /*
     * 注册广播
     */
    private void registerNavReceiver() {
        // The receiver holds this activity and is unregistered in onDestroy.
        navReceiver = new MainReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velveria.android.RETURN_HOME");
        intentFilter.addAction("com.velveria.android.SHOW_SEARCH");
        intentFilter.addAction("com.velveria.android.BACK_TO_HOME");
        intentFilter.addAction("com.velveria.android.EXIT_LOGIN");
        intentFilter.addAction("com.velveria.android.UPDATE_CART_COUNT");
        intentFilter.addAction("com.velveria.android.OPEN_REGIST_FRAGMENT");
        registerReceiver(navReceiver, intentFilter);
    }

    public void setFootVisible(boolean visible) {
        // The animation plays only on a real change. Repeated calls with the same value just store
        // it.
        if (footVisible != visible) {
            if (visible) {
                footBar.setVisibility(View.VISIBLE);
                footBar.startAnimation(showAnim);
            } else {
                footBar.startAnimation(hideAnim);
                footBar.setVisibility(View.GONE);
            }
        }
        footVisible = visible;
    }

    /**
     * ExpandCallback: the fragments hide the foot bar while the list scrolls up and show it again
     * when it scrolls down.
     */
    @Override
    public void setExpanded(boolean isExpand) {
        setFootVisible(isExpand);
    }

    /**
     * Selects tab and, on the home tab, its inner page (0 discount, 1 community) once the home
     * page has its view. MainHandler message 1 calls it with 0, 0.
     */
    void selectTabAndPage(int tab, int page) {
        clickTabAndTransaction(tab);
        // A home page that this call has just added has no view yet, so its inner page is left as
        // it opens; the check also skips the call while homeFragment is null.
        if (tab == 0 && homeFragment != null && homeFragment.getView() != null) {
            homeFragment.selectTab(page);
        }
    }

    /**
     * Returns the selected tab (0 home, 3 cart, 4 me); NewUserFragment refreshes on resume when it
     * is the cart tab, whose checkout changes the order counts.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Resolves a picked image Uri to a file path: file Uris give their path, content Uris the
     * MediaStore DATA column. Null when nothing is found.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] filePathColumn = {
                MediaStore.Images.Media.DATA
        };
        // Content Uris are asked for the single DATA column, and a provider that returns no cursor
        // gives null.
        Cursor cursor = context.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // A missing DATA column throws here; the catch logs it, finally still closes the
            // cursor and null is returned. An empty cursor also falls through to null.
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            if (cursor.moveToFirst()) {
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        } finally {
            cursor.close();
        }
        return null;
    }

    /*
     * 按两次退出程序
     */
    Handler exitHandler = new MainHandler(this);

    /**
     * The first press shows the toast and returns true. A press while exitPending is still set
     * finishes and returns false.
     */
    public boolean exitOnBack() {
        if (!exitPending) {
            exitPending = true;
            ToastUtils.showToast(this, "再按一次退出程序!");
            // MainHandler gets message 0 after 3000 ms. This is the window for the second press.
            exitHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 304 is the gallery pick and 306 the camera shot of the comment box's PopComment (opened
        // from the community list in HomeFragment). HomeFragment passes them to its community
        // page, and the picture goes to the open comment box by broadcast.
        if (requestCode == 304 || requestCode == 306) {
            // The home page gets the result first, whatever the result code; only the broadcast
            // below depends on RESULT_OK.
            if (homeFragment != null) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (resultCode == RESULT_OK) {
                String uri = null;
                if (requestCode == 304 && data != null && data.getData() != null) {
                    uri = data.getData().toString();
                } else if (requestCode == 306 && PopComment.captureUri != null) {
                    uri = PopComment.captureUri.toString();
                }
                if (uri != null) {
                    Intent intent = new Intent("com.velveria.android.PASS_CALUE_POP_INPUT");
                    intent.putExtra(RequestKeys.commentUriKey, uri);
                    sendBroadcast(intent);
                }
            }
            // Not an Alibaba result: RootActivity would read the "result" extra of a camera
            // result that has no data.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHome:
                clickTabAndTransaction(0);
                break;
            case R.id.imgPublish:
                // The "+" opens or closes the publish menu.
                publishMenu.setVisibility(publishMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.imgAdd:
                clickTabAndTransaction(3);
                break;
            case R.id.imgMe:
                clickTabAndTransaction(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        com.xiaomi.market.sdk.XiaomiUpdateAgent.update(this);
        app = (MyApplication) getApplication();
        initViews();
        fragmentManager = getSupportFragmentManager();
        // After a restore the fragment manager already holds the pages, and picking them up by tag
        // keeps showFragment from adding second copies into viewFrame.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
            cartFragment = (ShoppingCartFragment) fragmentManager.findFragmentByTag("cart");
            userFragment = (NewUserFragment) fragmentManager.findFragmentByTag("user");
        }
        registerNavReceiver();
        // Must come after initViews and the fragmentManager assignment, since clickTabAndTransaction
        // uses both tabs and fragmentManager.
        clickTabAndTransaction(0);
        initSdk();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerNavReceiver in onCreate.
        unregisterReceiver(navReceiver);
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
        if (publishMenu.getVisibility() == View.VISIBLE) {
            publishMenu.setVisibility(View.GONE);
        } else {
            exitOnBack();
        }
        // super.onKeyDown is skipped for back, so the system back action never runs from here, and
        // the activity finishes only through exitOnBack.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page start recorded in onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
        try {
            // Catching Throwable also covers errors such as linkage failures, so this call can
            // never break onPause.
            com.xiaomi.mistatistic.sdk.MiStatInterface.recordPageEnd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the user tab is not visible, the flag waits until clickTabAndTransaction(4) shows it.
        if (userFragment != null && userFragment.isVisible()) {
            if (app.userInfoChanged) {
                app.userInfoChanged = false;
                sendBroadcast(new Intent("com.velveria.android.USER_INFO_CHANGE"));
            }
        }
        if (app.needRefreshUser && userFragment != null) {
            app.needRefreshUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        try {
            // Same as in onPause: no failure from this call escapes onResume.
            com.xiaomi.mistatistic.sdk.MiStatInterface.recordPageStart(this, "MainActivity");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
