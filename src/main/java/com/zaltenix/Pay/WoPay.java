/*
 * Pays through com.unicom.dcLoader.Utils. init keeps the activity and an id-to-code map and starts
 * the SDK with the shared listener; then Pay looks up an id's code and hands it to the SDK. The
 * listener turns the result flag into zaltenixPay's success, cancel or fail and passes it to
 * zaltenixPay.sPayCallBack, which must be set before any result arrives.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import java.util.Map;

public class WoPay {

	Activity mActivity;
	public static WoPay mPay = null;
	Map<Integer, String> woCodeMap;

	public static WoPay GetInstace() {
		if (mPay == null) {
			mPay = new WoPay();
		}
		return mPay;
	}

	public void init(Activity _activity, Map<Integer, String> _codeMap) {
		mActivity = _activity;
		woCodeMap = _codeMap;

		Utils.getInstances().initSDK(_activity, payResultListener);
	}

	// 沃商店只在选了联通卡时初始化，其他情况这里不做事
	public static void onPause(Activity _activity) {
		// Only init sets mActivity, so pause and resume reach the SDK only after init.
		if (mPay != null && mPay.mActivity != null) {
			Utils.getInstances().onPause(_activity);
		}
	}

	public static void onResume(Activity _activity) {
		if (mPay != null && mPay.mActivity != null) {
			Utils.getInstances().onResume(_activity);
		}
	}

	public boolean Pay(Activity _activity, int _id) {
		String code = woCodeMap.get(_id);
		Log.v("woshop", "code is:" + code);
		// A missing or empty code returns false, and the SDK is not called.
		if (code == null || code.length() == 0) {
			return false;
		}
		Utils.getInstances().pay(_activity, code, payResultListener);
		return true;
	}

	Utils.UnipayPayResultListener payResultListener = new Utils.UnipayPayResultListener() {
		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {
			Log.v("woshop", "paycode=" + paycode + " flag=" + flag + " error=" + error);
			if (flag == Utils.SUCCESS_SMS) {
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Success);
			} else if (flag == Utils.CANCEL) {
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Cancel);
			} else {
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
			}
		}
	};
}
