package com.fentalix.ad.wrapper;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the ad config from configUrl: one element whose attributes are AdConfig's field names.
 */
public final class AdConfigFetcher {
    /** Address of the ad config; it points at this machine. */
    public static String configUrl = "http://127.0.0.1:8080/adconfig.xml";

    /**
     * The context is neither kept nor used.
     */
    public AdConfigFetcher(Context context) {
    }

    /**
     * Null when the config can't be read or parsed.
     */
    public AdConfig fetch() {
        InputStream inputStream = NetworkUtil.fetchUrlStream(configUrl);
        if (inputStream == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Any stream or parse error ends in the catch below and yields null.
            parser.setInput(inputStream, "utf-8");
            // Moves to the root element, whose attributes hold the whole config; child elements
            // are never read.
            parser.nextTag();
            AdConfig config = new AdConfig();
            config.blacklisted = intAttribute(parser, "blacklisted");
            config.bannerSwitch = intAttribute(parser, "bannerSwitch");
            config.extraSwitch = intAttribute(parser, "extraSwitch");
            config.pushSwitch = intAttribute(parser, "pushSwitch");
            config.offerWallSwitch = intAttribute(parser, "offerWallSwitch");
            config.pointsCost = intAttribute(parser, "pointsCost");
            config.limit = intAttribute(parser, "limit");
            inputStream.close();
            return config;
        } catch (Exception e) {
            WapsLog.logError(this, "广告配置解析出错：" + e);
            return null;
        }
    }

    // A missing attribute counts as 0.
    private static int intAttribute(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // Surrounding blanks are trimmed, so " 5 " gives 5. Any other non-number throws
        // NumberFormatException, which fetch turns into null.
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
