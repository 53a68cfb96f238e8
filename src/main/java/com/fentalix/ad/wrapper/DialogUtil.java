/*
 * Builds dialogs entirely in code: a loading spinner that cannot be cancelled, a two-button prompt
 * whose texts come from an XML asset, and a network-error prompt. Both prompt paths parse their
 * asset with a pull parser and put the handler's points and the AdManager point cost in place of
 * the "@" and "#" placeholders. They then pass the texts to showTwoButtonDialog, which wires the
 * positive button to the given listener and the negative button to dismissal. The public static
 * fields set the shared styling and are read each time a dialog is built.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class DialogUtil {
	/**
	 * Styling for all dialogs built here. A change affects only dialogs created after it.
	 */
	public static int dialogBackground = android.R.drawable.dialog_frame;
	public static int titleTextSize = 18;
	public static int titleTextColor = 0xffffffff;
	public static int titleBarBackground = android.R.drawable.title_bar;

	public static int messageTextSize = 16;
	public static int messageTextColor = 0xffffffff;
	public static int buttonBackground = android.R.drawable.btn_default;
	public static int buttonTextSize = 16;
	public static int buttonTextColor = 0xff000000;

	public static Dialog showLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// Feature 1 is FEATURE_NO_TITLE, which has to be requested before the content view is set.
		window.requestFeature(1);
		ColorDrawable colorDrawable = new ColorDrawable();
		// A ColorDrawable built with no colour has colour 0, which is fully transparent, so only
		// the layout background shows.
		window.setBackgroundDrawable(colorDrawable);
		LinearLayout linearLayout = new LinearLayout(context);
		// Orientation 0 is horizontal and gravity 17 is CENTER, which puts the spinner beside the
		// text.
		linearLayout.setOrientation(0);
		linearLayout.setGravity(17);
		linearLayout.setBackgroundResource(dialogBackground);

		// Nine tenths of the screen width, by integer division. For example, a 480 px screen gives
		// 432.
		int dialogWidth = (NetworkUtil.getScreenWidth(context) * 9) / 10;
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				dialogWidth, -2);
		linearLayout.setLayoutParams(layoutParams);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setPadding(20, 10, 0, 10);

		TextView textview = new TextView(context);
		textview.setTextSize(messageTextSize);
		textview.setTextColor(messageTextColor);
		textview.setText("请稍后...");
		textview.setPadding(10, 10, 20, 10);

		linearLayout.addView(progressBar);
		linearLayout.addView(textview);
		// -2 is WRAP_CONTENT on both axes and gravity 17 centres. These are the params passed to
		// setContentView.
		layoutParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
		layoutParams.gravity = 17;

		dialog.setContentView(linearLayout, layoutParams);
		dialog.show();
		return dialog;
	}

	/**
	 * Reads the dialog texts from the asset file "configName.xml" and shows them.
	 */
	public static void showConfigDialog(Context context,
			String configName, AdActionHandler adactionhandler) {

		// This asset uses its own tags and holds the text as element content. Its placeholders are
		// the reverse of the generic path: here "@" is the handler's points and "#" is the cost.
		if ("WapsAdParams".equals(configName)) {
			String contentString;
			XmlPullParser xmlpullparser;
			InputStream inputstream;
			String titleStr;
			String freePointsStr;

			String prefixStr;
			String postfixStr;
			// Everything starts empty, so a tag missing from the asset gives an empty string.
			titleStr = contentString = postfixStr = prefixStr = "";
			freePointsStr = "";
			xmlpullparser = Xml.newPullParser();
			try {
				inputstream = context.getResources().getAssets()
						.open("WapsAdParams.xml");
				xmlpullparser.setInput(inputstream, "utf-8");
				int eventType = xmlpullparser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the next() call below moves past it.
						if ("waps_ad_prefix".equals(xmlpullparser.getName())) {
							prefixStr = xmlpullparser.nextText();
						}
						if ("waps_ad_postfix".equals(xmlpullparser.getName())) {
							postfixStr = xmlpullparser.nextText();
						}
						if ("waps_ad_get_points_for_free"
								.equals(xmlpullparser.getName())) {
							freePointsStr = xmlpullparser.nextText();
						}
						if ("waps_ad_points_not_enough1"
								.equals(xmlpullparser.getName())) {
							titleStr = xmlpullparser.nextText();
						}
						if ("waps_ad_points_not_enough2"
								.equals(xmlpullparser.getName())) {
							contentString = xmlpullparser.nextText();
						}
						break;
					default:
						break;
					}
					eventType = xmlpullparser.next();
				}
				inputstream.close();
				if (prefixStr == null)
					prefixStr = "";
			} catch (Exception e) {
				WapsLog.logError("", "解析对话框文字文件标签出错，请检查：WapsAdParams.xml");
				return;
			}

			// The message is prefix, second text, a newline, then postfix. For example, "A", "B"
			// and "C" give "AB\nC". The title comes from the first text.
			String contentStr = (new StringBuilder(String.valueOf(prefixStr)))
					.append(contentString).append("\n").append(postfixStr)
					.toString();
			// replaceAll takes a regex, but "@" and "#" are plain characters in one, so every
			// occurrence is replaced. For example, "have @ need #" with 5 points and cost 20
			// becomes "have 5 need 20".
			contentStr = contentStr.replaceAll("@", "" +
					adactionhandler.getPoints());
			contentStr = contentStr
					.replaceAll(
							"#",
							""
									+ AdManager.getInstance(context)
											.getPointsCost());
			
			// In the positive button's text only "@" is replaced, and here it stands for the cost.
			String posButtonStr = freePointsStr.replaceAll("@",
					new StringBuilder(String.valueOf(AdManager
													.getInstance(context)
													.getPointsCost())).toString());
			
			// The negative label is fixed. The positive click goes through AdPromptClickListener
			// to the handler.
			showTwoButtonDialog(context, titleStr, contentStr, posButtonStr,
					"\u53D6\u6D88", new AdPromptClickListener(
							adactionhandler, context));
            return;
		}

		// Generic path: opens "<configName>.xml" and takes the text attribute of the title,
		// message, pos_button and nag_button tags. A message or pos_button without that attribute
		// leaves null, the replaceAll below then throws into the catch, and no dialog appears.
		try {
			InputStream inputStream = context.getResources().getAssets()
					.open((new StringBuilder(String.valueOf(configName))).append(".xml")
							.toString());
			XmlPullParser xmlpullparser = Xml.newPullParser();
			xmlpullparser.setInput(inputStream, "utf-8");
			
			int eventType = xmlpullparser.getEventType();
			String titlestr = "";
			String contentStr = "";
			String posButtonText = "";
			String nagButtonText = "";

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("title".equals(xmlpullparser.getName())) {
						titlestr = xmlpullparser.getAttributeValue(null, "text");
					} else if ("message".equals(xmlpullparser.getName())) {
						contentStr = xmlpullparser.getAttributeValue(null,
								"text");
					} else if ("pos_button".equals(xmlpullparser.getName())) {
						posButtonText = xmlpullparser.getAttributeValue(null, "text");
					} else if ("nag_button".equals(xmlpullparser.getName())) {
						nagButtonText = xmlpullparser.getAttributeValue(null,
								"text");
					}
					break;
				}

				eventType = xmlpullparser.next();
			}
			inputStream.close();
			// Here "#" is the handler's points and "@" is the cost, in both the message and the
			// positive button.
			contentStr = contentStr.replaceAll("#",
					new StringBuilder(String.valueOf(adactionhandler.getPoints()))
							.toString());
			contentStr = contentStr
					.replaceAll(
							"@",
							new StringBuilder(String.valueOf(AdManager
									.getInstance(context).getPointsCost()))
									.toString());
			posButtonText = posButtonText.replaceAll("#",
					(new StringBuilder(String.valueOf(adactionhandler.getPoints())))
							.toString());
			posButtonText = posButtonText.replaceAll("@",
					(new StringBuilder(String.valueOf(AdManager
							.getInstance(context).getPointsCost())))
							.toString());
			showTwoButtonDialog(context, titlestr, contentStr, posButtonText, nagButtonText,
					new AdActionClickListener(adactionhandler, context));
		} catch (Exception e) {
			WapsLog.logError("", "解析对话框文字文件标签出错，请检查：" + configName + ".xml");
		}

		
	}

	

	/**
	 * Lays out a vertical stack of a title, a message and a row of two equal buttons, at 90% of
	 * the screen width. The positive button uses the given listener, and the negative button
	 * always dismisses the dialog.
	 */
	private static void showTwoButtonDialog(Context context, String title, String message,
            String positiveText, String negativeText, View.OnClickListener onclicklistener) {
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // FEATURE_NO_TITLE has to be requested before setContentView.
        window.requestFeature(1);
        ColorDrawable colordrawable = new ColorDrawable();
        window.setBackgroundDrawable(colordrawable);
        LinearLayout linearlayout = new LinearLayout(context);
        // Orientation 1 is vertical, so the title, the message and the button row stack top to
        // bottom.
        linearlayout.setOrientation(1);
        linearlayout.setBackgroundResource(dialogBackground);
        int dialogWidth = (NetworkUtil.getScreenWidth(context) * 9) / 10;
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
                dialogWidth, -2);
        linearlayout.setLayoutParams(layoutparams);
        TextView textview = new TextView(context, null);
        textview.setTextSize(titleTextSize);
        textview.setTextColor(titleTextColor);
        textview.setText(title);
        textview.setPadding(20, 20, 20, 10);
        // Gravity 17 centres the title text.
        textview.setGravity(17);
        textview.setBackgroundResource(titleBarBackground);
        TextView textview1 = new TextView(context, null);
        textview1.setTextSize(messageTextSize);
        textview1.setTextColor(messageTextColor);
        textview1.setText(message);
        textview1.setPadding(20, 10, 20, 20);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setOrientation(0);
        linearlayout1.setPadding(20, 0, 20, 10);
        Button button = new Button(context, null);
        button.setTextSize(buttonTextSize);
        button.setTextColor(buttonTextColor);
        button.setBackgroundResource(buttonBackground);
        button.setText(positiveText);
        button.setOnClickListener(onclicklistener);
        Button button1 = new Button(context, null);
        button1.setTextSize(buttonTextSize);
        button1.setTextColor(buttonTextColor);
        button1.setBackgroundResource(buttonBackground);
        button1.setText(negativeText);
        // The negative button only closes this dialog.
        button1.setOnClickListener(new DismissClickListener(dialog));
        linearlayout1.addView(button);
        linearlayout1.addView(button1);
        // -1 is MATCH_PARENT, so the button row spans the dialog width.
        linearlayout1.setLayoutParams(new android.view.ViewGroup.LayoutParams(
            -1, -2));
        ((android.widget.LinearLayout.LayoutParams)button.getLayoutParams()).weight = 1.0F;
        ((android.widget.LinearLayout.LayoutParams)button1.getLayoutParams()).weight = 1.0F;
        ((android.widget.LinearLayout.LayoutParams)button1.getLayoutParams()).leftMargin = 10;
        linearlayout.addView(textview);
        linearlayout.addView(textview1);
        linearlayout.addView(linearlayout1);
        // Unlike the loading dialog, this one keeps the default cancelable setting.
        dialog.setContentView(linearlayout, layoutparams);
        dialog.show();
    }

    public static void showNetworkErrorDialog(Context context) {
        // The positive button opens the system wireless settings, and the negative button only
        // dismisses.
        showTwoButtonDialog(context, "联网失败", "您的网络没开，请重新设置网络！", "设置", "取消", new WirelessSettingsClickListener(context));
    }
}
