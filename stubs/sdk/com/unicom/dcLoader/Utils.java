// Stand-in for China Unicom's Wo shop billing SDK: pay answers FAILED unless a test has set paid.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	public static final int SUCCESS_SMS = 1;
	public static final int FAILED = 2;
	public static final int CANCEL = 3;
	/** Only a test sets this. */
	public static boolean paid = false;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	static Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.v("Utils", "initSDK");
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		listener.PayResult(paycode, paid ? SUCCESS_SMS : FAILED, 0, paid ? "" : "not paid");
	}

	public void onPause(Context context) {
		Log.v("Utils", "onPause");
	}

	public void onResume(Context context) {
		Log.v("Utils", "onResume");
	}
}
