/*
 * Writes a message to the Android verbose log under one fixed tag.
 */
package com.qualeza.publictools;

import android.util.Log;

public class AndroidUtil {
	public static void log(String msg) {
		Log.v("qualeza", msg);
	}
}
