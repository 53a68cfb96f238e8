/*
 * Lets the user set a photo as background through two activity results: request 2 brings back a
 * picked image, which is sent to the system crop activity sized to the screen, and request 3 reads
 * the crop file, halves it and saves it as temp.png on external storage, the file LaunchActivity
 * loads when bundledBackground is false. On create the screen shows temp.png, or, when it cannot
 * be loaded, writes the default drawable there first so the file exists.
 */
package com.fentalix.screensaver.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.fentalix.settings.DrawableUtil;
import com.fentalix.settings.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class PhotoSelectActivity extends Activity {
	private String TAG = "PhotoSelectActivity";

	private Bitmap photoBitmap;

	private ImageView imageView = null;

	private Button choosePhotoButton = null;

	private Button useDefaultButton = null;

	/**
	 * Static, shared with the other screens: BackgroundSelectActivity sets it true, LaunchActivity
	 * reads it to pick asset or photo background.
	 */
	public static boolean bundledBackground = true;

	Context context = null;

	/** Where the crop activity writes its picture: a full-screen bitmap is too big to come back inline. */
	private final File cropFile = new File(Environment.getExternalStorageDirectory(),
			"mobiscreensaver/crop.png");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "222222222222222");
		// A result code of 0 is RESULT_CANCELED; request 3 also needs non-null data even though
		// its picture comes from cropFile.
		if (resultCode != 0 && data != null) {
			if (requestCode == 2) {
				Uri uri = data.getData();
				Log.i(TAG, "33333333333333333");
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				// Crop output is asked for at the screen's pixel size, so the saved photo starts
				// out matching the screen before halving.
				intent.putExtra("outputX", ScreenUtil.getScreenWidth(getApplicationContext()));
				intent.putExtra("outputY", ScreenUtil.getScreenHeight(getApplicationContext()));
				// Asks for the cropped bitmap in cropFile, read below.
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
				startActivityForResult(intent, 3);

			}
			if (requestCode == 3) {
				// A crop that wrote no picture leaves the background as it was.
				photoBitmap = DrawableUtil.loadBitmap(cropFile.getPath());
				// Deleted right after reading so a later crop never picks up an old picture.
				cropFile.delete();
				if (photoBitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photoBitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
					try {
						// Saved at half the cropped size. Example: a 480x800 crop is written as
						// 240x400. Shown once it is saved, as the lock screen will show it.
						photoBitmap = DrawableUtil.scaleBitmap(
								photoBitmap, photoBitmap.getWidth() / 2,
								photoBitmap.getHeight() / 2);
						DrawableUtil.saveBitmap(Environment.getExternalStorageDirectory()
								+ "/mobiscreensaver", "/temp.png", photoBitmap);
						imageView.setImageBitmap(photoBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose);
		context = this;
		imageView = (ImageView) findViewById(R.id.pic);
		choosePhotoButton = (Button) findViewById(R.id.choose_button);
		useDefaultButton = (Button) findViewById(R.id.use_default);
		// Falls back to the default drawable when temp.png is missing or unreadable, and saves it
		// there so the lock screen has a file to load.
		if (DrawableUtil.loadBitmap(Environment
				.getExternalStorageDirectory() + "/mobiscreensaver/temp.png") == null) {
			photoBitmap = ((BitmapDrawable) context.getResources().getDrawable(
					R.drawable.defaultbg)).getBitmap();
			imageView.setImageResource(R.drawable.defaultbg);
			try {
				DrawableUtil.saveBitmap(Environment.getExternalStorageDirectory()
						+ "/mobiscreensaver", "/temp.png", photoBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			photoBitmap = DrawableUtil.loadBitmap(Environment
					.getExternalStorageDirectory() + "/mobiscreensaver/temp.png");
			imageView.setImageBitmap(photoBitmap);
		}
		// Click handling lives in separate listener classes given this activity.
		choosePhotoButton.setOnClickListener(new StartScreenSaverClickListener(
				this));
		useDefaultButton.setOnClickListener(new UseDefaultListener(this));
		imageView.setOnClickListener(new PickPhotoClickListener(this));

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
