// Stand-in for the native game (the C++ side of JniTestHelper's native methods): a Robolectric
// shadow, registered in robolectric.properties. Each native call prints one line and is kept in
// `received`, for the start (GameStart) and the tests to read.
package com.obdato.nativegame;

import com.obdato.jni.JniTestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	static void got(String name, Object... args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			line.append(i > 0 ? ", " : "").append(args[i]);
		}
		String call = line.append(')').toString();
		System.out.println("game received: " + call);
		received.add(call);
	}

	/** The arguments of the latest call by that name, or null when there was none. */
	public static String last(String name) {
		synchronized (received) {
			for (int i = received.size() - 1; i >= 0; i--) {
				String call = received.get(i);
				if (call.startsWith(name + "(")) {
					return call.substring(name.length() + 1, call.length() - 1);
				}
			}
		}
		return null;
	}

	@Implementation
	public static void SetAboutString(String about) { got("SetAboutString", about); }

	@Implementation
	public static void SetHelpString(String help) { got("SetHelpString", help); }

	@Implementation
	public static void SetAppSignMD5(String strMD5) { got("SetAppSignMD5", strMD5); }

	@Implementation
	public static void exitApp() { got("exitApp"); }

	@Implementation
	public static void SetmPayButtonLv(int payButtonLv) { got("SetmPayButtonLv", payButtonLv); }

	@Implementation
	public static void SetmPayPriceLv(int payPriceLv) { got("SetmPayPriceLv", payPriceLv); }

	@Implementation
	public static void SetmPayUILv(int payUILv) { got("SetmPayUILv", payUILv); }

	@Implementation
	public static void SetisHasXsPacks(boolean ishasXsPacks) { got("SetisHasXsPacks", ishasXsPacks); }

	@Implementation
	public static void setUserID(String strumid) { got("setUserID", strumid); }

	@Implementation
	public static void setAreaCode(String strAreaCode) { got("setAreaCode", strAreaCode); }

	@Implementation
	public static void setCountyCode(String strCountyCode) { got("setCountyCode", strCountyCode); }

	@Implementation
	public static void PayS() { got("PayS"); }

	@Implementation
	public static void PayC() { got("PayC"); }

	@Implementation
	public static void PayF() { got("PayF"); }

	@Implementation
	public static void zszHttpCallBack(String tag, String str_recv) { got("zszHttpCallBack", tag, str_recv); }
}
