/*
 * Splash screen that sizes and places an avatar image and three word images relative to the
 * screen, then fades them in one after another before opening MainActivity. A Handler on this
 * activity drives a step counter. Each message shows the next view and starts the shared fade, and
 * each finished fade posts the next message, so step 5 starts MainActivity and finishes. Screen
 * analytics are started in onResume and stopped in onPause.
 */
package com.velveria.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velveria.android.R;
import com.velveria.android.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements Handler.Callback, Animation.AnimationListener {

    @Bind(R.id.vp_learning)
    ViewPager vp_Learning;
    @Bind(R.id.lnIndicator)
    LinearLayout lnIndicator;
    @Bind(R.id.rl_viewpage)
    RelativeLayout rlViewpage;

    @Bind(R.id.iv_openavatar)
    ImageView ivopenavatar;
    @Bind(R.id.iv_word1)
    ImageView ivword1;
    @Bind(R.id.iv_word2)
    ImageView ivword2;
    @Bind(R.id.iv_word3)
    ImageView ivword3;
    @Bind(R.id.iv_logo36)
    ImageView ivlogo36;

    private List<View> pageViews = new ArrayList<View>();

    private SharedPreferences preferences;

    /**
     * step counts the animation messages handled so far. Steps 0 to 4 reveal the avatar, word2,
     * word1, word3 and the logo in that order, and steps 5 and above leave for MainActivity.
     */
    int step = 0;

    /**
     * One animation instance is reused for every view. Its listener is this activity, so each
     * finished fade schedules the next step.
     */
    private AlphaAnimation fadeIn;
    private Handler messageHandler;
    /**
     * Code of the only message this activity acts on; messages with other codes go straight to
     * super.handleMessage.
     */
    private int animationMessage = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // Zero transitions make the splash appear without the default activity animation.
        overridePendingTransition(0, 0);
        preferences = ((MyApplication) getApplication()).preferences;
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // sw and sh are the display size in pixels and serve as the base for every size and margin
        // below.
        final int sw = point.x;
        final int sh = point.y;

        /**
         * 首先需要将现在的图片尺寸放大
         */

        //图片放大后的高度

        int oavh = (int) (sw * 735 / 1242f);
        // The avatar keeps a 1242:735 aspect ratio at full screen width. For example, sw 1080
        // gives oavh (int)(1080*735/1242f) = 639.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sw, oavh);
        // The avatar's top sits at about 21.7% of screen height. For example, sh 1920 gives
        // (int)417.58 = 417.
        params.topMargin = (int) (sh * 0.21748981f);
        ivopenavatar.setLayoutParams(params);

        /**
         * word1 的左侧间距是图片宽度的5%,上侧间距是 avatar 的上侧间距加上 avatar 高度的约 43.4%;
         */
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        params.leftMargin = (int) (sw * 0.05);
        // The avatar's top margin is read back from the params just set. With the numbers above,
        // word1's top is (int)(639*0.434 + 417) = (int)694.4 = 694, and the cast applies to the
        // whole sum.
        params.topMargin = (int) (oavh * 0.43410853f + ((RelativeLayout.LayoutParams) ivopenavatar
                .getLayoutParams()).topMargin);
        ivword1.setLayoutParams(params);

        /**
         * word2 的左侧间距是图片宽度的46%,上侧间距是 avatar 的上侧间距加上 avatar 高度的约 60.7%;
         */
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        params.leftMargin = (int) (sw * 0.46);
        // With the same numbers, word2's top is (int)(639*0.607 + 417) = 805.
        params.topMargin = (int) (oavh * 0.6074074f + ((RelativeLayout.LayoutParams) ivopenavatar
                .getLayoutParams()).topMargin);
        ivword2.setLayoutParams(params);

        /**
         * word3 的右侧间距是图片宽度的13.5%,靠右对齐并位于 avatar 下方;
         */
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        params.rightMargin = (int) (sw * 0.135);
        // word3 is placed by layout rules rather than a top margin: it is right-aligned with a
        // 13.5% gap (145 px at sw 1080) and sits just below the avatar.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, R.id.iv_openavatar);
        ivword3.setLayoutParams(params);

        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        // Each fade lasts 500 ms, so the five reveals take at least 2.5 s before MainActivity
        // opens.
        fadeIn.setDuration(500);
        fadeIn.setAnimationListener(this);

        messageHandler = new Handler(this);

        // The first message, 50 ms after creation, runs step 0; every later step is chained from
        // onAnimationEnd.
        messageHandler.sendEmptyMessageDelayed(animationMessage, 50);

        // Analytics debug mode is switched on each time this screen is created.
        com.umeng.analytics.MobclickAgent.setDebugMode(true);
    }

    // Viewpager切换效果显示
    @Override
    public void onPageSelected(int position) {
        // Each indicator child carries a View in its tag. The tag at the selected position is
        // disabled to mark it and the others are enabled, so a child without a tag throws here.
        int length = lnIndicator.getChildCount();
        for (int i = 0; i < length; i++) {
            if (position == i) {
                ((View) lnIndicator.getChildAt(i).getTag()).setEnabled(false);
            } else {
                ((View) lnIndicator.getChildAt(i).getTag()).setEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd is sent before onPause, and onResume sends onPageStart after onResume, which
        // pairs the page calls with the session calls.
        com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting with zero delay, rather than calling handleMessage directly, lets the animation
        // callback return before the next view starts on a later loop pass.
        messageHandler.sendEmptyMessageDelayed(animationMessage, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public boolean handleMessage(Message msg) {

        // Messages with other codes leave step unchanged.
        if (msg.what == animationMessage) {
            switch (step) {
                case 0:
                    ivopenavatar.setVisibility(View.VISIBLE);
                    ivopenavatar.startAnimation(fadeIn);
                    break;
                case 1:
                    ivword2.setVisibility(View.VISIBLE);
                    ivword2.startAnimation(fadeIn);
                    break;
                case 2:
                    ivword1.setVisibility(View.VISIBLE);
                    ivword1.startAnimation(fadeIn);
                    break;
                case 3:
                    ivword3.setVisibility(View.VISIBLE);
                    ivword3.startAnimation(fadeIn);
                    break;
                case 4:
                    ivlogo36.setVisibility(View.VISIBLE);
                    ivlogo36.startAnimation(fadeIn);
                    break;
                // Step 5 follows the logo's fade, and the default case runs the same exit for any
                // step above 5.
                case 5:
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                default:
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(0, 0);
                    break;
            }
            // step advances after every handled animation message, so each reveal case runs once
            // in order.
            step++;
        }
        return super.handleMessage(msg);
    }
}
