/*
 * Copies the current settings from ScreenData.groups into the private "user_pref"
 * SharedPreferences file, mostly as booleans. It needs at least four groups, each an ItemGroup
 * with at least two items. With fewer, the list lookup throws IndexOutOfBoundsException.
 */
package com.fentalix.screensaver.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.model.ItemGroup;
import com.fentalix.model.ScreenData;
import com.fentalix.model.SettingItem;

public final class SettingsSaver {
	private Context context;

	public SettingsSaver(Context context) {
		this.context = context;
	}

	public final void saveSettings() {
		SharedPreferences.Editor editor = this.context.getSharedPreferences(
				"user_pref", 0).edit();
		// Every flag follows the same rule: a value of 0 stores false, and any other value, such
		// as 1 or 2, stores true.
		if (((SettingItem) ((ItemGroup) ScreenData.groups.get(0)).getItems()
				.get(0)).getValue() == 0) {
			editor.putBoolean("slip_unlock_sound_islive", false);
		} else {
			editor.putBoolean("slip_unlock_sound_islive", true);
		}

		if (((SettingItem) ((ItemGroup) ScreenData.groups.get(0)).getItems()
				.get(1)).getValue() == 0) {
			editor.putBoolean("slip_unlock_vibrate_islive", false);
		} else {
			editor.putBoolean("slip_unlock_vibrate_islive", true);
		}

		if (((SettingItem) ((ItemGroup) ScreenData.groups.get(1)).getItems()
				.get(0)).getValue() == 0) {
			editor.putBoolean("timer_islive", false);
		} else {
			editor.putBoolean("timer_islive", true);
		}

		// The second item of group 1 is stored as its raw int rather than as a flag.
		editor.putInt("timer_text_color",
				((SettingItem) ((ItemGroup) ScreenData.groups.get(1)).getItems()
						.get(1)).getValue());

		if (((SettingItem) ((ItemGroup) ScreenData.groups.get(2)).getItems()
				.get(0)).getValue() == 0) {
			editor.putBoolean("notice_islive", false);
		} else {
			editor.putBoolean("notice_islive", true);
		}

		if (((SettingItem) ((ItemGroup) ScreenData.groups.get(2)).getItems()
				.get(1)).getValue() == 0) {
			editor.putBoolean("fullscreen_isuse", false);
		} else {
			editor.putBoolean("fullscreen_isuse", true);
		}
		// This commit writes the six keys set so far. The same editor then takes two more keys,
		// which reach storage only through the commit at the end.
		editor.commit();
		
		if (((SettingItem) ((ItemGroup) ScreenData.groups.get(3)).getItems()
				.get(0)).getValue() == 0) {
			editor.putBoolean("slip_slider_vibrate_islive",false);
		} else {
			editor.putBoolean("slip_slider_vibrate_islive",true);
		}
		
		if (((SettingItem) ((ItemGroup) ScreenData.groups.get(3)).getItems()
				.get(1)).getValue() == 0) {
			editor.putBoolean("is_earphone",false);
		} else {
			editor.putBoolean("is_earphone",true);
		}
		editor.commit();
	}
}
