/*
 * Loads the menu settings, shows them in a SettingsView over a background, and on every pause
 * saves the settings and broadcasts the "screensaver" action.
 */
package com.fentalix.screensaver.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fentalix.ad.AdManager;
import com.fentalix.screensaver.storage.SettingsSaver;
import com.fentalix.settings.MenuSettingsStore;
import com.fentalix.view.SettingsView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SettingsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MenuSettingsStore settingsStore = new MenuSettingsStore(this);
        // Parse and read errors are only printed, so the view is still shown with whatever
        // loadSettings managed to load.
        try {
            settingsStore.loadSettings();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // The screen is built in code: a RelativeLayout holding the SettingsView, with the startup
        // background image.
        RelativeLayout v = new RelativeLayout(this);
        setContentView(v);
        SettingsView settingsView = new SettingsView(this);
        v.addView(settingsView);
        v.setBackgroundResource(R.drawable.settings_image_background_startup);
    }

    /**
     * onPause runs whenever the screen leaves the foreground, including before it finishes, so
     * changes are saved and announced to "screensaver" listeners each time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AdManager.report(this);
        MobclickAgent.onPause(this);
        SettingsSaver saver = new SettingsSaver(this);
        saver.saveSettings();
        sendBroadcast(new Intent("screensaver"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.report(this);
        MobclickAgent.onResume(this);
    }
}
