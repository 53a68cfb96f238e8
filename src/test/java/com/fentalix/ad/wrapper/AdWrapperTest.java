/*
 * Tests the ad and points layer against a config served from this machine. Covered are the lock
 * item's cost dialog when points are short, spending points once when they suffice, and reading,
 * failing and blacklisting the fetched config. Further tests fill a dialog template from assets,
 * check the push wrapper's loading callback and exercise two file and string helpers. Each test
 * starts from TestSupport.reset, and tearDown stops any served config.
 */
package com.fentalix.ad.wrapper;

import static com.fentalix.TestSupport.latestDialog;
import static com.fentalix.TestSupport.logged;
import static com.fentalix.TestSupport.startMenu;
import static com.fentalix.TestSupport.texts;
import static com.fentalix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.TestSupport;
import com.fentalix.ad.adapp.AppWallActivity;
import com.fentalix.ad.wrapper.push.PushWrapper;
import com.fentalix.ad.wrapper.wanpu.WanpuWrapper;
import com.fentalix.screensaver.lockscreen.LaunchActivity;
import com.fentalix.screensaver.lockscreen.R;
import com.fentalix.screensaver.lockscreen.ScreenSaverService;
import com.mobiware.AppConnect;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdWrapperTest {
    /**
     * The cost of 49 set here reappears in the expected dialog texts and in the balance of 100 −
     * 49 = 51 checked below.
     */
    private static final String WALL_ON = "<config offerWallSwitch=\"1\" pointsCost=\"49\" pushSwitch=\"1\"/>";
    private Context app;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Tests that serve no config leave this null.
        if (server != null) {
            server.stop(0);
        }
    }

    private static void tapLock(Activity activity) {
        ((LinearLayout) activity.findViewById(R.id.lock_button_layout)).getChildAt(0).performClick();
        // Runs the work the click posted to the main looper before the caller looks at dialogs or
        // started services.
        TestSupport.idle();
    }

    private static View button(Dialog dialog, String text) {
        return TestSupport.findText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void unpaidTapAsksForPointsAndOpensTheOffersWall() throws Exception {
        server = TestSupport.serveConfig(WALL_ON);
        LaunchActivity activity = startMenu();
        tapLock(activity);
        // reset set the AppConnect balance to 0, below the cost, so a dialog appears instead of
        // the service starting.
        Dialog dialog = latestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertEquals(Arrays.asList("积分不足", "您当前有0积分，开启锁屏需要49积分。\n下载推荐应用即可免费获得积分。",
                "免费获取49积分", "取消"), shown);
        button(dialog, "免费获取49积分").performClick();
        assertTrue(logged("AppConnect", "offers wall would open"));
        assertNull(shadowOf(activity).getNextStartedService());

        // With no active network, the same button puts an extra text into the latest dialog and
        // still starts no service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        tapLock(activity);
        button(latestDialog(), "免费获取49积分").performClick();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("您的网络没开，请重新设置网络！"));
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void paidTapSpendsOnceAndRemembersTheRight() throws Exception {
        server = TestSupport.serveConfig(WALL_ON);
        AppConnect.setBalance(100);
        // A stored Password entry is what lets the lock start; without one the menu asks for a
        // pattern first, as LaunchActivityTest shows.
        app.getSharedPreferences("user_pref", 0).edit().putString("Password", "0124").commit();
        LaunchActivity activity = startMenu();
        WanpuWrapper wrapper = WanpuWrapper.getInstance(activity);
        assertEquals(100, wrapper.getPoints());

        tapLock(activity);
        assertEquals(ScreenSaverService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(AdManager.getInstance(app).hasShown("waps", 0));
        // 100 − 49 = 51: the first tap spends the cost once and records the waps ad as shown.
        assertEquals(51, wrapper.getPoints());

        // The second tap starts the service again without spending, and fetching the points anew
        // still gives 51.
        tapLock(activity);
        assertEquals(ScreenSaverService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        wrapper.fetchPoints();
        TestSupport.idle();
        assertEquals(51, wrapper.getPoints());
    }

    @Test
    public void fetchReadsTheServedConfig() throws Exception {
        server = TestSupport.serveConfig(WALL_ON);
        AdManager manager = AdManager.getInstance(app);
        // The state is checked right after the call with no wait, so fetchConfig has finished by
        // the time it returns.
        manager.fetchConfig();
        assertEquals(FetchState.HAVE_GOT, manager.getFetchState());
        assertTrue(manager.isPointsEnabled());
        assertTrue(manager.isPushEnabled());
        assertEquals(49, manager.getPointsCost());
    }

    @Test
    public void failedFetchKeepsTheDefaultConfig() throws Exception {
        AdManager manager = AdManager.getInstance(app);
        // No server runs, so the URL that reset set gives GET_FAILED, and the default switches
        // stay off with a cost of 0.
        manager.fetchConfig();
        assertEquals(FetchState.GET_FAILED, manager.getFetchState());
        assertFalse(manager.isPointsEnabled());
        assertEquals(0, manager.getPointsCost());
    }

    @Test
    public void blacklistedConfigClearsTheSwitchesAndIsRemembered() throws Exception {
        // The blacklisted attribute wins over the two switches that are set to 1 in the same
        // element.
        server = TestSupport.serveConfig("<config blacklisted=\"1\" offerWallSwitch=\"1\" pushSwitch=\"1\"/>");
        AdManager.getInstance(app).fetchConfig();
        assertFalse(AdManager.getInstance(app).isPointsEnabled());
        assertFalse(AdManager.getInstance(app).isPushEnabled());
        assertTrue(BlacklistManager.isBlacklisted());

        // reset sends the URL back to the address with no server, yet the fetch reports HAVE_GOT
        // and points stay off, so the blacklist is kept somewhere that reset does not clear.
        TestSupport.reset();
        AdManager manager = AdManager.getInstance(app);
        manager.fetchConfig();
        assertEquals(FetchState.HAVE_GOT, manager.getFetchState());
        assertFalse(manager.isPointsEnabled());
    }

    @Test
    public void genericDialogFillsBalanceAndCost() throws Exception {
        // Builds a zip that holds assets/GenericAd.xml and adds it through addAssetPath, which is
        // not public API and so is called by reflection; the dialog code then finds the template
        // among the app's assets.
        File zip = new File(app.getCacheDir(), "generic.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("assets/GenericAd.xml"));
        out.write(("<dialog><title text=\"积分\"/><message text=\"余额#，需要@\"/>"
                + "<pos_button text=\"赚取@（有#）\"/><nag_button text=\"以后\"/></dialog>").getBytes("UTF-8"));
        out.close();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), zip.getPath());
        server = TestSupport.serveConfig(WALL_ON);
        AdManager.getInstance(app).fetchConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WanpuWrapper wrapper = WanpuWrapper.getInstance(activity);
        wrapper.setPoints(12);

        // In each text, # becomes the wrapper's balance of 12 and @ the served cost of 49, as the
        // expected list shows.
        DialogUtil.showConfigDialog(activity, "GenericAd", wrapper);
        assertEquals(Arrays.asList("积分", "余额12，需要49", "赚取49（有12）", "以后"),
                texts(latestDialog().getWindow().getDecorView()));
    }

    @Test
    public void pushWrapperHandsOnTheFlagAndOpensTheAppWall() throws Exception {
        server = TestSupport.serveConfig(WALL_ON);
        // A one-element array, so that the anonymous listener can set a flag the test reads.
        final boolean[] loaded = new boolean[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushWrapper.getInstance(activity).setListener(new AdLoadListener() {
            public void dismissLoading() {
                loaded[0] = true;
            }
        });
        // Still false right after setListener, so dismissLoading is only called once the main
        // looper has run posted work.
        assertFalse(loaded[0]);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loaded[0];
            }
        });
        assertTrue(logged("PushAdManager", "push enabled = true"));
        PushWrapper.getInstance(activity).handle(activity);
        assertEquals(AppWallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkUtilCountsAndKeepsText() {
        // Matches do not overlap, so "aa" is found twice in "aaaa", not three times; a null text
        // or an empty pattern gives 0.
        assertEquals(2, NetworkUtil.countOccurrences("aaaa", "aa"));
        assertEquals(0, NetworkUtil.countOccurrences(null, "a"));
        assertEquals(0, NetworkUtil.countOccurrences("abc", ""));
        // The folders a/b do not exist yet, so reading gives null; both appends succeed, and the
        // second lands after the first.
        String path = Environment.getExternalStorageDirectory() + "/a/b/notes.txt";
        assertNull(NetworkUtil.readTextFile(path));
        assertTrue(NetworkUtil.appendToFile(path, "一"));
        assertTrue(NetworkUtil.appendToFile(path, "二"));
        assertEquals("一二", NetworkUtil.readTextFile(path));
    }
}
