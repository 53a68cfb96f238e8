/*
 * Shows the lock screen itself: a background picture, a clock view and a pattern unlock view
 * stacked in one RelativeLayout. onCreate reads the user_pref settings, picks the background, adds
 * the clock and then the pattern view, and posts the task that reveals the pattern. A receiver for
 * the per-minute time tick is live only between onStart and onStop, and onResume rebuilds the
 * clock each time. closeScreenSaver clears pending handler work, hides both views and finishes
 * with a zoom transition.
 */
package com.fentalix.screensaver.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fentalix.ad.AdManager;
import com.fentalix.screensaver.view.timemodule.TimeModuleLaunch;
import com.fentalix.screensaver.view.unlockmodule.LockPatternModuleSaver;
import com.fentalix.settings.DrawableUtil;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.VMRuntime;

public class ScreenSaverActivity extends Activity {
    private String backgroundName;
    private boolean fullscreen;
    private TimeModuleLaunch timeModule;
    private final String tag = "ScreenSaverActivity";
    private final String timeTickAction = "android.intent.action.TIME_TICK";
    private RelativeLayout mainLayout = null;
    LockPatternModuleSaver lockPatternModule = null;
    Context context = null;
    Vibrator vibrator = null;
    String clickSoundFileName = null;
    boolean slipUnlockSound = false;
    boolean slipSliderVibrate = false;
    boolean slipUnlockVibrate = false;
    SharedPreferences prefs = null;
    private Handler handler = new Handler();

    /**
     * Swaps the current clock for a newly built one; with no clock yet, the new one is simply
     * appended to the layout.
     */
    final void refreshTimeModule() {
        if (this.timeModule != null) {
            // The new clock takes the old one's place beneath the pattern, as onCreate puts it.
            this.mainLayout.removeView(this.timeModule);
            this.timeModule = new TimeModuleLaunch(this.context);
            this.mainLayout.addView(this.timeModule, 0);
            return;
        }
        this.timeModule = new TimeModuleLaunch(this.context);
        this.mainLayout.addView(this.timeModule);
    }

    /**
     * Built with this activity; registered in onStart and unregistered in onStop, so it receives
     * ticks only while the activity is started.
     */
    private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

    /**
     * Pending handler work is dropped first so that showPatternTask and the posted ScreenSaverTask
     * cannot run against a finishing activity.
     */
    public final void closeScreenSaver() {
        super.onStop();
        this.handler.removeCallbacksAndMessages(null);
        this.mainLayout.destroyDrawingCache();
        this.mainLayout.setVisibility(View.GONE);
        this.lockPatternModule.destroyDrawingCache();
        this.lockPatternModule.setVisibility(View.GONE);
        System.gc();
        finish();
        // overridePendingTransition has to come right after finish() to replace the default exit
        // animation with the zoom pair.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * bringToFront lifts the pattern above the clock, so it stays on top even though the clock is
     * re-added later.
     */
    final class ShowPatternTask implements Runnable {
        public void run() {
            ScreenSaverActivity.this.lockPatternModule.setVisibility(View.VISIBLE);
            ScreenSaverActivity.this.lockPatternModule.bringToFront();
        }
    }

    /**
     * A TYPE_SYSTEM_ALERT window is drawn above ordinary app windows; the platform allows this
     * only with the SYSTEM_ALERT_WINDOW permission.
     */
    public final void setSystemOverlayWindow() {
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saver_view);
        // Asks the Dalvik runtime to let the heap fill to 75% before growing it.
        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
        this.context = this;
        // context was assigned this on the line above, so this check always passes.
        if (this.context != null) {
            // Missing keys fall back to default.jpg, fullscreen on, sound and both vibrations on,
            // and unlock.mp3.
            this.prefs = this.context.getSharedPreferences("user_pref", 0);
            this.backgroundName = this.prefs.getString("bg_index", "default.jpg");
            this.fullscreen = this.prefs.getBoolean("fullscreen_isuse", true);
            this.slipUnlockSound = this.prefs.getBoolean("slip_unlock_sound_islive", true);
            this.slipUnlockVibrate = this.prefs.getBoolean("slip_unlock_vibrate_islive", true);
            this.clickSoundFileName = this.prefs.getString("click_sound_file_name", "unlock.mp3");
            this.slipSliderVibrate = this.prefs.getBoolean("slip_slider_vibrate_islive", true);
        }
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (this.fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_relativelayout);
        // The static flag picks the source: true loads assets/pictures/<bg_index>, false loads
        // temp.png from external storage, where backgroundName appears only in the log.
        if (PhotoSelectActivity.bundledBackground) {
            Drawable draw = DrawableUtil.getAssetDrawable(this.context, "pictures/" + this.backgroundName);
            Log.i("setBackground", "setBackgroundgetInt" + this.backgroundName);
            this.mainLayout.setBackgroundDrawable(draw);
        } else {
            Drawable draw2 = DrawableUtil.getFileDrawable(Environment.getExternalStorageDirectory() + "/mobiscreensaver/temp.png");
            Log.i("setBackground", "setBackgroundgetInt" + this.backgroundName);
            this.mainLayout.setBackgroundDrawable(draw2);
        }
        // The clock is added before the pattern view, and the pattern is aligned to the parent's
        // bottom edge.
        this.timeModule = new TimeModuleLaunch(this.context);
        this.mainLayout.addView(this.timeModule);
        this.lockPatternModule = new LockPatternModuleSaver(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.mainLayout.addView(this.lockPatternModule, layoutParams);
        // Both tasks run on the main thread after onCreate returns: ScreenSaverTask on the next
        // loop pass, the pattern reveal 200 ms later.
        this.handler.postDelayed(this.showPatternTask, 200L);
        this.handler.post(new ScreenSaverTask(this));
        this.lockPatternModule.setUnlockListener(new ScreenSaverUnlockListener(this));
    }

    Runnable showPatternTask = new ShowPatternTask();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning true consumes every key the activity receives, Back included, so none of them
     * reaches the default Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.report(this);
        MobclickAgent.onPause(this);
    }

    /**
     * This runs after onCreate too, so the clock built there is replaced at once on first display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdManager.report(this);
        MobclickAgent.onResume(this);
        refreshTimeModule();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(this.timeTickAction);
        registerReceiver(this.timeTickReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(this.timeTickReceiver);
    }
}
