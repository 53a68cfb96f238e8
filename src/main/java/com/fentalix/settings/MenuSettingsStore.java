/*
 * Keeps a two-level settings menu of groups and their items in the app's private preferences, and
 * publishes it through ScreenData.groups. loadSettings reads a first-open flag. The first time, it
 * parses the bundled AdapterModultSetting.xml asset into groups and items, encodes them, and
 * commits fourteen strings plus the flag. On every later call it decodes those strings back into
 * objects. saveSettings encodes a caller's list with the same scheme and writes it back. Each
 * stored string holds one field for all groups or for all items, so the decoders rely on the
 * strings staying parallel and in the writers' order.
 */
package com.fentalix.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import com.fentalix.model.ItemGroup;
import com.fentalix.model.ScreenData;
import com.fentalix.model.SettingItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no state besides the Context. Results go to the static ScreenData fields, and every
 * instance opens the same preferences file, so separate instances read and write the same stored
 * menu.
 */
public final class MenuSettingsStore {
    /**
     * Name of the private preferences file that holds every key below; load and save must open the
     * same file for a save to be seen by the next load.
     */
    private static final String PREFERENCES_FILE_NAME = "SETTINGDATAS";
    /**
     * Boolean key. When it is absent or true, the menu has not yet been written, and only the
     * first-open branch of loadSettings sets it to false; saveSettings never touches it.
     */
    private static final String PREFERENCES_FIRST_OPEN = "OPENFIRST";
    /**
     * Group keys, this one through MAIN_Y, run in parallel: the n-th segment of each belongs to
     * the n-th group, and MAIN_ID alone decides how many groups are read back.
     */
    private static final String PREFERENCES_SETTING_MAIN_ID = "SETTINGMAINID";
    private static final String PREFERENCES_SETTING_TITLE = "SETTINGTITLE";
    private static final String PREFERENCES_SETTING_ICON = "SETTINGICON";
    private static final String PREFERENCES_SETTING_MAIN_STATE = "SETTINGMAINSTATE";
    private static final String PREFERENCES_SETTING_MAIN_X = "SETTINGMAINX";
    private static final String PREFERENCES_SETTING_MAIN_Y = "SETTINGMAINY";
    /**
     * Item keys from here on hold one segment per item, tagged with the group's list position and
     * the item id. SUB_ID carries no value of its own and only decides which items exist and in
     * which group.
     */
    private static final String PREFERENCES_SETTING_SUB_ID = "SETTINGSUBID";
    private static final String PREFERENCES_SETTING_SUB_TYPE = "SETTINGSUBTYPE";
    private static final String PREFERENCES_SETTING_SUB_TITLE = "SETTINGSUBTITLE";
    private static final String PREFERENCES_SETTING_SUB_STATE = "SETTINGSUBSTATE";
    private static final String PREFERENCES_SETTING_SUB_VALUE = "SETTINGSUBVALUE";
    private static final String PREFERENCES_SETTING_VALUE_PREFIX = "SETTINGVALUEPREFIX";
    private static final String PREFERENCES_SETTING_VALUE_POSTFIX = "SETTINGVALUEPOSTFIX";
    /**
     * The only key whose value is itself a list: the options joined with '*'. It is written by the
     * first-open branch and not by saveSettings.
     */
    private static final String PREFERENCES_SETTING_VALUE_LIST = "SETTINGVALUELIST";

    /**
     * Used only to open the preferences file and the asset; it is kept for the store's lifetime.
     */
    private Context context;

    public MenuSettingsStore(Context context) {
        this.context = context;
    }

    /**
     * Fills ScreenData.groups and ScreenData.tabIndex, either from storage or, on the first run,
     * from the asset. IOException comes from opening or reading the asset and
     * XmlPullParserException from malformed XML. A non-numeric number, whether in an attribute or
     * in a stored field, ends the call with NumberFormatException.
     */
    public final void loadSettings() throws IOException, XmlPullParserException {
        SharedPreferences preferences;
        boolean bFirstOpen;
        List<ItemGroup> groups;
        ItemGroup group;
        List<SettingItem> items;
        SettingItem item;

        // MODE_PRIVATE limits the file to this app; the same name and mode are used in
        // saveSettings.
        preferences = this.context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // These start null. On the XML path the parser events fill them in, and group, item, items
        // and groups are checked against null before they are used there.
        groups = null;
        group = null;
        item = null;
        items = null;
        // A missing flag counts as a first open. On a first open the menu is built from the asset
        // XML and written out in full, with the flag. On every later open it is rebuilt only from
        // the strings stored here.
        bFirstOpen = preferences.getBoolean(PREFERENCES_FIRST_OPEN, true);

        // Group fields are stored as "&value" per group; item fields as "&groupIndex#itemId#value".
        if (!bFirstOpen) {
            // Set to 0 when restoring from storage and to 1 after a first-open parse; no code in
            // this class reads it back.
            ScreenData.tabIndex = 0;
            // These are read with a null default, but the loops below dereference them. All
            // fourteen keys exist, as the first-open path writes them in the commit that ends it.
            String sMainId = preferences.getString(PREFERENCES_SETTING_MAIN_ID, null);
            String sTitle = preferences.getString(PREFERENCES_SETTING_TITLE, null);
            String sIcon = preferences.getString(PREFERENCES_SETTING_ICON, null);
            String sMainState = preferences.getString(PREFERENCES_SETTING_MAIN_STATE, null);
            String sMainX = preferences.getString(PREFERENCES_SETTING_MAIN_X, null);
            String sMainY = preferences.getString(PREFERENCES_SETTING_MAIN_Y, null);
            String sSubId = preferences.getString(PREFERENCES_SETTING_SUB_ID, null);
            String sSubType = preferences.getString(PREFERENCES_SETTING_SUB_TYPE, null);
            String sSubTitle = preferences.getString(PREFERENCES_SETTING_SUB_TITLE, null);
            String sSubState = preferences.getString(PREFERENCES_SETTING_SUB_STATE, null);
            String sSubValue = preferences.getString(PREFERENCES_SETTING_SUB_VALUE, null);
            String sValuePrefix = preferences.getString(PREFERENCES_SETTING_VALUE_PREFIX, null);
            String sValuePostfix = preferences.getString(PREFERENCES_SETTING_VALUE_POSTFIX, null);
            String sValueList = preferences.getString(PREFERENCES_SETTING_VALUE_LIST, null);

            for (int i = 0; i < sMainId.length(); i++) {
                if (sMainId.substring(i, i+1) != null && sMainId.substring(i, i+1).equals("&")) {
                }
            }

            // Groups are rebuilt first, since every item loop below looks a group up by its
            // position in this list.
            groups = new ArrayList<ItemGroup>();

            // Each pass takes one segment from each of the six group strings. Trace "&3&7": the
            // '&' is stripped to give "3&7", indexOf gives 1, id 3 is parsed, and "&7" is kept.
            // The next pass parses 7 and empties the string, which ends the loop.
            while (sMainId.length() > 0) {
                group = new ItemGroup();
                // Each group string loses one leading '&', so its next segment starts at index 0
                // and runs to the next '&'.
                if (sMainId.subSequence(0, 1) != null && sMainId.subSequence(0, 1).equals("&")) {
                    sMainId = sMainId.substring(1);
                }
                if (sTitle.subSequence(0, 1) != null && sTitle.subSequence(0, 1).equals("&")) {
                    sTitle = sTitle.substring(1);
                }
                if (sIcon.subSequence(0, 1) != null && sIcon.subSequence(0, 1).equals("&")) {
                    sIcon = sIcon.substring(1);
                }
                if (sMainState.subSequence(0, 1) != null && sMainState.subSequence(0, 1).equals("&")) {
                    sMainState = sMainState.substring(1);
                }
                if (sMainX.subSequence(0, 1) != null && sMainX.subSequence(0, 1).equals("&")) {
                    sMainX = sMainX.substring(1);
                }
                if (sMainY.subSequence(0, 1) != null && sMainY.subSequence(0, 1).equals("&")) {
                    sMainY = sMainY.substring(1);
                }
                // Positions are taken after stripping; -1 means this is the last segment left in
                // that string.
                int nIdPos = sMainId.indexOf("&");
                int nTitlePos = sTitle.indexOf("&");
                int nIconPos = sIcon.indexOf("&");
                int nStatePos = sMainState.indexOf("&");
                int nXPos = sMainX.indexOf("&");
                int nYPos = sMainY.indexOf("&");

                // With no further '&', the whole rest is the value and the string is emptied.
                // Otherwise the remainder keeps its leading '&' for the next pass to strip.
                if (nIdPos < 0) {
                    group.setGroupId(Integer.parseInt(sMainId.substring(0)));
                    sMainId = "";
                } else {
                    group.setGroupId(Integer.parseInt(sMainId.substring(0, nIdPos)));
                    sMainId = sMainId.substring(nIdPos);
                }

                // Titles must not contain '&', since the next '&' ends the segment; an empty title
                // between two '&' reads back as the empty string.
                if (nTitlePos < 0) {
                    group.setTitle(sTitle.substring(0));
                    sTitle = "";
                } else {
                    group.setTitle(sTitle.substring(0, nTitlePos));
                    sTitle = sTitle.substring(nTitlePos);
                }

                if (nIconPos < 0) {
                    group.setKey(sIcon.substring(0));
                    sIcon = "";
                } else {
                    group.setKey(sIcon.substring(0, nIconPos));
                    sIcon = sIcon.substring(nIconPos);
                }
                // Only the exact text "1" enables the group, and "0" or anything else disables it,
                // matching the "&1" and "&0" the writers emit.
                if (nStatePos < 0) {
                    if (sMainState.substring(0).equals("1"))
                        group.setEnabled(true);
                    else
                        group.setEnabled(false);
                    sMainState = "";
                } else {
                    if (sMainState.substring(0, nStatePos).equals("1"))
                        group.setEnabled(true);
                    else
                        group.setEnabled(false);
                    sMainState = sMainState.substring(nStatePos);
                }

                // x and y are parsed as ints into the min and max values; a non-numeric segment
                // throws NumberFormatException.
                if (nXPos < 0) {
                    group.setMinValue(Integer.parseInt(sMainX.substring(0)));
                    sMainX = "";
                } else {
                    group.setMinValue(Integer.parseInt(sMainX.substring(0, nXPos)));
                    sMainX = sMainX.substring(nXPos);
                }
                if (nYPos < 0) {
                    group.setMaxValue(Integer.parseInt(sMainY.substring(0)));
                    sMainY = "";
                } else {
                    group.setMaxValue(Integer.parseInt(sMainY.substring(0, nYPos)));
                    sMainY = sMainY.substring(nYPos);
                }

                groups.add(group);
            }
            // Tracks the group whose item list is being filled; -1 forces a new list on the first
            // entry.
            int nCurrentGroup = -1;
            // Entries look like "&g#id#" with no value. Trace "&0#5#&0#6#": stripping '&' leaves
            // "0#5#&0#6#", the first '#' gives group 0, the second gives id 5, and "&0#6#" is kept
            // for the next pass.
            while (sSubId.length() > 0) {
                item = new SettingItem();
                if (sSubId.subSequence(0, 1) != null && sSubId.subSequence(0, 1).equals("&")) {
                    String sEntry = sSubId.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemId = Integer.parseInt(sEntry.substring(0, nSep));
                    sSubId = sEntry.substring(nSep + 1);
                    // A new list starts only when the group index changes, so a group's items must
                    // be contiguous, as both writers produce them. An item's position in its list
                    // is its order of appearance here.
                    if (nCurrentGroup != nGroupIndex) {
                        items = new ArrayList<SettingItem>();
                        nCurrentGroup = nGroupIndex;
                    }
                    item.setItemId(nItemId);
                    items.add(item);

                    // setItems is called again after every add, each time with the list built so
                    // far for the current group.
                    groups.get(nGroupIndex).setItems(items);
                }
            }
            // This and the remaining item loops share one shape: strip '&', read a group index and
            // an item index up to two '#', then take the value up to the next '&'. Trace
            // "&0#5#12&0#6#3": value "12" goes to the item at position 5 of group 0, and "&0#6#3"
            // is kept.
            while (sSubType.length() > 0) {
                if (sSubType.subSequence(0, 1) != null && sSubType.subSequence(0, 1).equals("&")) {
                    String sEntry = sSubType.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    // Only '&' ends the value, so a value may contain '#' but not '&'.
                    nSep = sEntry.indexOf("&");
                    String sValue;
                    if (nSep >= 0) {
                        sValue = sEntry.substring(0, nSep);
                        sSubType = sEntry.substring(nSep);
                    } else {
                        sValue = sEntry.substring(0);
                        sSubType = "";
                    }

                    // The second field is used as a position in the item list built by the SUB_ID
                    // loop, so that loop must run before this one.
                    groups.get(nGroupIndex).getItems().get(nItemIndex).setItemType(Integer.parseInt(sValue));
                }
            }
            // Labels round-trip as text. A null label was written by string concatenation as the
            // text "null" and comes back as that string.
            while (sSubTitle.length() > 0) {
                if (sSubTitle.subSequence(0, 1) != null && sSubTitle.subSequence(0, 1).equals("&")) {
                    String sEntry = sSubTitle.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("&");
                    String sValue;
                    if (nSep >= 0) {
                        sValue = sEntry.substring(0, nSep);
                        sSubTitle = sEntry.substring(nSep);
                    } else {
                        sValue = sEntry.substring(0);
                        sSubTitle = "";
                    }

                    groups.get(nGroupIndex).getItems().get(nItemIndex).setLabel(sValue);
                }
            }
            // The SUB_STATE string is read back as the item's hint, as plain text rather than a
            // flag.
            while (sSubState.length() > 0) {
                if (sSubState.subSequence(0, 1) != null && sSubState.subSequence(0, 1).equals("&")) {
                    String sEntry = sSubState.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("&");
                    String sValue;
                    if (nSep >= 0) {
                        sValue = sEntry.substring(0, nSep);
                        sSubState = sEntry.substring(nSep);
                    } else {
                        sValue = sEntry.substring(0);
                        sSubState = "";
                    }

                    groups.get(nGroupIndex).getItems().get(nItemIndex).setHint(sValue);
                }
            }
            // Item values are parsed as ints; a non-numeric value throws NumberFormatException.
            while (sSubValue.length() > 0) {
                if (sSubValue.subSequence(0, 1) != null && sSubValue.subSequence(0, 1).equals("&")) {
                    String sEntry = sSubValue.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("&");
                    String sValue;
                    if (nSep >= 0) {
                        sValue = sEntry.substring(0, nSep);
                        sSubValue = sEntry.substring(nSep);
                    } else {
                        sValue = sEntry.substring(0);
                        sSubValue = "";
                    }

                    groups.get(nGroupIndex).getItems().get(nItemIndex).setValue(Integer.parseInt(sValue));
                }
            }

            // PREFIX supplies the unit here and POSTFIX below supplies the description; both come
            // back as text, with the same '&' rule as labels.
            while (sValuePrefix.length() > 0) {
                if (sValuePrefix.subSequence(0, 1) != null && sValuePrefix.subSequence(0, 1).equals("&")) {
                    String sEntry = sValuePrefix.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("&");
                    String sValue;
                    if (nSep >= 0) {
                        sValue = sEntry.substring(0, nSep);
                        sValuePrefix = sEntry.substring(nSep);
                    } else {
                        sValue = sEntry.substring(0);
                        sValuePrefix = "";
                    }
                    groups.get(nGroupIndex).getItems().get(nItemIndex).setUnit(sValue);
                }
            }

            while (sValuePostfix.length() > 0) {
                if (sValuePostfix.subSequence(0, 1) != null && sValuePostfix.subSequence(0, 1).equals("&")) {
                    String sEntry = sValuePostfix.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("&");
                    String sValue;
                    if (nSep >= 0) {
                        sValue = sEntry.substring(0, nSep);
                        sValuePostfix = sEntry.substring(nSep);
                    } else {
                        sValue = sEntry.substring(0);
                        sValuePostfix = "";
                    }

                    groups.get(nGroupIndex).getItems().get(nItemIndex).setDescription(sValue);
                }
            }

            // Each value here is itself a list. An item that had no options was written with an
            // empty value and gets an empty list.
            while (sValueList.length() > 0) {
                if (sValueList.subSequence(0, 1) != null && sValueList.subSequence(0, 1).equals("&")) {
                    String sEntry = sValueList.substring(1);
                    int nSep = sEntry.indexOf("#");
                    int nGroupIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("#");
                    int nItemIndex = Integer.parseInt(sEntry.substring(0, nSep));
                    sEntry = sEntry.substring(nSep + 1);
                    nSep = sEntry.indexOf("&");
                    String sValue;
                    if (nSep >= 0) {
                        sValue = sEntry.substring(0, nSep);
                        sValueList = sEntry.substring(nSep);
                    } else {
                        sValue = sEntry.substring(0);
                        sValueList = "";
                    }
                    // options are joined as "*option*option..."
                    List<String> subName = new ArrayList<String>();
                    // Trace "*low*high": the '*' is stripped, "low" is taken up to the next '*',
                    // and "*high" is kept. The next pass takes "high" and empties the value, so
                    // options must not contain '*' or '&'.
                    while (sValue.length() > 0) {
                        if (sValue.subSequence(0, 1) != null && sValue.subSequence(0, 1).equals("*")) {
                            String sOptions = sValue.substring(1);
                            int nStar = sOptions.indexOf("*");
                            String sOption;
                            if (nStar >= 0) {
                                sOption = sOptions.substring(0, nStar);
                                sValue = sOptions.substring(nStar);
                            } else {
                                sOption = sOptions.substring(0);
                                sValue = "";
                            }

                            subName.add(sOption);
                        }
                    }
                    // Every item listed here gets a list, even an empty one, while the XML path
                    // sets options only for types 2, 4, 5 and 6.
                    groups.get(nGroupIndex).getItems().get(nItemIndex).setOptions(subName);
                }
            }
        } else {
            ScreenData.tabIndex = 1;
            // If opening or parsing fails, the exception propagates before the flag is written, so
            // the next call reads the asset again.
            InputStream inputStream = context.getResources().getAssets().open("AdapterModultSetting.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();
            // START_DOCUMENT creates the result list, START_TAG builds objects from attributes,
            // END_TAG attaches them, and next() advances until END_DOCUMENT.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        groups = new ArrayList<ItemGroup>();
                        break;
                    case XmlPullParser.START_TAG:
                        Log.i("测试数据", parser.getName());
                        // A group tag also starts a fresh item list, so items are collected per
                        // group.
                        if ("main_menu_data".equals(parser.getName())) {
                            group = new ItemGroup();
                            // getAttributeValue returns null for a missing attribute, and
                            // Integer.parseInt of null throws NumberFormatException, so id, x and
                            // y are required on every group tag.
                            group.setGroupId(Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "id")));
                            group.setTitle(parser.getAttributeValue(parser.getNamespace(), "title"));
                            group.setKey(parser.getAttributeValue(parser.getNamespace(), "icon"));
                            boolean bState = false;
                            if ("1".equals(parser.getAttributeValue(parser.getNamespace(), "state")))
                                bState = true;
                            group.setEnabled(bState);
                            group.setMinValue(Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "x")));
                            group.setMaxValue(Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "y")));
                            items = new ArrayList<SettingItem>();
                        }
                        // Item tags are only parsed once some group tag has been seen.
                        if (group != null && "sub_menu_data".equals(parser.getName())) {
                            item = new SettingItem();
                            item.setItemId(Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "id")));
                            item.setItemType(Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "type")));
                            item.setLabel(parser.getAttributeValue(parser.getNamespace(), "subTitle"));
                            item.setHint(parser.getAttributeValue(parser.getNamespace(), "subState"));
                            item.setValue(Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "subValue")));
                            // Type 1 carries two text attributes, used as unit and description.
                            // Types 2, 4, 5 and 6 carry a run of options, and any other type gets
                            // neither.
                            if (Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "type")) == 1) {
                                item.setUnit(parser.getAttributeValue(parser.getNamespace(), "subValue_a"));
                                item.setDescription(parser.getAttributeValue(parser.getNamespace(), "subValue_b"));
                            } else if (Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "type")) == 2 || Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "type")) == 4 || Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "type")) == 5 || Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "type")) == 6) {
                                // options come from subValue_a, subValue_b, ... until one is missing
                                int nIndex = 0;
                                List<String> options = new ArrayList<String>();
                                String sKey = "subValue_a";
                                while (parser.getAttributeValue(parser.getNamespace(), sKey) != null) {
                                    options.add(parser.getAttributeValue(parser.getNamespace(), sKey));
                                    nIndex++;
                                    // 97 plus nIndex is the next lower-case letter, so index 1
                                    // gives subValue_b and index 2 gives subValue_c.
                                    sKey = "subValue_" + (char) (97 + nIndex);
                                }
                                item.setOptions(options);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Items join the list on their closing tag, and a group gets its list and
                        // joins the result on its own closing tag, so nesting in the asset decides
                        // membership.
                        if ("sub_menu_data".equals(parser.getName())) {
                            if (item != null && items != null)
                                items.add(item);
                        }
                        if ("main_menu_data".equals(parser.getName())) {
                            if (group != null && groups != null) {
                                if (items != null)
                                    group.setItems(items);
                                groups.add(group);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
            inputStream.close();
            String sMainId = "";
            String sTitle = "";
            String sIcon = "";
            String sMainState = "";
            String sMainX = "";
            String sMainY = "";
            String sSubId = "";
            String sSubType = "";
            String sSubTitle = "";
            String sSubState = "";
            String sSubValue = "";
            String sValuePrefix = "";
            String sValuePostfix = "";
            String sValueList = "";

            // Group fields are appended in list order. Item entries carry the group's position i
            // and the item's id, not its position j.
            for (int i = 0; i < groups.size(); i++) {
                sMainId += "&" + groups.get(i).getGroupId();
                sTitle += "&" + groups.get(i).getTitle();
                sIcon += "&" + groups.get(i).getKey();
                if (groups.get(i).isEnabled())
                    sMainState += "&1";
                else
                    sMainState += "&0";
                sMainX += "&" + groups.get(i).getMinValue();
                sMainY += "&" + groups.get(i).getMaxValue();
                for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                    sSubId += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#";
                    sSubType += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getItemType();
                    sSubTitle += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getLabel();
                    sSubState += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getHint();
                    sSubValue += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getValue();
                    sValuePrefix += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getUnit();
                    sValuePostfix += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getDescription();
                    // Options are joined as "*a*b". A null option list gives an empty string,
                    // which the loader turns into an empty list.
                    String sA = "";
                    for (int k = 0; groups.get(i).getItems().get(j).getOptions() != null && k < groups.get(i).getItems().get(j).getOptions().size(); k++) {
                        sA += "*" + groups.get(i).getItems().get(j).getOptions().get(k);
                    }
                    sValueList += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + sA;
                }
            }

            // All fourteen strings and the flag go into one editor, so a single commit stores them
            // together.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREFERENCES_SETTING_MAIN_ID, sMainId);
            editor.putString(PREFERENCES_SETTING_TITLE, sTitle);
            editor.putString(PREFERENCES_SETTING_ICON, sIcon);
            editor.putString(PREFERENCES_SETTING_MAIN_STATE, sMainState);
            editor.putString(PREFERENCES_SETTING_MAIN_X, sMainX);
            editor.putString(PREFERENCES_SETTING_MAIN_Y, sMainY);
            editor.putString(PREFERENCES_SETTING_SUB_ID, sSubId);
            editor.putString(PREFERENCES_SETTING_SUB_TYPE, sSubType);
            editor.putString(PREFERENCES_SETTING_SUB_TITLE, sSubTitle);
            editor.putString(PREFERENCES_SETTING_SUB_STATE, sSubState);
            editor.putString(PREFERENCES_SETTING_SUB_VALUE, sSubValue);
            editor.putString(PREFERENCES_SETTING_VALUE_PREFIX, sValuePrefix);
            editor.putString(PREFERENCES_SETTING_VALUE_POSTFIX, sValuePostfix);
            editor.putString(PREFERENCES_SETTING_VALUE_LIST, sValueList);
            editor.putBoolean(PREFERENCES_FIRST_OPEN, false);
            // commit writes to storage synchronously before returning.
            editor.commit();
        }
        // Both branches publish the result through this static field. After a later-open call it
        // holds the freshly decoded objects.
        ScreenData.groups = groups;
    }

    /**
     * Encodes the given groups into the thirteen keys it shares with loadSettings and writes them.
     * The option-list key and the first-open flag are left as stored, so a later load still takes
     * options from the string written on the first open. Each group must have a non-null item
     * list, since its size is read.
     */
    public final void saveSettings(List<ItemGroup> groups) {
        SharedPreferences preferences;
        String sMainY = "";
        String sSubId = "";
        String sSubType = "";
        String sSubTitle = "";
        String sSubState = "";
        String sSubValue = "";
        String sValuePrefix = "";
        String sValuePostfix = "";
        String sMainId = "";
        String sTitle = "";
        String sIcon = "";
        String sMainState = "";
        String sMainX = "";
        // The static list is replaced before anything is written, so the in-memory state changes
        // even if the commit below does not persist.
        ScreenData.groups = groups;
        // Same layout as the first-open encoder: one '&' segment per group, and "&g#id#value" per
        // item, where g is the group's position in this list.
        for (int i = 0; i < groups.size(); i++) {
            sMainId += "&" + groups.get(i).getGroupId();
            sTitle += "&" + groups.get(i).getTitle();
            sIcon += "&" + groups.get(i).getKey();
            if (groups.get(i).isEnabled())
                sMainState += "&1";
            else
                sMainState += "&0";
            sMainX += "&" + groups.get(i).getMinValue();
            sMainY += "&" + groups.get(i).getMaxValue();
            for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                sSubId += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#";
                sSubType += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getItemType();
                sSubTitle += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getLabel();
                sSubState += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getHint();
                sSubValue += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getValue();
                sValuePrefix += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getUnit();
                sValuePostfix += "&" + String.valueOf(i) + "#" + groups.get(i).getItems().get(j).getItemId() + "#" + groups.get(i).getItems().get(j).getDescription();
            }
        }
        // Opened after encoding, with the same file and key names as loadSettings, so the next
        // load decodes exactly these strings.
        preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // 存入数据
        editor.putString(PREFERENCES_SETTING_MAIN_ID, sMainId);
        editor.putString(PREFERENCES_SETTING_TITLE, sTitle);
        editor.putString(PREFERENCES_SETTING_ICON, sIcon);
        editor.putString(PREFERENCES_SETTING_MAIN_STATE, sMainState);
        editor.putString(PREFERENCES_SETTING_MAIN_X, sMainX);
        editor.putString(PREFERENCES_SETTING_MAIN_Y, sMainY);
        editor.putString(PREFERENCES_SETTING_SUB_ID, sSubId);
        editor.putString(PREFERENCES_SETTING_SUB_TYPE, sSubType);
        editor.putString(PREFERENCES_SETTING_SUB_TITLE, sSubTitle);
        editor.putString(PREFERENCES_SETTING_SUB_STATE, sSubState);
        editor.putString(PREFERENCES_SETTING_SUB_VALUE, sSubValue);
        editor.putString(PREFERENCES_SETTING_VALUE_PREFIX, sValuePrefix);
        editor.putString(PREFERENCES_SETTING_VALUE_POSTFIX, sValuePostfix);
        // Overwrites the thirteen keys in one synchronous commit.
        editor.commit();
    }

}
