// Stand-in for China Telecom's billing SDK (EgamePay): answers payFailed unless a test has set paid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	/** Only a test sets this. */
	public static boolean paid = false;

	public static void init(Activity activity) {
		Log.v("EgamePay", "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		// Never answers payCancel, which the real SDK sends when the user cancels.
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
