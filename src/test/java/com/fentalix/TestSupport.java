/*
 * Test helpers shared by the Robolectric tests. reset restores static fields that outlive a test
 * in one sandbox, and serveConfig runs a local HTTP server and points AdConfigFetcher at it.
 * waitFor, startMenu and idle drive the main looper so that work posted from other threads gets
 * run. texts, findText and latestDialog read what the screen shows, and drawPattern sends touches
 * across a 3 by 3 grid.
 */
package com.fentalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.ad.wrapper.AdConfigFetcher;
import com.fentalix.model.ScreenData;
import com.fentalix.screensaver.lockscreen.LaunchActivity;
import com.fentalix.screensaver.lockscreen.PhotoSelectActivity;
import com.fentalix.screensaver.lockscreen.ScreenSaverService;
import com.mobiware.AppConnect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Shared test steps: a clean static state, waiting on the loader, texts on screen, touches. */
public final class TestSupport {

    /** Static state lives on between tests in one Robolectric sandbox: put it back. */
    public static void reset() throws Exception {
        // Each listed class must declare its own static field named instance, or getDeclaredField
        // throws and the calling test fails in setUp.
        for (String name : new String[] { "com.fentalix.ad.wrapper.AdManager",
                "com.fentalix.ad.wrapper.push.PushWrapper",
                "com.fentalix.ad.wrapper.wanpu.WanpuWrapper", "com.mobiware.AppConnect",
                "com.fentalix.ad.AdManager" }) {
            setStatic(name, "instance", null);
        }
        AppConnect.setBalance(0);
        // Nothing in these tests listens at this address, so a fetch that serveConfig has not
        // redirected fails, which failedFetchKeepsTheDefaultConfig relies on.
        AdConfigFetcher.configUrl = "http://127.0.0.1:9/adconfig.xml";
        ScreenData.groups = new ArrayList();
        PhotoSelectActivity.bundledBackground = true;
        ScreenSaverService.screenSaverEnabled = true;
        ScreenSaverService.phoneStatEnabled = true;
        ScreenSaverService.receiversNeeded = true;
        ScreenSaverService.locked = false;
        setStatic("com.fentalix.screensaver.lockscreen.PhoneStatReceiver", "phoneIdle", true);
    }

    /**
     * setAccessible lets private fields be written, the null target works because the fields are
     * static, and a Boolean value is unboxed for a primitive boolean field.
     */
    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Serves the ad config on this machine and points the fetch at it; stop it after the test. */
    public static HttpServer serveConfig(final String xml) throws Exception {
        // Port 0 lets the system pick a free port, read back below, so tests never clash over a
        // fixed one; backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request under this path gets the same body with status 200 and its exact byte
        // length; closing the stream ends the response.
        server.createContext("/adconfig.xml", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = xml.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/xml");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // Uses the port actually bound, so any fetch made later in the test reaches this server
        // until the caller stops it.
        AdConfigFetcher.configUrl = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/adconfig.xml";
        return server;
    }

    /** Runs the main looper, letting background work post to it, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds plus the work done; the looper is idled
        // before each check so that results posted from background threads have run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Compares colours channel by channel, within what JPEG coding changes. */
    public static void assertColor(int expected, int actual) {
        // Checks all four bytes, alpha included, and >>> binds tighter than &, so each byte is
        // shifted down and then masked. With 0xFF2E7D32 expected, a pixel of 0xFF2E7F30 passes
        // (green and blue differ by 2) while 0xFF2E7D38 fails (blue differs by 6).
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >>> shift & 0xff) - (actual >>> shift & 0xff)) > 4) {
                throw new AssertionError(Integer.toHexString(expected) + " but was "
                        + Integer.toHexString(actual));
            }
        }
    }

    /** Starts the main menu and waits until its loading dialog is gone. */
    public static LaunchActivity startMenu() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() == null;
            }
        });
        return activity;
    }

    public static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Substring match, so a message that contains the text anywhere under the tag counts.
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, which lets callers wait for a loading dialog to
        // close.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped along with their whole subtree; texts come out
        // depth first, parent before children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first visible view in the tree showing text, or null. */
    public static TextView findText(View view, String text) {
        // The whole text must match exactly; the search is depth first and returns the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws a pattern on a 3x3 dot view: dots are numbered row * 3 + column. */
    public static void drawPattern(View view, int... dots) {
        float cell = view.getWidth() / 3f;
        for (int i = 0; i < dots.length; i++) {
            // The column is dot % 3 and the row dot / 3, each taken to the middle of its cell; on
            // a view 300 pixels wide, dot 5 lands at x 250, y 150. Rows use the same cell size,
            // taken from the width.
            float x = (dots[i] % 3 + 0.5f) * cell;
            float y = (dots[i] / 3 + 0.5f) * cell;
            // The first dot presses and the others move, and the last one also lifts at its own
            // point; each event's time is the dot's index. One dot gives a press and a lift, and
            // no dots send nothing.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
