// Stand-in for TalkingData's game analytics: logs what it is given and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Each call only logs, where TalkingData's SDK records and sends these sessions.
 */
public class TalkingDataGA {
	public static void init(Context context, String appId, String channel) {
		Log.v("TalkingDataGA", "init " + appId + " " + channel);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onResume(Activity activity) {
		Log.v("TalkingDataGA", "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.v("TalkingDataGA", "onPause " + activity.getLocalClassName());
	}
}
