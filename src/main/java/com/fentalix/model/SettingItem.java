/*
 * Plain mutable holder for one setting row: an id, display texts, a type code, an int value and an
 * options list.
 */
package com.fentalix.model;

import java.util.List;

public final class SettingItem {
	private int itemId;
	private String label;
	private String hint;
	private String description;
	private String unit;
	private int itemType;
	/**
	 * SettingsSaver treats 0 as off and any other value as on, except for one item whose value it
	 * stores directly as a color.
	 */
	private int value;
	/**
	 * Raw list, null until setOptions is called.
	 */
	private List options;
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setOptions(List options) {
		this.options = options;
	}
	public int getItemType() {
		return itemType;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	public String getLabel() {
		return label;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public String getHint() {
		return hint;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getValue() {
		return value;
	}
	public String getUnit() {
		return unit;
	}
	public String getDescription() {
		return description;
	}
	public List getOptions() {
		return options;
	}
}
