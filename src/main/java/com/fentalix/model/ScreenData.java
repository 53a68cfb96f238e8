/*
 * Process-wide mutable state held in static fields; groups is expected to hold ItemGroup objects,
 * which SettingsSaver reads by index.
 */
package com.fentalix.model;

import java.util.ArrayList;
import java.util.List;

public final class ScreenData {
	public static List groups = new ArrayList();
	public static int selectedIndex = 0;
	
	public static int pageIndex = 0;
	public static int tabIndex = 0;
	public static List pending = new ArrayList();
}
