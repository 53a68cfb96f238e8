package com.fentalix.screensaver.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.fentalix.screensaver.view.other.GalleryFlow;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.util.HashMap;

/**
 * Activity for choosing the background picture from the bundled asset pictures.
 */
public class BackgroundSelectActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Gallery showing one thumbnail per file in the "pictures" asset folder; the selection handler
	 * frees bitmaps that scroll out of view.
	 */
	private GalleryFlow gallery;
	private final String TAG = "BackgroundSelectActivity";
	Context context;
	/**
	 * Keyed by gallery position as a boxed Integer; the selection handlers remove entries by the
	 * same Integer key, so the key type must stay int-boxed.
	 */
	HashMap bitmapCache = new HashMap();
	private String[] pictureNames = null;
	private Button choosePhotoButton;

	/**
	 * Initialize GUI objects and other vars.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.main);
		VMRuntime runTime = VMRuntime.getRuntime();
		runTime.setTargetHeapUtilization(0.75f);

		try {
			// On IOException pictureNames stays null and the adapter is built with null, so
			// nothing guards an empty or unreadable folder.
			pictureNames = getResources().getAssets().list("pictures");
		} catch (IOException e) {
			e.printStackTrace();
		}
		BackgroundAdapter adapter = new BackgroundAdapter(this, context,
				pictureNames);
		gallery = (GalleryFlow) findViewById(R.id.gallery);
		gallery.setFadingEdgeLength(0);
		// Negative spacing makes neighbouring items overlap.
		gallery.setSpacing(-100);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(this);
		choosePhotoButton = (Button) findViewById(R.id.choose_photo);
		choosePhotoButton.setOnClickListener(this);
	}

	/**
	 * Clears the bitmap cache when the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		bitmapCache.clear();
		System.gc();
		super.onDestroy();
	}

	/**
	 * OnClickListener interface implementation 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_photo:
			Intent intent = new Intent();
			intent.setClass(context, PhotoSelectActivity.class);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * Recycles the cached bitmaps positioned after the given index.
	 */
	private void recycleBitmapsAfter(int start) {
		// Cache keys are gallery positions, so every position after start up to the last is visited.
		for (int i = start + 1; i < gallery.getCount(); ++i) {
			Bitmap bmp = (Bitmap) bitmapCache.get(i);
			if (bmp != null) {
				bitmapCache.remove(i);
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
				Log.v(TAG, "release position:" + i);
			}
		}
		System.gc();
	}

	/**
	 * OnItemClickListener interface implementation, when an item is clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the background as an asset picture; LaunchActivity.onResume reads this flag to
		// load from assets instead of the saved photo file.
		PhotoSelectActivity.bundledBackground = true;
		// Stores the file name, not an index, despite the key name; LaunchActivity reads it back
		// under "bg_index" with "default.jpg" as fallback.
		context.getSharedPreferences("user_pref", 0).edit().putString(
				"bg_index", pictureNames[position]).commit();
		context.sendBroadcast(new Intent("screensaver"));
		String toastMessage = context.getString(R.string.toast_background);
		Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * OnItemSelectedListener interface implementation.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		int start = gallery.getFirstVisiblePosition();
		int end = gallery.getLastVisiblePosition();
		// Widens the kept window by three positions on each side. Example: visible 5 to 7 keeps
		// cache entries 2 to 10.
		start -= 3;
		end += 3;
		Log.v(TAG, "start:" + start);
		Log.v(TAG, "end:" + end);
		// A start of zero or less after the shift frees nothing on this side.
		for (int i = 0; i < start; ++i) {
			Bitmap bmp = (Bitmap) bitmapCache.get(i);
			Log.i(TAG, "del" + i);
			if (bmp != null) {
				Log.v(TAG, "release position:" + i);
				bitmapCache.remove(i);
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}
		recycleBitmapsAfter(end);
		Log.v(TAG, "select id:" + id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.fentalix.ad.AdManager.update(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.fentalix.ad.AdManager.update(this);
		MobclickAgent.onResume(this);
	}
}
