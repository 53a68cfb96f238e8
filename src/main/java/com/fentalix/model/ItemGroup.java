/*
 * Plain mutable holder for one group of settings. SettingsSaver reads a group's items by position,
 * so their order matters.
 */
package com.fentalix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One settings group that holds a list of SettingItem, with a key and a minimum and maximum
 * value.
 */
public final class ItemGroup {
	private int groupId;
	private String title;
	private String key;
	private boolean enabled;
	/**
	 * The setters do not check that minValue is at most maxValue, and they do not bound item
	 * values to this range.
	 */
	private int minValue;
	private int maxValue;
	/**
	 * Starts as an empty list. setItems replaces the reference itself, so the group shares the
	 * list it is given, and that list may be null.
	 */
	private List<SettingItem> items = new ArrayList<SettingItem>();
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setItems(List<SettingItem> items) {
		this.items = items;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public List<SettingItem> getItems() {
		return items;
	}
	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getTitle() {
		return title;
	}
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	public String getKey() {
		return key;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public int getMinValue() {
		return minValue;
	}
	public int getMaxValue() {
		return maxValue;
	}
	
	
}
