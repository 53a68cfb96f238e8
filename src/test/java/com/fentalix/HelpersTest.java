/*
 * Robolectric tests of small helpers: ResourceLookup returning the R ids for known names and -1
 * for an unknown one, TimeFormatter's zero-padded time and its month, day and weekday date,
 * ImageAdapter's fixed 80 by 60 cells of a picture with a set corner colour, and PressImageState
 * restoring the released image when a touch is cancelled.
 */
package com.fentalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.ad.resource.ResourceLookup;
import com.fentalix.adapter.ImageAdapter;
import com.fentalix.screensaver.lockscreen.R;
import com.fentalix.screensaver.util.TimeFormatter;
import com.fentalix.view.PressImageState;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The Robolectric application context shared by every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void resourceLookupFindsTheAppsResourcesByName() {
        assertEquals(R.id.rellaunch, ResourceLookup.getIdResource(app, "rellaunch"));
        assertEquals(R.layout.launch, ResourceLookup.getLayoutResource(app, "launch"));
        assertEquals(R.string.app_name, ResourceLookup.getStringResource(app, "app_name"));
        assertEquals(R.drawable.icon, ResourceLookup.getDrawableResource(app, "icon"));
        assertEquals(-1, ResourceLookup.getIdResource(app, "no_such_view"));
    }

    @Test
    public void timeFormatterPadsAndNamesTheWeekDay() {
        // The default zone is global, so it is saved here and restored in finally, keeping later
        // tests unaffected.
        TimeZone saved = TimeZone.getDefault();
        try {
            // A zone where it is now about 03:05, so both fields need padding.
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Minutes to add to UTC to reach 03:05, taken modulo a day: at 22:00 UTC, (185 - 1320
            // + 1440) % 1440 = 305, giving the zone GMT+05:05.
            int offset = ((3 * 60 + 5) - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE))
                    + 24 * 60) % (24 * 60);
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
            // 03:06 is accepted too, in case the minute turns between reading UTC and formatting;
            // the formatted time is the failure message.
            assertTrue(TimeFormatter.formatTime(), TimeFormatter.formatTime().matches("03:0[5-6]"));
            Calendar now = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes the
            // seven-character weekday string from Sunday.
            String week = "日一二三四五六".substring(now.get(Calendar.DAY_OF_WEEK) - 1, now.get(Calendar.DAY_OF_WEEK));
            assertEquals(String.format("%02d月%02d日  星期%s", now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), week), TimeFormatter.formatDate());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void imageAdapterGivesFixedCellsOfTheCornerPicture() {
        ImageAdapter adapter = new ImageAdapter(app, Arrays.asList("a", "b"));
        assertEquals(2, adapter.getCount());
        // No view to recycle is passed, so the adapter has to build the cell itself.
        View cell = adapter.getView(1, null, null);
        assertEquals(80, cell.getLayoutParams().width);
        assertEquals(60, cell.getLayoutParams().height);
        TestSupport.assertColor(0xFFB0C4DE,
                ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void pressedImageIsReleasedWhenTheTouchIsCancelled() {
        ImageView image = new ImageView(app);
        new PressImageState(image, R.drawable.menu_button_focus, R.drawable.icon);
        // A press must swap in the pressed image, menu_button_focus.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.menu_button_focus, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A cancel, not only a lift, must put the released image back.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(R.drawable.icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
