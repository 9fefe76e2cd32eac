/*
 * Drives Robolectric tests through the app's screens as a user would. start() takes an activity to
 * resumed with frames paused, touch mode on and ButterKnife's click debounce switched back on;
 * launch() does this for the launcher intent once ShopServer is up, and next() starts whatever
 * intent an activity fires. idle() and waitFor() move the main looper's clock in 50 ms steps with
 * short real sleeps between them, so work that background threads post is delivered, and every
 * helper that waits goes through them. findText, click, screen and screenshot walk the window's
 * decor view and skip subtrees that are not VISIBLE.
 */
package com.velveria.android.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;

import shopserver.Model;
import shopserver.ShopServer;
import shopserver.ShopState;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric: starts the launcher activity with the shop server
 * stand-in up, follows the activities the app starts, waits for server replies, finds and clicks views
 * by their text, prints the screen and draws it into a PNG.
 */
public final class AppDriver {

    /** Where the app keeps its session file (SessionUtil: an absolute path, on the host here). */
    static final String SESSION_DIR = "/data/data/com.velveria.android/shared_prefs";

    private AppDriver() {
    }

    /** Logged out: no session file, as on a fresh install. */
    public static void logOut() {
        new File(SESSION_DIR).mkdirs();
        // delete returns false without throwing when there is no file, so logging out while
        // already logged out is harmless.
        new File(SESSION_DIR, "shared.txt").delete();
    }

    /**
     * Logs the user with this mobile number in as the app does after its login call: the server issues a
     * session and the app's SessionUtil.saveSession stores the server's reply.
     */
    public static void logIn(String mobile) throws Exception {
        logOut();
        ShopState state = ShopServer.startOnce().state();
        // The mobile has to belong to a user in ShopState, because the lines below read that
        // user's id, nick and avatar.
        Model.User user = state.userByMobile(mobile);
        JSONObject reply = new JSONObject();
        // The token comes from the running server's ShopState through issueSession, not from a
        // value made up here.
        reply.put("session", state.issueSession(user.id));
        reply.put("id", user.id);
        reply.put("nick", user.nick);
        reply.put("avatar", user.avatar);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SessionUtil.saveSession(app, reply.toString(), app);
    }

    /** Starts the server stand-in and the launcher activity from the manifest's MAIN/LAUNCHER intent. */
    public static Activity launch() {
        // Started before the activity is created, so requests the activity sends while it sets up
        // can be answered.
        ShopServer.startOnce();
        android.content.Context app = RuntimeEnvironment.getApplication();
        new File(SESSION_DIR).mkdirs();
        // The intent for the manifest's MAIN/LAUNCHER activity; if the manifest declares none, it
        // is null and start throws at intent.getComponent().
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Builds, creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        // Frames run only as the clock moves, so an endless animation (a loading spinner) can't hold idle().
        ShadowChoreographer.setPaused(true);
        // A finger has touched the screen: lists don't select a first row during layout.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // A started activity takes taps: ButterKnife's click debounce is a static that outlives a test
        // here, and a re-enabling post that an earlier test left undelivered would swallow every bound click.
        try {
            // The field is private and static, so it is opened by reflection and set with a null
            // instance.
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A ButterKnife without that field fails the test at once, rather than the test going
            // on with clicks that might be swallowed.
            throw new AssertionError(e);
        }
        try {
            // The class comes from the intent's explicit component; an intent with no component
            // throws here instead of being resolved.
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, postCreate, resume and visible, so
            // its views are attached before this returns.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Gives work the activity posted, such as replies from background threads, 100 ms of
            // looper time to run.
            idle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (running the main looper and its clock) until the activity starts another, then starts that one. */
    public static Activity next(final Activity from, long timeoutMs) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so a later next() won't
                // see it again; activities started from the application context are recorded on
                // the application, so both are checked.
                started[0] = shadowOf(from).getNextStartedActivity();
                if (started[0] == null) {
                    started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return started[0] != null;
            }
        }, timeoutMs);
        // from is left as it is: nothing pauses, stops or finishes it.
        return start(started[0]);
    }

    /** Runs the main looper for the given time of its clock, letting background threads deliver. */
    public static void idle(long ms) {
        // Whole 50 ms steps, rounded up: idle(100) runs two steps (100 ms of looper time, about 20
        // ms real), idle(120) runs three (150 ms), and idle(0) runs none.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real time for background threads to finish and post; the paused main looper's clock
            // does not move on its own.
            sleep(10);
        }
        // Runs whatever is now due without moving the clock, including tasks posted during the
        // last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after the timeout (real time). */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            // The condition is checked before any looper step, so one that already holds returns
            // at once without running the looper.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                // The deadline is wall-clock time, but each failed check adds 50 ms of looper
                // time: a 5000 ms timeout allows up to about 250 rounds, about 12.5 s of looper
                // time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a visible view shows the text. */
    public static View waitForText(final Activity activity, final String text, long timeoutMs) {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findText(activity.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        }, timeoutMs);
        return found[0];
    }

    /** The first shown view whose text contains the given text, or null. */
    public static View findText(View root, String text) {
        // An INVISIBLE or GONE view hides its whole subtree, so only views with every ancestor
        // VISIBLE match; size and scroll position are not checked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Substring match, depth-first in child order: "Pay" matches a view showing "Pay now", and
        // the first such view wins.
        if (root instanceof TextView && ((TextView) root).getText() != null
                && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = findText(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text (or its nearest clickable parent), as a finger would. */
    public static void click(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        // The decor view's parent is not a View, so the climb stops there; if nothing is
        // clickable, the topmost view gets the click, which does nothing unless it has a listener.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // performClick calls the listener directly, with no touch events, so it passes through
        // ButterKnife's debounce, which start switches back on.
        v.performClick();
        idle(100);
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        // ShadowToast keeps the latest toast of the test, and nothing clears it here, so a toast
        // from an earlier step is still returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lines describing the shown views: class, id name and text. */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<String>();
        describe(activity.getWindow().getDecorView(), "", lines);
        return lines;
    }

    /**
     * Depth-first with two spaces of indent per level: a TextView with id title showing Hi, three
     * levels down, gives six spaces then TextView #title "Hi".
     */
    private static void describe(View v, String indent, List<String> lines) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                // An id made in code has no entry name, and getResourceEntryName throws
                // Resources.NotFoundException, a RuntimeException.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        lines.add(line.toString());
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", lines);
            }
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a decor view that has not been laid out
        // yet gives a 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the test run's working directory; the folder is made if it is missing, and a
        // file with that name is overwritten.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again for callers to see; idle and waitFor carry on with
            // their loops regardless.
            Thread.currentThread().interrupt();
        }
    }
}
