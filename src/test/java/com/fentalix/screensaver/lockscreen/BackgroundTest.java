/*
 * Tests picking a lock screen background, either a picture from the bundled gallery or the user's
 * own photo through the system pick and crop screens. It also checks that the menu and the lock
 * screen then draw that picture. Colours are compared at pixel (5, 5) with
 * TestSupport.assertColor, and the photo is read back from mobiscreensaver/temp.png in external
 * storage.
 */
package com.fentalix.screensaver.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.TestSupport;
import com.fentalix.settings.DrawableUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // PhotoSelectActivity writes its current photo to this file, and the tests decode it to
        // check its size.
        photo = new File(Environment.getExternalStorageDirectory(), "mobiscreensaver/temp.png");
    }

    private static Bitmap background(Activity activity, int layoutId) {
        // Throws a ClassCastException unless the view's background is a BitmapDrawable.
        return ((BitmapDrawable) activity.findViewById(layoutId).getBackground()).getBitmap();
    }

    @Test
    public void galleryPickBecomesTheBackground() throws Exception {
        BackgroundSelectActivity activity = Robolectric.buildActivity(BackgroundSelectActivity.class)
                .setup().get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) gallery.getAdapter().getView(0, null, gallery))
                .getDrawable()).getBitmap();
        // A thumbnail is 4/7 of the screen height plus a quarter of that, in integer steps: on a
        // 700 pixel screen, 400 + 100 = 500.
        int height = app.getResources().getDisplayMetrics().heightPixels * 4 / 7;
        assertEquals(height + height / 4, thumb.getHeight());
        gallery.setSelection(1);
        TestSupport.idle();
        assertTrue(gallery.getLastVisiblePosition() >= 1);
        // Every position the gallery shows after idling must still have a live, unrecycled bitmap
        // in the activity's cache.
        for (int i = gallery.getFirstVisiblePosition(); i <= gallery.getLastVisiblePosition(); i++) {
            Bitmap cached = (Bitmap) activity.bitmapCache.get(i);
            assertTrue("visible picture " + i + " kept", cached != null && !cached.isRecycled());
        }
        // The cache is emptied so that the adapter below builds its view from nothing; a name with
        // no asset behind it must still give an ImageView.
        activity.bitmapCache.clear();
        assertTrue(new BackgroundAdapter(activity, activity, new String[] { "missing.jpg" })
                .getView(0, null, gallery) instanceof ImageView);

        String[] names = app.getAssets().list("pictures");
        // The click uses the index of jade.jpg in the pictures asset list; it stores the file
        // name, broadcasts the screensaver action and shows a toast.
        int jade = java.util.Arrays.asList(names).indexOf("jade.jpg");
        gallery.performItemClick(null, jade, jade);
        assertEquals("jade.jpg", app.getSharedPreferences("user_pref", 0).getString("bg_index", null));
        assertEquals("screensaver", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("背景已更换", ShadowToast.getTextOfLatestToast());

        LaunchActivity menu = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A freshly started menu and lock screen both read the stored choice and draw the colour
        // of the jade picture.
        TestSupport.assertColor(0xFF2E7D32, background(menu, R.id.rellaunch).getPixel(5, 5));
        ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        TestSupport.assertColor(0xFF2E7D32, background(lock, R.id.main_relativelayout).getPixel(5, 5));

        activity.findViewById(R.id.choose_photo).performClick();
        assertEquals(PhotoSelectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownPhotoIsPickedCroppedAndSavedAtHalfSize() throws Exception {
        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        ImageView pic = (ImageView) activity.findViewById(R.id.pic);
        // Before any pick, the page shows the default photo and has saved it 240 pixels wide.
        TestSupport.assertColor(0xFF1F6F78, ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(5, 5));
        assertEquals(240, BitmapFactory.decodeFile(photo.getPath()).getWidth());

        pic.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Request code 2 is the pick and 3, below, is the crop; a cancelled pick starts nothing
        // further.
        assertEquals(2, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(uri, crop.intent.getData());
        assertEquals(3, crop.requestCode);
        assertFalse(crop.intent.getBooleanExtra("return-data", true));

        // The crop activity writes its picture where the intent says, as a full-screen one is too
        // big to come back inline.
        Bitmap cropped = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.MAGENTA);
        File output = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        DrawableUtil.saveBitmap(output.getParent(), output.getName(), cropped);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The 200 × 300 crop is shown and saved at half size, 100 × 150.
        assertEquals(100, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(150, saved.getHeight());

        // A crop that brings back no picture changes nothing.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("x", 1));
        assertEquals(100, BitmapFactory.decodeFile(photo.getPath()).getWidth());

        // Going back to the default restores both the shown colour and the 240-pixel file.
        activity.findViewById(R.id.use_default).performClick();
        TestSupport.assertColor(0xFF1F6F78, ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(5, 5));
        assertEquals(240, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void useButtonStartsTheLockWithThePhotoOnlyWithAPattern() throws Exception {
        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
        // No Password is stored in user_pref yet, so only a toast appears and no activity starts.
        activity.findViewById(R.id.choose_button).performClick();
        assertEquals("你尚未设定解锁图案，锁屏未启用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        app.getSharedPreferences("user_pref", 0).edit().putString("Password", "0125").commit();
        activity.findViewById(R.id.choose_button).performClick();
        // Using the photo turns off the bundled background flag, which reset had set to true.
        assertFalse(PhotoSelectActivity.bundledBackground);
        assertEquals(ScreenSaverActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("锁屏已启用，解锁后即可返回", ShadowToast.getTextOfLatestToast());

        ScreenSaverActivity lock = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        // Both screens now draw the user's photo, here still the default one at 0xFF1F6F78, rather
        // than a bundled picture.
        TestSupport.assertColor(0xFF1F6F78, background(lock, R.id.main_relativelayout).getPixel(5, 5));
        LaunchActivity menu = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.assertColor(0xFF1F6F78, background(menu, R.id.rellaunch).getPixel(5, 5));
    }
}
