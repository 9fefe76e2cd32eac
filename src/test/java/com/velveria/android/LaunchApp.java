package com.velveria.android;

import android.app.Activity;

import com.velveria.android.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): opens the app from its launcher with the shop server stand-in up, lets the
 * splash hand over, prints the screen and writes target/screenshots/launch.png; with -Dapp.click=TEXT it
 * then clicks the view showing TEXT and shows the next screen (launch-after-click.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity activity = AppDriver.launch();
        System.out.println("[launch] " + activity.getClass().getName());
        activity = AppDriver.next(activity, 30000);
        AppDriver.idle(3000);
        show(activity, "launch");
        String click = System.getProperty("app.click", "");
        if (!click.isEmpty()) {
            AppDriver.click(activity, click);
            AppDriver.idle(3000);
            Activity shown = activity;
            try {
                shown = AppDriver.next(activity, 3000);
                AppDriver.idle(3000);
            } catch (AssertionError stayed) {
                // the click changed the same screen
            }
            show(shown, "launch-after-click");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("[screen] " + activity.getClass().getName());
        for (String line : AppDriver.screen(activity)) {
            System.out.println("[screen] " + line);
        }
        System.out.println("[screen] written " + AppDriver.screenshot(activity, name));
    }
}
