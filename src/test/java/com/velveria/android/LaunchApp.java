/*
 * A runnable demo, not an assertion test. It launches the app, prints the visible screen's text
 * lines and saves screenshots. Depending on the app.scroll and app.click system properties, it
 * also swipes the first shown list and clicks a view by its text. NATIVE graphics mode makes
 * Robolectric draw views for real, which the saved screenshots rely on.
 */
package com.velveria.android;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): opens the app from its launcher with the shop server stand-in up, lets the
 * splash hand over, prints the screen and writes target/screenshots/launch.png; with -Dapp.scroll=N a
 * finger swipes the screen's list up N times by half its height and the screen is shown again
 * (launch-scrolled.png); with -Dapp.click=TEXT it then clicks the view showing TEXT and shows the next
 * screen (launch-after-click.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // launch gives the launcher activity. Its class is printed before next waits up to 30 s
        // for the screen it hands over to.
        Activity activity = AppDriver.launch();
        System.out.println("[launch] " + activity.getClass().getName());
        activity = AppDriver.next(activity, 30000);
        // A fixed 3 s idle lets replies and images arrive before the first capture.
        AppDriver.idle(3000);
        show(activity, "launch");
        String scroll = System.getProperty("app.scroll", "");
        // An absent or empty app.scroll means no swipes. A value that is not a number makes
        // parseInt throw, which ends the run.
        int swipes = scroll.isEmpty() ? 0 : Integer.parseInt(scroll);
        // The list is searched for only when swiping is asked for. If none is shown, the swipes
        // and the launch-scrolled capture are skipped.
        RecyclerView list = swipes > 0 ? firstList(activity.getWindow().getDecorView()) : null;
        if (list != null) {
            for (int i = 0; i < swipes; i++) {
                swipeUp(list);
            }
            show(activity, "launch-scrolled");
        }
        String click = System.getProperty("app.click", "");
        if (!click.isEmpty()) {
            AppDriver.click(activity, click);
            AppDriver.idle(3000);
            Activity shown = activity;
            try {
                // If no new activity appears within 3 s, next throws AssertionError. The catch
                // then leaves shown as the current activity.
                shown = AppDriver.next(activity, 3000);
                AppDriver.idle(3000);
            } catch (AssertionError stayed) {
                // the click changed the same screen
            }
            show(shown, "launch-after-click");
        }
    }

    /** A finger drags the view up by half its height and lifts without a fling. */
    private static void swipeUp(View v) {
        // The gesture starts centred horizontally, three quarters of the way down the view.
        float x = v.getWidth() / 2f;
        float y = v.getHeight() * 0.75f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each raise the finger by a twentieth of the height, half the
        // height in total. On an 800 px view, y goes from 600 to 200.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x,
                    y - i * v.getHeight() / 20f, 0));
        }
        // y now matches the position of the last move.
        y -= v.getHeight() / 2f;
        // The last move and the lift are stamped 1000 ms after the down event, so the finger's
        // speed at lift is near zero and the list does not fling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the scroll settle and new rows load before the next swipe or capture.
        AppDriver.idle(1500);
    }

    /** The first shown list (RecyclerView) under root, or null. */
    private static RecyclerView firstList(View root) {
        // isShown requires this view and all its ancestors to be visible. Children are searched
        // depth-first in order, so the first shown list wins.
        if (root instanceof RecyclerView && root.isShown()) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView list = firstList(((ViewGroup) root).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Every line starts with [screen]. The path returned by screenshot is printed last.
     */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("[screen] " + activity.getClass().getName());
        for (String line : AppDriver.screen(activity)) {
            System.out.println("[screen] " + line);
        }
        System.out.println("[screen] written " + AppDriver.screenshot(activity, name));
    }
}
