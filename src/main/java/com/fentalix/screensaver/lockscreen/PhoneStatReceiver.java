/*
 * Tracks call state in static fields from broadcasts: an outgoing-call broadcast marks the phone
 * busy, and any other broadcast reads the current call state from TelephonyManager. When the state
 * is idle it starts ScreenSaverActivity if the service reports locked or phone-state handling is
 * off. Ringing also stores the incoming number.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * This class tracks the phone call state and brings the screen saver back
 * when the phone becomes idle.
 */
public class PhoneStatReceiver extends BroadcastReceiver {

	private static boolean phoneIdle = true;
	public static String incomingNumber = null;

	public static boolean isPhoneIdle() {
		return phoneIdle;
	}

	/**
	 * On receiving Intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// Outgoing calls are told apart by action alone; the call state is not read for them.
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			// outgoing call
			phoneIdle = false;
		} else {
			switch (((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getCallState()) {
			case TelephonyManager.CALL_STATE_IDLE:
				phoneIdle = true;
				if (ScreenSaverService.isLocked()
						|| !ScreenSaverService.phoneStatEnabled) {
					Intent screenSaverIntent = new Intent();
					// A receiver has no activity task, so NEW_TASK is needed to start an activity
					// from it.
					screenSaverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					screenSaverIntent.setClass(context,
							ScreenSaverActivity.class);
					context.startActivity(screenSaverIntent);
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				phoneIdle = false;
				incomingNumber = intent
						.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				phoneIdle = false;
				break;
			default:
				break;
			}
		}
	}
}
