/*
 * Runs the user tab: it shows the signed-in user's nick, avatar, level, counts and order badges;
 * sends each row tap either to the login screen or to that row's screen; and shows the cache size
 * along with a popup for clearing it. onAttach stores the host activity, and onCreate then uses it
 * to register a receiver for six user-related broadcast actions, which onDestroy unregisters.
 * Views are bound in onCreateView and unbound in onDestroyView. loadUser runs on start, on resume
 * when the session is non-empty and tab 3 is current, and whenever the fragment is un-hidden; each
 * load subscribes with callback objects built on this fragment.
 */
package com.velveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velveria.android.R;
import com.velveria.android.activity.CommentMsgActivity;
import com.velveria.android.activity.ExchangeActivity;
import com.velveria.android.activity.FollowersActivity;
import com.velveria.android.activity.InviteActivity;
import com.velveria.android.activity.MainActivity;
import com.velveria.android.activity.MyBillActivity;
import com.velveria.android.activity.MyCollectActivity;
import com.velveria.android.activity.MyDiscloseActivity;
import com.velveria.android.activity.MyFocusActivity;
import com.velveria.android.activity.MyScoreActivity;
import com.velveria.android.activity.NewLoginActivity;
import com.velveria.android.activity.OriginActivity;
import com.velveria.android.activity.RegistActivity;
import com.velveria.android.activity.SettingActivity;
import com.velveria.android.activity.UserActivity;
import com.velveria.android.cache.CacheManager;
import com.velveria.android.entity.User;
import com.velveria.android.model.service.UserRepository;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ImageUrlUtils;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.UiUtils;
import com.velveria.android.view.popupWindow.PopCleanCache;

public class NewUserFragment extends RxFragment {

    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;

    @Bind(R.id.ll_waiting_pay)
    LinearLayout llWaitingPay;

    /**
     * Badge for the unpaid count. It is created in onCreateView, so updateBadges must not run
     * before the view exists.
     */
    com.jauker.widget.BadgeView badgePay;

    @Bind(R.id.ll_waiting_ship)
    LinearLayout llWaitingShip;

    @Bind(R.id.ll_waiting_sign)
    LinearLayout llWaitingSign;

    @Bind(R.id.ll_collect)
    LinearLayout llCollect;

    @Bind(R.id.ll_attention)
    LinearLayout llAttention;

    @Bind(R.id.ll_message)
    LinearLayout llMessage;

    @Bind(R.id.ll_comments)
    LinearLayout llComments;

    @Bind(R.id.ll_discove)
    LinearLayout llDsicove;

    @Bind(R.id.ll_preferential)
    LinearLayout llPerferential;

    @Bind(R.id.ll_friends)
    LinearLayout llFriends;

    @Bind(R.id.ll_change)
    LinearLayout llChange;

    @Bind(R.id.rl_taobao)
    RelativeLayout rlTaobao;

    @Bind(R.id.rl_clean)
    RelativeLayout rlClean;

    @Bind(R.id.activity_new_user_imLogin)
    SimpleDraweeView simpleDraweeView;

    @Bind(R.id.ll_likes)
    LinearLayout llLikes;

    @Bind(R.id.tv_likes_count)
    TextView tvLikesCount;

    @Bind(R.id.ll_fans)
    LinearLayout llFans;

    @Bind(R.id.tv_fans_count)
    TextView tvFansCount;

    @Bind(R.id.ll_scores)
    LinearLayout llScores;

    @Bind(R.id.tv_scores_count)
    TextView tvScoresCount;

    @Bind(R.id.ll_user_infos)
    LinearLayout llUserInfos;

    @Bind(R.id.new_user_tvlogin)
    TextView newUserTvlogin;

    @Bind(R.id.ll_checkin)
    LinearLayout llCheckIn;

    @Bind(R.id.iv_edit_profile)
    ImageView ivEditProfile;

    @Bind(R.id.tv_lv)
    TextView tvLv;

    @Bind(R.id.tv_total_size)
    TextView tvTotalSize;

    @Bind(R.id.iv_wait)
    ImageView ivWait;

    @Bind(R.id.iv_sign)
    ImageView ivSign;

    @Bind(R.id.iv_pay)
    ImageView ivPay;

    @Bind(R.id.cb_taobao)
    CheckBox cbTaobao;

    /**
     * Starts true and is kept in step by onHiddenChanged. onResume checks the current tab, not
     * this flag.
     */
    boolean hidden = true;
    User user;
    private UserRepository userService;

    PopCleanCache cleanCachePopup;

    /**
     * Built once in onCreate and reused for every redirect to the login screen in onClick.
     */
    private Intent loginIntent;
    /**
     * Y of the last ACTION_DOWN. onTouch measures each move against this point, not against the
     * previous move.
     */
    private float touchStartY;
    private ExpandCallback expandCallback;
    /**
     * Overwritten from the session by loadUser and onClick before each use. The empty default
     * counts as signed out in onClick.
     */
    private String token = "";
    /**
     * Set in onAttach and used to register and unregister the receiver and to start screens, so
     * register and unregister go through the same instance.
     */
    MainActivity mainActivity;
    /**
     * Non-null from onCreate until onDestroy unregisters it; the null check there prevents a
     * second unregister.
     */
    NewUserBroadcastReceiver userReceiver;


    /**
     * 更新各种订单显示的红点
     */
    final void updateBadges(User user) {
        // Each of the three order badges follows the same rule. With a non-null user and a
        // non-zero count, the badge is attached to its icon, given a left margin of 20, shown with
        // the count at text size 10 and made visible. With a null user or a zero count, it is
        // still attached but hidden with GONE. Example: order_unpay_count 3 shows "3" on ivPay,
        // and 0 hides that badge.
        if (user != null && user.getOrder_unpay_count() != 0) {
            badgePay.setTargetView(ivPay);
            badgePay.setRight(R.id.iv_pay);
            badgePay.setBadgeMargin(20, 0, 0, 0);
            badgePay.setText(String.valueOf(user.getOrder_unpay_count()));
            badgePay.setTextSize(10f);
            badgePay.setVisibility(View.VISIBLE);
        } else {
            badgePay.setTargetView(ivPay);
            badgePay.setVisibility(View.GONE);
        }

        // The prepare count goes on ivWait, the icon in the ship row that onClick maps to itemType
        // 1.
        if (user != null && user.getOrder_prepare_count() != 0) {
            badgeWait.setTargetView(ivWait);
            badgeWait.setRight(R.id.iv_wait);
            badgeWait.setBadgeMargin(20, 0, 0, 0);
            badgeWait.setText(String.valueOf(user.getOrder_prepare_count()));
            badgeWait.setTextSize(10f);
            badgeWait.setVisibility(View.VISIBLE);
        } else {
            badgeWait.setTargetView(ivWait);
            badgeWait.setVisibility(View.GONE);
        }

        // The waiting count goes on ivSign, the icon in the sign row that onClick maps to itemType
        // 2.
        if (user != null && user.getOrder_waiting_count() != 0) {
            badgeSign.setTargetView(ivSign);
            badgeSign.setRight(R.id.iv_sign);
            badgeSign.setBadgeMargin(20, 0, 0, 0);
            badgeSign.setText(String.valueOf(user.getOrder_waiting_count()));
            badgeSign.setTextSize(10f);
            badgeSign.setVisibility(View.VISIBLE);
        } else {
            badgeSign.setTargetView(ivSign);
            badgeSign.setVisibility(View.GONE);
        }
    }

    /**
     * 更新缓存大小
     */
    private void updateCacheSize() {
        // The size text comes from CacheManager. Any exception is logged, and tvTotalSize keeps
        // its previous text.
        try {
            tvTotalSize.setText(String.valueOf(CacheManager.getTotalCacheSize(MyApplication.appContext)));
        } catch (Exception e) {
            Log.e("error", "获取缓存大小错误");
            e.printStackTrace();
        }
    }

    final void refresh() {
        // Simply reloads the user; onResume calls it when the session is non-empty and the user
        // tab is current.
        loadUser();
    }

    /**
     * 注册广播接收器监听用户相关行为
     */
    private void registerReceivers() {
        // The receiver is given this fragment. The filter covers the user-change, exit-login,
        // avatar-update, info-change, integral-change and cache-clean actions.
        userReceiver = new NewUserBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ljmob.corner.ACTION_CH_USER");
        filter.addAction("com.velveria.android.EXIT_LOGIN");
        filter.addAction("com.velveria.android.AVATAR_UPDATE_SUCCESS");
        filter.addAction("com.velveria.android.USER_INFO_CHANGE");
        filter.addAction("com.velveria.android.USER_INTEGRAL_CHANGE");
        filter.addAction("com.velveria.android.CLEAN_CACHE");
        // Registered on mainActivity, which onAttach sets before onCreate calls this; onDestroy
        // must unregister on the same activity.
        mainActivity.registerReceiver(userReceiver, filter);
    }

    /**
     * 异步加载用户信息
     */
    final void loadUser() {
        // Re-reads the session. A token that fails isValidString means signed out, and then
        // nothing is loaded and the displayed user is left as it is.
        token = SessionUtil.readSession(mainActivity);
        // 当token为空或者null的情况下 用户还没有登录
        if (UiUtils.isValidString(token)) {
            // A fresh repository is made per load. Errors go to NewUserErrorCallback through
            // doOnError, and results go through the subscriber built from NewUserInfoCallback.
            userService = new UserRepository();
            rx.Subscription subscription = userService.getUserInfo()
                    .doOnError(new NewUserErrorCallback(this))
                    .subscribe(createSubscriber(new NewUserInfoCallback(this)));
            // One subscription is added per call, so onStart, onResume and onHiddenChanged can
            // each add one.
            subscriptions.add(subscription);
        }
    }

    /**
     * 更新显示用户信息
     */
    public void showUserInfo(User user) {
        // Signed-in view: fills the counts, nick and avatar, shows the edit icon, and shows the
        // level as "LV." plus the level, so level 4 reads "LV.4".
        if (user != null) {
            llUserInfos.setVisibility(View.VISIBLE);
            tvLikesCount.setText(user.getLikes_count());
            tvFansCount.setText(String.valueOf(user.getFollowers_count()));
            tvScoresCount.setText(String.valueOf(user.getScore()));
            newUserTvlogin.setText(user.getNick());
            simpleDraweeView.setImageURI(ImageUrlUtils.getImageUri(user.getAvatar()));
            ivEditProfile.setVisibility(View.VISIBLE);
            tvLv.setVisibility(View.VISIBLE);
            tvLv.setText("LV." + user.getLevel());
        } else {
            // Signed-out view: login prompt text and an avatar from an empty path. The info row is
            // INVISIBLE so it keeps its space, while the edit icon and level are GONE and
            // collapse.
            newUserTvlogin.setText("点击登陆");
            llUserInfos.setVisibility(View.INVISIBLE);
            ivEditProfile.setVisibility(View.GONE);
            tvLv.setVisibility(View.GONE);
            simpleDraweeView.setImageURI(ImageUrlUtils.getImageUri(""));
        }
    }

    /**
     * 将用户信息存储到SharedPreferences中
     */
    public void saveUserToPrefs(User user, SharedPreferences preferences) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            // An avatar starting with "http" (so also "https") is stored as it is. Otherwise the
            // relative path is appended to a fixed base URL, so "a/b.png" is stored as the base
            // followed by "a/b.png".
            if (user.getAvatar().startsWith("http")) {
                editor.putString("avatar", user.getAvatar());
            } else {
                editor.putString("avatar", "http://cdn.example/" + user.getAvatar());
            }
            editor.putString("nick", user.getNick());
            editor.apply();
        } catch (Throwable e) {
            // A null user or avatar throws before apply, so in that case nothing is written.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity that also implements ExpandCallback; otherwise one of
        // these casts throws ClassCastException.
        expandCallback = (ExpandCallback) activity;
        mainActivity = (MainActivity) activity;
    }

    @OnClick({R.id.activity_new_user_imLogin,
            R.id.ll_checkin,
            R.id.ll_fans,
            R.id.ll_scores,
            R.id.rl_order,
            R.id.ll_waiting_pay,
            R.id.ll_waiting_ship,
            R.id.ll_waiting_sign,
            R.id.ll_collect,
            R.id.ll_attention,
            R.id.ll_message,
            R.id.ll_comments,
            R.id.ll_discove,
            R.id.ll_preferential,
            R.id.ll_friends,
            R.id.ll_change,
            R.id.rl_clean,
    })
    @Override
    public void onClick(View v) {
        // The token is re-read on every tap. A token exactly equal to "" opens the login screen;
        // any other value, null included, takes the signed-in branch. Most signed-in branches pass
        // the user field under RequestKeys.userType.
        token = SessionUtil.readSession(mainActivity);
        switch (v.getId()) {
            case R.id.activity_new_user_imLogin:
                if ("".equals(token)) {
                    // This case starts through getActivity while the others use mainActivity; both
                    // refer to the host that onAttach stored.
                    getActivity().startActivity(loginIntent);
                } else {
                    getActivity().startActivity(new Intent(mainActivity, UserActivity.class));
                }
                break;
            case R.id.ll_checkin:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent checkinIntent = new Intent(mainActivity, RegistActivity.class);
                    checkinIntent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(checkinIntent);
                }
                break;
            case R.id.ll_fans:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent fansIntent = new Intent(mainActivity, FollowersActivity.class);
                    fansIntent.putExtra(RequestKeys.userType, user);
                    fansIntent.putExtra(RequestKeys.followersKey, true);
                    mainActivity.startActivity(fansIntent);
                }
                break;
            case R.id.ll_scores:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent scoreIntent = new Intent(mainActivity, MyScoreActivity.class);
                    scoreIntent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(scoreIntent);
                }
                break;
            case R.id.rl_order:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, MyBillActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    // itemType selects the bill list: -1 for the whole order row, and 0, 1 and 2
                    // for the pay, ship and sign rows below.
                    intent.putExtra("itemType", -1);
                    mainActivity.startActivity(intent);
                }
                break;

            case R.id.ll_waiting_pay:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, MyBillActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    intent.putExtra("itemType", 0);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_waiting_ship:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, MyBillActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    intent.putExtra("itemType", 1);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_waiting_sign:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, MyBillActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    intent.putExtra("itemType", 2);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_collect:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, MyCollectActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_attention:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, MyFocusActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_message:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, SettingActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_comments:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, CommentMsgActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_discove:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, MyDiscloseActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_preferential:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    // The only signed-in branch that starts a screen without passing the user.
                    mainActivity.startActivity(new Intent(mainActivity, OriginActivity.class));
                }
                break;
            case R.id.ll_friends:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, InviteActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.ll_change:
                if ("".equals(token)) {
                    mainActivity.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(mainActivity, ExchangeActivity.class);
                    intent.putExtra(RequestKeys.userType, user);
                    mainActivity.startActivity(intent);
                }
                break;
            case R.id.rl_clean:
                // The popup is created lazily on first use and reused afterwards, and this case is
                // not gated by the token.
                if (cleanCachePopup == null) {
                    cleanCachePopup = new PopCleanCache(mainActivity);
                }
                cleanCachePopup.setWindowAlpha(0.3f);
                // Shown centred, with a vertical offset equal to the foot_h dimension truncated to
                // whole pixels.
                cleanCachePopup.showAtLocation(v, Gravity.CENTER, 0, (int) getResources().getDimension(R.dimen.foot_h));
                cleanCachePopup.update();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 获取登录类 */
        loginIntent = new Intent(getActivity(), NewLoginActivity.class);
        /** 注册广播接收器 */
        registerReceivers();
        // Loading starts enabled; onHiddenChanged switches it off each time the fragment becomes
        // visible.
        setShowLoading(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user, container, false);
        // Binding must come before the cbTaobao listener below, which needs the field to be set.
        ButterKnife.bind(this, view);
        // The badges are created per view, so a recreated view gets new badge instances that
        // updateBadges then uses.
        badgePay = new com.jauker.widget.BadgeView(getActivity());
        badgeWait = new com.jauker.widget.BadgeView(getActivity());
        badgeSign = new com.jauker.widget.BadgeView(getActivity());
        cbTaobao.setOnCheckedChangeListener(new NewUserSwitchListener(this));
        return view;
    }

    com.jauker.widget.BadgeView badgeWait;
    com.jauker.widget.BadgeView badgeSign;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so showUserInfo, updateBadges and updateCacheSize need a
        // live view until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        if (userReceiver != null) {
            mainActivity.unregisterReceiver(userReceiver);
            userReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Only on becoming visible: turns off loading, then reloads the user and the cache size.
        if (!hidden) {
            setShowLoading(false);
            loadUser();
            updateCacheSize();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        com.umeng.analytics.MobclickAgent.onPageEnd("UserFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the session is non-empty and tab index 3 is current.
        if (!"".equals(SessionUtil.readSession(mainActivity)) && mainActivity.getCurrentTab() == 3) {
            refresh();
        }
        com.umeng.analytics.MobclickAgent.onPageStart("UserFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cache size and user are loaded on every start, whatever tab is current.
        updateCacheSize();
        loadUser();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: ACTION_DOWN at y 100. A move to 94 gives -6, which is below -5, so
        // setExpanded(false). A move to 106 gives +6, so setExpanded(true). A move to 103 is
        // inside the ±5 dead zone and makes no call.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // 根据手指滑动方向通知展开或收起
                if (y - touchStartY < -5) {
                    expandCallback.setExpanded(false);
                } else if (y - touchStartY > 5) {
                    expandCallback.setExpanded(true);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
