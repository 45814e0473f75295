// Stand-in for the black-white pay SDK (SDkManager): it loads at initSDK unless a test has set
// loadable false, and payBlackWhite answers status "1" (unpaid) unless a test has set paid.
package net.qy.sdk;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class SDkManager {
	/** Only a test sets these. */
	public static boolean loadable = true;
	public static boolean paid = false;
	/** The last pay request, for tests. */
	public static Map<String, Object> lastPay;

	static SDkManager instance = new SDkManager();
	boolean loaded = false;

	public static SDkManager getInstance() {
		return instance;
	}

	public void initSDK(Application application, OnInitListener listener) {
		loaded = loadable;
		listener.onInit(loaded, loaded ? null : new Exception("SDK not loaded"));
	}

	public boolean isSDKLoaded() {
		return loaded;
	}

	public Map<String, String> payBlackWhite(Map<String, Object> payMap) {
		lastPay = payMap;
		Map<String, String> result = new HashMap<String, String>();
		result.put("status", paid ? "0" : "1");
		result.put("statusMsg", paid ? "paid " + payMap.get("billingIndex") : "not paid");
		return result;
	}
}
