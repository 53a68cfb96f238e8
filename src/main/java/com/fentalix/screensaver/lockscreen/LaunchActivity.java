/*
 * Main menu screen of the lock screen app. On create it reads saved preferences, shows a spinner
 * that the user cannot cancel until dismissLoading is called through AdLoadListener (this activity
 * is registered as listener on the push and Wanpu wrappers), builds four menu buttons for lock
 * toggle, password, background and settings, and adds a time view to the container. On every
 * resume it rebuilds the time view, rereads preferences and sets the container background from an
 * asset picture or from the saved photo file, chosen by PhotoSelectActivity.bundledBackground.
 * Time ticks are received only between onStart and onStop, and settings are saved on create and on
 * every pause.
 */
package com.fentalix.screensaver.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.ad.wrapper.AdActionListener;
import com.fentalix.ad.wrapper.AdLoadListener;
import com.fentalix.ad.wrapper.DialogUtil;
import com.fentalix.ad.wrapper.push.PushWrapper;
import com.fentalix.ad.wrapper.wanpu.WanpuWrapper;
import com.fentalix.screensaver.util.ServiceUtil;
import com.fentalix.screensaver.storage.SettingsSaver;
import com.fentalix.screensaver.view.timemodule.TimeModuleLaunch;
import com.fentalix.settings.DrawableUtil;
import com.fentalix.settings.MenuSettingsStore;
import com.fentalix.view.MenuItemView;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.VMRuntime;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class LaunchActivity extends Activity implements AdLoadListener, AdActionListener {

	private final String TAG = "LaunchActivity";

	/** Broadcast Action built-in */
	private final String timeTickAction = "android.intent.action.TIME_TICK";

	Context context = null;

	/**
	 * Recreated and saved in onCreate and again in each onPause, then dropped there.
	 */
	private SettingsSaver loader = null;

	private ProgressDialog progressDialog = null;

	/**
	 * Asset file name under "pictures/", written as "bg_index" by the gallery screen;
	 * "default.jpg" when nothing was saved.
	 */
	private String backgroundName;

	/**
	 * Null when no "Password" is saved; toggleScreenSaver refuses to start the service while it is
	 * null or blank.
	 */
	private String lockPassword;

	private float defaultHeapUtilization = 0.75f;

	private MenuItemView lockButton = null;

	private RelativeLayout container;

	Intent intent;

	private TimeModuleLaunch timeModule;

	public static int selectionCount = 0;

	/**
	 * Registered in onStart and unregistered in onStop, so each registration has a matching
	 * unregister.
	 */
	private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

	/**
	 * Load saved preferences
	 */
	private void loadPreferences() {
		// releaseAndFinish sets context to null, so a later call leaves both fields as they were.
		if (context != null) {
			SharedPreferences userPrefs = context.getSharedPreferences(
					"user_pref", 0);
			// Same preference file and key that BackgroundSelectActivity writes when a gallery
			// item is clicked.
			backgroundName = userPrefs.getString("bg_index", "default.jpg");
			lockPassword = userPrefs.getString("Password", null);
		}
	}

	/**
	 * Recreates the time module view inside the container.
	 */
	final void refreshTimeModule() {
		// The old view is removed before the new one is added so the container never holds two;
		// onResume follows onCreate, so the view built in onCreate is replaced on the first
		// resume.
		if (timeModule != null) {
			container.removeView(timeModule);
			timeModule = new TimeModuleLaunch(context);
			container.addView(timeModule);
		} else {
			timeModule = new TimeModuleLaunch(context);
			container.addView(timeModule);
		}
	}

	@Override
	public final void dismissLoading() {
		progressDialog.cancel();
	}

	@Override
	public final void toggleScreenSaver() {
		// A null or whitespace-only password stops the toggle and shows a prompt whose positive
		// button goes to ConfirmPasswordClickListener.
		if (lockPassword == null || "".equals(lockPassword.trim())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("你尚未设定图案解锁方式");
			builder.setTitle("使用提示");
			builder.setPositiveButton("立即设定",
					new ConfirmPasswordClickListener(this));
			builder.create().show();
		} else {
			// The label inside a MenuItemView is looked up by id 0, the same lookup onCreate uses.
			TextView lockText = (TextView) lockButton.findViewById(0);
			// The service's current state decides the direction, and the label is flipped to name
			// the action now available.
			if (ServiceUtil.isRunning(context)) {
				Intent intent = new Intent(context, ScreenSaverService.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.stopService(intent);
				Toast.makeText(context, R.string.activate_failed,
						Toast.LENGTH_LONG).show();
				// Static flag on the service, cleared when it is stopped here and set when it is
				// started below.
				ScreenSaverService.receiversNeeded = false;
				lockText.setText(R.string.activate_title);
			} else {
				Intent intent = new Intent(context, ScreenSaverService.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(intent);
				Toast.makeText(context, R.string.activate_suceesfully,
						Toast.LENGTH_LONG).show();
				ScreenSaverService.receiversNeeded = true;

				lockText.setText(R.string.deactivate_title);
			}
		}
	}

	/**
	 * Drops references and hides the container before finishing; context is null afterwards, so
	 * loadPreferences does nothing if called again.
	 */
	public final void releaseAndFinish() {
		progressDialog = null;
		context = null;
		container.destroyDrawingCache();
		container.setVisibility(View.GONE);
		System.gc();
		finish();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VMRuntime runTime = VMRuntime.getRuntime();
		runTime.setTargetHeapUtilization(defaultHeapUtilization);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.launch);
		loadPreferences();
		PushWrapper.getInstance(this).setListener(this);
		WanpuWrapper.getInstance(this).setListener(this);
		// Not cancelable, so it stays up until dismissLoading cancels it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		MenuSettingsStore menuSettings = new MenuSettingsStore(this);
		// Parse and IO failures are only printed, so creation goes on with whatever the store
		// managed to load.
		try {
			menuSettings.loadSettings();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		loader = new SettingsSaver(this);
		loader.saveSettings();
		LinearLayout lockButtonLayout = (LinearLayout) findViewById(R.id.lock_button_layout);
		lockButton = new MenuItemView(this, 2131099656,
				R.string.activate_title);
		lockButton.setId(2131099664);
		TextView lockText = (TextView) lockButton.findViewById(0);
		// Label starts from whether the service is already running, matching what
		// toggleScreenSaver will do on the first click.
		if (!ServiceUtil.isRunning(context)) {
			lockText.setText(R.string.activate_title);
		} else {
			lockText.setText(R.string.deactivate_title);
		}
		lockText.setTextColor(Color.BLACK);
		lockButton.setClickable(true);
		// Clicks go to AdClickListener built with this activity, not straight to
		// toggleScreenSaver.
		lockButton.setOnClickListener(new AdClickListener(this));

		lockButtonLayout.addView(lockButton);
		LinearLayout passwordSetButtonLayout = (LinearLayout) findViewById(R.id.password_button_layout);
		MenuItemView passwordButton = new MenuItemView(
				this, 2131099663, R.string.password_title);
		passwordButton.setId(2131099666);
		TextView passwordText = (TextView) passwordButton.findViewById(0);
		passwordText.setTextColor(Color.BLACK);
		passwordButton.setClickable(true);
		passwordButton.setOnClickListener(new SetPasswordClickListener(this));
		passwordSetButtonLayout.addView(passwordButton);

		LinearLayout backgroundButtonLayout = (LinearLayout) findViewById(R.id.background_button_layout);
		MenuItemView backgroundButton = new MenuItemView(
				this, 2131099659, R.string.background);
		backgroundButton.setId(2131099664);
		TextView backgroundText = (TextView) backgroundButton
				.findViewById(0);
		backgroundText.setTextColor(Color.BLACK);
		backgroundButton.setClickable(true);
		backgroundButton
				.setOnClickListener(new BackgroundSelectClickListener(this));
		backgroundButtonLayout.addView(backgroundButton);

		LinearLayout settingsButtonLayout = (LinearLayout) findViewById(R.id.settings_button_layout);
		MenuItemView settingsButton = new MenuItemView(
				this, 2131099661, R.string.settings);
		settingsButton.setId(2131099665);
		TextView settingsText = (TextView) settingsButton.findViewById(0);
		settingsText.setTextColor(Color.BLACK);
		settingsButton.setClickable(true);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		settingsButtonLayout.addView(settingsButton);
		// Added to the container as soon as the container is found; refreshTimeModule relies on
		// this field to remove it later.
		timeModule = new TimeModuleLaunch(context);
		container = (RelativeLayout) findViewById(R.id.rellaunch);
		container.addView(timeModule);
		// Static styling read by DialogUtil for dialogs it builds after this point.
		DialogUtil.dialogBackground = R.drawable.dialog1;
		DialogUtil.titleTextColor = -14540254;
		DialogUtil.titleBarBackground = R.drawable.title1;
		DialogUtil.messageTextColor = Color.BLACK;
		DialogUtil.buttonBackground = R.drawable.menu_button_focus;
	}

	/**
	 * Releases the Wanpu wrapper when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WanpuWrapper.getInstance(this).finalize();
		Log.i(TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; the prompt built depends on whether ad points are
		// enabled, the points case offering a more-apps choice in place of the exit-ask text.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (com.fentalix.ad.wrapper.AdManager.getInstance(this)
					.isPointsEnabled()) {
				new LaunchAdListener(
						this,
						this,
						getText(R.string.ask_title).toString(),
						getText(R.string.ask_content).toString(),
						getText(R.string.launch_more_apps_title)
								.toString(),
						getText(R.string.exit_title).toString());
			} else {
				new LaunchPromptListener(
						this,
						this,
						getText(R.string.ask_title).toString(),
						getText(R.string.ask_content).toString(),
						getText(R.string.exit_title).toString(),
						getText(R.string.exit_ask_title).toString());
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.fentalix.ad.AdManager.update(this);
		MobclickAgent.onPause(this);
		// Saved on each pause so settings changed in other screens are stored even if the activity
		// is then killed.
		loader = new SettingsSaver(this);
		loader.saveSettings();
		loader = null;
		Log.i(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.fentalix.ad.AdManager.update(this);
		MobclickAgent.onResume(this);
		WanpuWrapper.getInstance(this).fetchPoints();
		refreshTimeModule();
		// Preferences are reread so a background picked in the gallery screen shows on return.
		loadPreferences();
		// True uses asset pictures/ plus backgroundName; false uses temp.png on external storage,
		// the file PhotoSelectActivity writes.
		if (PhotoSelectActivity.bundledBackground) {
			Drawable backgroundPicture = DrawableUtil.getAssetDrawable(context, "pictures/" + backgroundName);
			Log.i("setBackground", "setBackgroundgetInt" + backgroundName);
			container.setBackgroundDrawable(backgroundPicture);
		} else {
			Drawable backgroundPicture = DrawableUtil.getFileDrawable(Environment.getExternalStorageDirectory() + "/mobiscreensaver/temp.png");
			Log.i("setBackground", "setBackgroundgetInt" + backgroundName);
			container.setBackgroundDrawable(backgroundPicture);
		}

		Log.i(TAG, "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// TIME_TICK is delivered only to receivers registered in code, hence the register here and
		// unregister in onStop.
		IntentFilter intentFilter = new IntentFilter(timeTickAction);
		registerReceiver(timeTickReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(timeTickReceiver);
	}

}
