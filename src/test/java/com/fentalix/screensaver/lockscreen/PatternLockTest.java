/*
 * Robolectric tests drive the lock screen from start to finish. They draw patterns on the setup
 * and lock activities and check what is saved to the "user_pref" preferences. They send screen,
 * headset and phone-state broadcasts and check which activity the service or receiver starts, and
 * they check how the pattern encoder turns grid points into a string. Each test starts from
 * TestSupport.reset() and reads or writes shared state through the static fields and methods of
 * ScreenSaverService and PhoneStatReceiver.
 */
package com.fentalix.screensaver.lockscreen;

import static com.fentalix.TestSupport.drawPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.screensaver.storage.PatternEncoder;
import com.fentalix.screensaver.view.timemodule.TimeModuleLaunch;
import com.fentalix.screensaver.view.unlockmodule.DisplayMode;
import com.fentalix.screensaver.view.unlockmodule.LockPatternModuleSaver;
import com.fentalix.screensaver.view.unlockmodule.UnlockPoint;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the runtime class
     * itself, so a field declared in a superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Gives null when the key is absent, which lets a test show that nothing was saved.
     */
    private String pref(String key) {
        return app.getSharedPreferences("user_pref", 0).getString(key, null);
    }

    @Test
    public void setPasswordRefusesShortPatternsAndSavesTheAcceptedOne() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can take clicks.
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class)
                .setup().get();
        TextView top = (TextView) activity.findViewById(R.id.SpTopText);
        LockPatternModuleSaver pattern = (LockPatternModuleSaver) activity.findViewById(R.id.SpLockPattern);
        assertEquals("第一次使用，请设定解锁图案", top.getText().toString());
        assertEquals("画好图案后点击保存", ((TextView) activity.findViewById(R.id.SpBottomText)).getText().toString());

        // Pressing save before any pattern is drawn only shows a toast and must leave Password
        // unset.
        activity.findViewById(R.id.btnSpLeft).performClick();
        assertEquals("你还没有设定解锁的图案，请先设定", ShadowToast.getTextOfLatestToast());
        assertNull(pref("Password"));

        // Three points are one short of the four required, so the pattern is rejected and the view
        // turns to its Wrong display.
        drawPattern(pattern, 0, 1, 2);
        assertEquals("至少连接4个点，请重试", top.getText().toString());
        assertEquals(DisplayMode.Wrong, field(pattern, "displayMode"));

        drawPattern(pattern, 0, 1, 2, 5);
        assertEquals("图案已记录，点击保存", top.getText().toString());
        assertEquals(DisplayMode.Correct, field(pattern, "displayMode"));
        activity.findViewById(R.id.btnSpLeft).performClick();
        // "0125" is the four drawn points written as one digit each. These are the indexes given
        // to drawPattern, encoded as row × 3 + column.
        assertEquals("0125", pref("Password"));
        assertFalse(app.getSharedPreferences("user_pref", 0).getBoolean("FirstTimeOpenApp", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockScreenOpensOnlyForTheSavedPattern() throws Exception {
        app.getSharedPreferences("user_pref", 0).edit().putString("Password", "0125").commit();
        final DataSource[] played = new DataSource[1];
        // The transform turns any descriptor-based source into "asset@<offset>". The asset played
        // can then be told apart by its start offset, which is compared at the end.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // The provider records the last source played and reports 300 ms of media with no
        // preparation delay, so playback can proceed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played[0] = source;
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        ScreenSaverActivity activity = Robolectric.buildActivity(ScreenSaverActivity.class)
                .setup().get();
        RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.main_relativelayout);
        assertTrue(main.getBackground() instanceof BitmapDrawable);
        assertTrue(main.getChildAt(0) instanceof TimeModuleLaunch);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Runs 200 ms of the main looper's posted work before the pattern view, the last child of
        // the layout, is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View pattern = main.getChildAt(main.getChildCount() - 1);
        assertTrue(pattern instanceof LockPatternModuleSaver);
        assertEquals(View.VISIBLE, pattern.getVisibility());
        assertEquals(2003, activity.getWindow().getAttributes().type);
        // A time tick must update the clock in place rather than add a second one, so exactly one
        // TimeModuleLaunch is left and it is still child 0.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.idle();
        int clocks = 0;
        for (int i = 0; i < main.getChildCount(); i++) {
            clocks += main.getChildAt(i) instanceof TimeModuleLaunch ? 1 : 0;
        }
        assertEquals(1, clocks);
        assertTrue(main.getChildAt(0) instanceof TimeModuleLaunch);
        // The back key is consumed (onKeyDown returns true) and the lock screen stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // Marks the service as locked so that a correct pattern can be seen to clear the flag
        // below.
        ScreenSaverService.markLocked();
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        // A wrong pattern shows Wrong and vibrates for 50 ms, and the activity stays open.
        drawPattern(pattern, 0, 3, 6, 7);
        assertEquals(DisplayMode.Wrong, field(pattern, "displayMode"));
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        assertFalse(activity.isFinishing());

        // The saved pattern finishes the activity, clears the lock flag, vibrates for 200 ms and
        // plays unlock.mp3. The last is proved by matching the recorded source to that asset's
        // offset through the transform set above.
        drawPattern(pattern, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertFalse(ScreenSaverService.isLocked());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(DataSource.toDataSource("asset@"
                + app.getAssets().openFd("unlock.mp3").getStartOffset()), played[0]);
    }

    @Test
    public void serviceLocksWhenTheScreenGoesOff() throws Exception {
        // is_earphone turns on locking when a headset is plugged in, which the headset step below
        // relies on.
        app.getSharedPreferences("user_pref", 0).edit().putBoolean("is_earphone", true).commit();
        ServiceController<ScreenSaverService> controller = Robolectric
                .buildService(ScreenSaverService.class).create().startCommand(0, 1);
        ScreenSaverService service = controller.get();
        KeyguardLock keyguardLock = (KeyguardLock) field(service, "keyguardLock");
        // While the service runs, the system keyguard must be disabled. destroy() must enable it
        // again.
        assertFalse(shadowOf(keyguardLock).isEnabled());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // A second start command must not register the broadcast listeners twice.
        controller.startCommand(0, 2);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // activities started after this one.
        assertEquals(ScreenSaverActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ScreenSaverService.isLocked());
        // Screen off turns phoneStatEnabled off, and screen on turns it back on together with
        // screenSaverEnabled.
        assertFalse(ScreenSaverService.phoneStatEnabled);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        TestSupport.idle();
        assertTrue(ScreenSaverService.phoneStatEnabled);
        assertTrue(ScreenSaverService.screenSaverEnabled);

        // State 1 means plugged in. With is_earphone set, this starts the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        TestSupport.idle();
        assertEquals(ScreenSaverActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Started twice, stopped once: the keyguard is back and nothing listens any more.
        controller.destroy();
        assertTrue(shadowOf(keyguardLock).isEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Made again in the same process, it listens again.
        Robolectric.buildService(ScreenSaverService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        assertEquals(ScreenSaverActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceHonoursItsSettings() throws Exception {
        // With notice_islive off, no foreground notification is posted. is_earphone is left unset
        // here, so a headset plug must start nothing.
        app.getSharedPreferences("user_pref", 0).edit().putBoolean("notice_islive", false).commit();
        ScreenSaverService service = Robolectric.buildService(ScreenSaverService.class).create()
                .startCommand(0, 1).get();
        assertNull(shadowOf(service).getLastForegroundNotification());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        TestSupport.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callsMarkThePhoneBusyAndBringTheLockBack() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
        // The shadow's call state is what the receiver reads. The incoming number comes from the
        // broadcast extra.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        TestSupport.idle();
        assertFalse(PhoneStatReceiver.isPhoneIdle());
        assertEquals("10086", PhoneStatReceiver.incomingNumber);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TestSupport.idle();
        assertTrue(PhoneStatReceiver.isPhoneIdle());
        // The phone going idle while nothing is locked must not bring up the lock screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        TestSupport.idle();
        assertFalse(PhoneStatReceiver.isPhoneIdle());

        ScreenSaverService.markLocked();
        // The shadow's call state is still IDLE from above. Now that the service is marked locked,
        // the idle transition brings ScreenSaverActivity back.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TestSupport.idle();
        assertTrue(PhoneStatReceiver.isPhoneIdle());
        assertEquals(ScreenSaverActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patternEncoderGivesRowTimesThreePlusColumn() {
        // Each point encodes as row × 3 + column: (0,0)→0, (1,1)→4, (2,2)→8, giving "048". A null
        // list gives the empty string.
        assertEquals("048", PatternEncoder.encode(Arrays.asList(new UnlockPoint(0, 0),
                new UnlockPoint(1, 1), new UnlockPoint(2, 2))));
        assertEquals("", PatternEncoder.encode(null));
    }
}
