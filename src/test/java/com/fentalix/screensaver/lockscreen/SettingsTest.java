/*
 * Robolectric tests cover the settings menu. The first test changes settings through
 * SettingsActivity rows and the colour dialog, then checks the preferences written on pause, the
 * values restored into a fresh ScreenData, and their effect on LaunchActivity and
 * ScreenSaverActivity. The second loads MenuSettingsStore from its asset, saves edited groups and
 * reloads them. The third checks which row view ItemViewAdapter builds for each item type and the
 * height ListViewUtils sets. The static ScreenData.groups is cleared by hand wherever a reload
 * must not reuse the list already in memory.
 */
package com.fentalix.screensaver.lockscreen;

import static com.fentalix.TestSupport.findText;
import static com.fentalix.TestSupport.latestDialog;
import static com.fentalix.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.adapter.ItemViewAdapter;
import com.fentalix.model.ItemGroup;
import com.fentalix.model.ScreenData;
import com.fentalix.model.SettingItem;
import com.fentalix.settings.ListViewUtils;
import com.fentalix.settings.MenuSettingsStore;
import com.fentalix.view.CheckItemView;
import com.fentalix.view.HeaderItemView;
import com.fentalix.view.MediaItemView;
import com.fentalix.view.PlainItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Finds the first view showing the label and returns its parent, taken to be the whole
     * clickable row.
     */
    private static View row(Activity activity, String label) {
        return (View) findText(activity.getWindow().getDecorView(), label).getParent();
    }

    /**
     * Expects the row's second child (index 1) to be a CheckBox. Any other view there throws
     * ClassCastException.
     */
    private static boolean checked(Activity activity, String label) {
        return ((CheckBox) ((ViewGroup) row(activity, label)).getChildAt(1)).isChecked();
    }

    /**
     * The groups list is raw, so each group is cast to ItemGroup before its items are read.
     */
    private static SettingItem item(int group, int index) {
        return ((ItemGroup) ScreenData.groups.get(group)).getItems().get(index);
    }

    @Test
    public void changedSettingsAreKeptRestoredAndHonoured() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric
                .buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(
                "解锁", "解锁声音", "时钟", "时钟颜色", "显示", "全屏显示", "其他", "插入耳机时锁屏")));
        assertTrue(checked(activity, "解锁振动"));
        assertFalse(checked(activity, "插入耳机时锁屏"));

        // Each click on a check row flips its box. Three are changed here, and only the vibrate
        // row is checked again on screen.
        row(activity, "解锁振动").performClick();
        row(activity, "插入耳机时锁屏").performClick();
        row(activity, "通知栏图标").performClick();
        assertFalse(checked(activity, "解锁振动"));
        row(activity, "时钟颜色").performClick();
        GridView colours = (GridView) findGrid(latestDialog().getWindow().getDecorView());
        // Position 3 picks the fourth colour option. In the option list checked in the store test
        // that is "-65536", the value asserted for timer_text_color below.
        colours.performItemClick(null, 3, 3);
        assertNull(latestDialog());
        // The preferences and the broadcast are asserted only after pause, so they must be written
        // by the time pause returns.
        controller.pause();

        SharedPreferences prefs = app.getSharedPreferences("user_pref", 0);
        assertFalse(prefs.getBoolean("slip_unlock_vibrate_islive", true));
        assertTrue(prefs.getBoolean("is_earphone", false));
        assertFalse(prefs.getBoolean("notice_islive", true));
        assertEquals(-65536, prefs.getInt("timer_text_color", 0));
        assertEquals("screensaver", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Emptying the static groups forces the second SettingsActivity to rebuild its rows from
        // storage instead of reusing the edited list.
        ScreenData.groups = new ArrayList();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(checked(again, "解锁振动"));
        assertTrue(checked(again, "插入耳机时锁屏"));
        // Group 1, item 1 is the clock colour row, so it must come back with the value chosen in
        // the dialog.
        assertEquals(-65536, item(1, 1).getValue());

        LaunchActivity menu = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The clock is found by the current formatted time and must use the colour chosen above.
        TextView clock = findText(menu.getWindow().getDecorView(),
                com.fentalix.screensaver.util.TimeFormatter.formatTime());
        assertEquals(-65536, clock.getCurrentTextColor());
        assertFalse(Robolectric.buildActivity(ScreenSaverActivity.class).setup().get().slipUnlockVibrate);
    }

    /**
     * Depth-first search that returns the first GridView found and null when the tree has none.
     */
    private static View findGrid(View view) {
        if (view instanceof GridView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void storeLoadsTheAssetFirstThenRestoresWhatWasSaved() throws Exception {
        // A first open that dies before the menu is written leaves the next open a first open too.
        try {
            // getResources throws on this context, so loadSettings fails partway through. fail()
            // runs only if no exception comes out.
            new MenuSettingsStore(new ContextWrapper(app) {
                @Override
                public Resources getResources() {
                    throw new IllegalStateException("died");
                }
            }).loadSettings();
            fail();
        } catch (IllegalStateException expected) {
        }
        MenuSettingsStore store = new MenuSettingsStore(app);
        store.loadSettings();
        // tabIndex 1 and four groups come from the first load of the asset. After a save and
        // reload, tabIndex reads 0, which is how the restored path is told apart.
        assertEquals(1, ScreenData.tabIndex);
        assertEquals(4, ScreenData.groups.size());
        List<ItemGroup> groups = ScreenData.groups;
        groups.get(1).getItems().get(1).setValue(-256);
        groups.get(3).getItems().get(0).setUnit("次");
        groups.get(3).getItems().get(0).setValue(0);
        store.saveSettings(groups);

        // Groups are cleared so the second load must read back what saveSettings wrote.
        ScreenData.groups = new ArrayList();
        store.loadSettings();
        assertEquals(0, ScreenData.tabIndex);
        assertEquals("时钟", ((ItemGroup) ScreenData.groups.get(1)).getTitle());
        assertEquals(-256, item(1, 1).getValue());
        // Type, label and options of the colour item survive the round trip along with the edited
        // value. The unit and value of group 3 do as well.
        assertEquals(5, item(1, 1).getItemType());
        assertEquals("时钟颜色", item(1, 1).getLabel());
        assertEquals(Arrays.asList("-1", "-16777216", "-256", "-65536", "-16711936", "-16776961"),
                item(1, 1).getOptions());
        assertEquals("次", item(3, 0).getUnit());
        assertEquals(0, item(3, 0).getValue());
        // Item 0 of group 0 was not edited and keeps the value 1.
        assertEquals(1, item(0, 0).getValue());
    }

    /**
     * Builds an item of the given type with a label and two options, enough for any row view to
     * bind.
     */
    private static SettingItem setting(int type) {
        SettingItem item = new SettingItem();
        item.setItemType(type);
        item.setLabel("项" + type);
        item.setOptions(Arrays.asList("-1", "-256"));
        return item;
    }

    @Test
    public void adapterPicksTheRowViewByTypeAndListHeightAddsDividers() {
        // Types 1 to 7 plus a null item. Type 1 gives PlainItemView, type 2 CheckItemView, type 3
        // HeaderItemView and types 4 to 6 MediaItemView. Type 7 and the null item both give a null
        // view.
        List<SettingItem> items = Arrays.asList(setting(1), setting(2), setting(3), setting(4),
                setting(5), setting(6), setting(7), null);
        ItemViewAdapter adapter = new ItemViewAdapter(app, items, 40, 0xff000000);
        Class<?>[] expected = { PlainItemView.class, CheckItemView.class, HeaderItemView.class,
                MediaItemView.class, MediaItemView.class, MediaItemView.class };
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], adapter.getView(i, null, null).getClass());
        }
        assertNull(adapter.getView(6, null, null));
        assertNull(adapter.getView(7, null, null));

        ListView list = new ListView(app);
        // Width is MATCH_PARENT (-1) and height WRAP_CONTENT (-2). setListViewHeight must replace
        // the height with a fixed pixel value.
        list.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        list.setDividerHeight(2);
        list.setAdapter(new ItemViewAdapter(app, Arrays.asList(setting(3), setting(3), setting(3)),
                40, 0xff000000));
        ListViewUtils.setListViewHeight(list);
        // 124 = 3 × 40 + 2 × 2: three header rows measuring 40 each, the size handed to the
        // adapter, plus the two 2-pixel dividers between them.
        assertEquals(124, list.getLayoutParams().height);
    }
}
