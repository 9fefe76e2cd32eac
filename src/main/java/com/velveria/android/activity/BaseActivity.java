/*
 * Base screen that implements many listener and callback interfaces with empty or no-op bodies, so
 * subclasses override only what they use. It also reports resume and pause to Umeng analytics and
 * styles the status bar by ROM and API level. setStatusBarStyle checks for MIUI V6 or V7 by
 * reflecting on SystemProperties, then for Flyme 4 to 6 from Build.DISPLAY, then uses API 23
 * light-status-bar flags or, on API 19 to 22, the translucent flag with a tint manager.
 * statusBarTinted is shared state: setStatusBarStyle and setStatusBarTranslate set it,
 * setStatusBarWhite clears it, and each toggle returns early when the bar is already in that
 * state.
 */
package com.velveria.android.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.flyme.statusbar.util.FlymeStatusBarUtils;
import com.velveria.android.adapter.LoadMoreListener;
import com.velveria.android.network.ResultCallback;
import com.velveria.android.view.pullListView.LoadMoreCallback;
import com.velveria.android.view.pullListView.OnLoadMoreListener;
import com.velveria.android.view.pullListView.ScrollListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity implements Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LoadMoreListener, ResultCallback, OnLoadMoreListener, LoadMoreCallback, ScrollListener
{

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returns false, so the long press is not consumed unless a subclass overrides this.
        return false;
    }

    @Override
    public void loading()
    {

    }





    /**
     * The status bar tint that initTintManager and setStatusBarTranslate use on API 19 to 22.
     */
    private final int translucentTint = 0x20000000;

    /**
     * True after setStatusBarStyle or setStatusBarTranslate and false after setStatusBarWhite;
     * starting false means setStatusBarWhite does nothing until one of the others has run.
     */
    private boolean statusBarTinted;
    /**
     * Only created by initTintManager, so the MIUI, Flyme and API 19 to 22 branches of the two
     * toggles need setStatusBarStyle to have run first.
     */
    protected SystemBarTintManager tintManager;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void overridePendingTransition(int enterAnim, int exitAnim)
    {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @TargetApi (value = Build.VERSION_CODES.KITKAT)
    private void setTranslucentFlag()
    {
        // Passed as both the flags and the mask so only that bit changes.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
    }

    /**
     * Replaces any previous tint manager on every call. expanded gives a fully transparent tint,
     * otherwise translucentTint.
     */
    private void initTintManager(boolean expanded)
    {
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        if (expanded)
        {
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        } else
        {
            tintManager.setStatusBarTintColor(translucentTint);
        }
    }

    @TargetApi (value = Build.VERSION_CODES.KITKAT)
    protected void setStatusBarStyle(boolean darkMode)
    {

        // MIUI is checked before Flyme and before the API level, so these ROMs take their own path
        // even on API 23 and above.
        if (this.isMiui())
        {
            this.setTranslucentFlag();
            this.initTintManager(true);
            if (darkMode)
            {
                this.setMiuiStatusBarDarkMode(true);
            }
        } else if (this.isFlyme())
        {
            this.setTranslucentFlag();
            if (darkMode)
            {
                FlymeStatusBarUtils.setStatusBarDarkIcon(this.getWindow(), true);
            }
            this.initTintManager(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Window window = this.getWindow();
            if (darkMode)
            {
                // LIGHT_STATUS_BAR gives dark status bar icons; LAYOUT_FULLSCREEN lets content
                // draw under the transparent bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else
            {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            this.setTranslucentFlag();
            this.initTintManager(false);
        }
        // Set on every path, so a following setStatusBarTranslate returns at once and the bar
        // changes only after setStatusBarWhite.
        statusBarTinted = true;
    }

    public SystemBarTintManager getTintManager()
    {
        return tintManager;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void setStatusBarTranslate() {
        if (statusBarTinted) {
            return;
        }
        statusBarTinted = true;
        if (isFlyme() || isMiui()) {
            setTintBarWhite(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Restores the translucent tint that initTintManager(false) applied.
            tintManager.setStatusBarTintColor(translucentTint);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void setStatusBarWhite() {
        if (!statusBarTinted) {
            return;
        }
        statusBarTinted = false;
        if (isFlyme() || isMiui()) {
            setTintBarWhite(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On API 19 to 22 the "white" state uses a black tint, unlike the white used on the
            // other paths.
            tintManager.setTintColor(Color.BLACK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
    }

    public void setTintBarWhite(boolean white) {
        if (white) {
            tintManager.setStatusBarTintColor(Color.WHITE);
            tintManager.setStatusBarAlpha(100.0F);
        } else {
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
            tintManager.setStatusBarAlpha(0.0F);
        }
    }

    @Override
    public void onResult(String response, int requestType, int status) {

    }

    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onZoomLoadMore() {

    }

    @SuppressWarnings("rawtypes")
    public boolean isFlyme() {
        // Matches only Flyme major versions 4, 5 and 6 by the Build.DISPLAY prefix.
        return Build.DISPLAY.startsWith("Flyme OS 4.") ||
                Build.DISPLAY.startsWith("Flyme OS 5.") ||
                Build.DISPLAY.startsWith("Flyme OS 6.");
    }
    public boolean isMiui(){
        try {
            final Class[] arrayOfClass = new Class[1];
            arrayOfClass[0] = String.class;
            @SuppressWarnings("rawtypes") final Class localClass = Class.forName("android.os.SystemProperties");
            final Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = "ro.miui.ui.version.name";
            // Calls the hidden static SystemProperties.get(String) through reflection; for a
            // static method the receiver passed to invoke is ignored.
            final String MIUI_VERSION_NAME = (String)localClass.getDeclaredMethod("get", arrayOfClass).invoke(localClass, arrayOfObject);
            // Only V6 and V7 count. A null result throws inside the try and is printed, and the
            // method then returns false.
            if (MIUI_VERSION_NAME.startsWith("V6") || MIUI_VERSION_NAME.startsWith("V7"))
                return true;

        } catch(final Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    public void setMiuiStatusBarDarkMode(boolean darkmode) {
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // This class exists only on MIUI, so on other systems this throws and is printed, and
            // the window is left unchanged.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes (value, mask): with the flag as the mask, only that bit is set
            // or cleared.
            extraFlagField.invoke(getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
