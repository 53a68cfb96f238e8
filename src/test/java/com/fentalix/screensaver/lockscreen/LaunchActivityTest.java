/*
 * Tests the main menu: what it shows at start and which screen each item opens, and the lock item
 * with and without a saved pattern. It also covers the back key's dialog with the offers wall off
 * and on, and the clock's refresh on each time tick. Each test starts from TestSupport.reset, and
 * a pattern counts as saved once user_pref holds a Password entry.
 */
package com.fentalix.screensaver.lockscreen;

import static com.fentalix.TestSupport.latestDialog;
import static com.fentalix.TestSupport.logged;
import static com.fentalix.TestSupport.startMenu;
import static com.fentalix.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.screensaver.util.TimeFormatter;
import com.fentalix.screensaver.view.timemodule.TimeModuleLaunch;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private View lockItem(Activity activity) {
        // The lock item is the first child of its layout; tapping it starts or stops the lock.
        return ((LinearLayout) activity.findViewById(R.id.lock_button_layout)).getChildAt(0);
    }

    private void savePattern() {
        app.getSharedPreferences("user_pref", 0).edit().putString("Password", "0124").commit();
    }

    @Test
    public void startShowsMenuClockAndDateOverDefaultPicture() throws Exception {
        LaunchActivity activity = startMenu();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // containsAll ignores order and any extra texts on the screen.
        assertTrue(shown.containsAll(Arrays.asList("启用锁屏", "设置解锁图案", "更换背景", "设置",
                TimeFormatter.formatTime(), TimeFormatter.formatDate())));
        RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.rellaunch);
        BitmapDrawable background = (BitmapDrawable) container.getBackground();
        // With no background chosen, the menu draws its bundled default.
        TestSupport.assertColor(0xFF1B2A49, background.getBitmap().getPixel(5, 5));

        int[] items = { R.id.password_button_layout, R.id.background_button_layout, R.id.settings_button_layout };
        Class<?>[] screens = { SetPasswordActivity.class, BackgroundSelectActivity.class, SettingsActivity.class };
        // items[i] and screens[i] pair up by index, so each click must start the screen at the
        // same position.
        for (int i = 0; i < items.length; i++) {
            ((LinearLayout) activity.findViewById(items[i])).getChildAt(0).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void lockItemWithoutPatternOffersToSetOne() throws Exception {
        LaunchActivity activity = startMenu();
        // No Password is saved, so the tap asks for a pattern; accepting opens SetPasswordActivity
        // and no service starts.
        lockItem(activity).performClick();
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("你尚未设定图案解锁方式"));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void lockItemStartsAndStopsTheService() throws Exception {
        savePattern();
        LaunchActivity activity = startMenu();
        // The item's label is its child with id 0, and its text is checked after each tap.
        TextView label = (TextView) lockItem(activity).findViewById(0);

        lockItem(activity).performClick();
        assertEquals(ScreenSaverService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The first tap starts the service, shows a toast and switches the label's text.
        assertEquals("锁屏已启用", ShadowToast.getTextOfLatestToast());
        assertEquals("关闭锁屏", label.getText().toString());

        // Lists the service as running in the shadow ActivityManager before the second tap, which
        // then stops it and switches the label back.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ScreenSaverService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        lockItem(activity).performClick();
        assertEquals(ScreenSaverService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals("锁屏已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("启用锁屏", label.getText().toString());
    }

    @Test
    public void backKeyWithOffersWallOffAsksToExit() throws Exception {
        LaunchActivity activity = startMenu();
        // No config is served, so the fetch fails, points stay off, and back offers to exit or
        // cancel.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertEquals("退出", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The positive button finishes the activity once the posted click has run.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyWithOffersWallOnOffersMoreApps() throws Exception {
        HttpServer server = TestSupport.serveConfig("<config offerWallSwitch=\"1\" pointsCost=\"49\"/>");
        try {
            LaunchActivity activity = startMenu();
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog prompt = (AlertDialog) latestDialog();
            // With the offers wall switched on, the positive button opens the wall instead of
            // exiting.
            assertEquals("更多应用", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.idle();
            assertTrue(logged("AppConnect", "offers wall would open"));
            assertFalse(activity.isFinishing());

            // A second back press, followed by the negative button, ends the activity.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            TestSupport.idle();
            assertTrue(activity.isFinishing());
        } finally {
            // There is no tearDown here, so the finally clause stops the server even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void timeTickRefreshesTheClockAsTheSettingsSay() throws Exception {
        LaunchActivity activity = startMenu();
        RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.rellaunch);
        // The setting is written after the menu has started and is read on the next tick.
        app.getSharedPreferences("user_pref", 0).edit().putBoolean("timer_islive", false).commit();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.idle();
        // The clock is the container's last child and is looked up afresh after each tick.
        View clock = container.getChildAt(container.getChildCount() - 1);
        assertTrue(clock instanceof TimeModuleLaunch);
        assertEquals(View.GONE, clock.getVisibility());

        app.getSharedPreferences("user_pref", 0).edit().putBoolean("timer_islive", true)
                .putInt("timer_text_color", Color.RED).commit();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.idle();
        TimeModuleLaunch refreshed = (TimeModuleLaunch) container.getChildAt(container.getChildCount() - 1);
        assertEquals(View.VISIBLE, refreshed.getVisibility());
        // The colour stored in timer_text_color reaches the clock's first TextView.
        assertEquals(Color.RED, ((TextView) refreshed.getChildAt(0)).getCurrentTextColor());
    }
}
