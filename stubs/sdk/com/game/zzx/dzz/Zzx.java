// Stand-in for the ad SDK: keeps and logs the two strings it is started with; shows no ads.
package com.game.zzx.dzz;

import android.content.Context;
import android.util.Log;

public class Zzx {
	public static String appKey;
	public static String appChannel;

	public static void init(Context context, String key, String channel) {
		appKey = key;
		appChannel = channel;
		Log.v("Zzx", "init " + key + " " + channel);
	}
}
