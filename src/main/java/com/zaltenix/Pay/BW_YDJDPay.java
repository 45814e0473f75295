/*
 * Runs payments on the mobile billing path. First it tries SDkManager's payBlackWhite on a worker
 * thread; if that SDK is not loaded or returns null, it falls back to GameInterface.doBilling on
 * the UI thread. Both paths report through zaltenixPay.sPayCallBack with zaltenixPay's result
 * constants. A private Handler shows a progress dialog while the SDK call runs and dismisses it
 * afterwards.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import java.util.HashMap;
import java.util.Map;

import net.qy.sdk.OnInitListener;
import net.qy.sdk.SDkManager;

public class BW_YDJDPay {
	static BW_YDJDPay p_JDLaoGuoPay = null;

	Activity s_GameActivity;

	String S_Code;
	String S_cpparam;
	Map<Integer, String> JDPayCodeMap;

	boolean bIs_BW_initago = false;
	
	/**
	 * Lazily creates the single instance. Because mHandler is made with the no-argument Handler
	 * constructor, the first call must happen on a thread with a Looper, normally the UI thread.
	 */
	public static BW_YDJDPay GetIntance() {
		if (p_JDLaoGuoPay == null) {
			p_JDLaoGuoPay = new BW_YDJDPay();
		}
		return p_JDLaoGuoPay;
	}

	/**
	 * Always returns true. SDK start-up finishes asynchronously, and only its callback sets
	 * bIs_BW_initago.
	 */
	boolean init(Activity _activity, Map<Integer, String> _CodeMap) {
		boolean bRet = true;
		JDPayCodeMap = _CodeMap;

		SDkManager.getInstance().initSDK(_activity.getApplication(),
				new OnInitListener() {
					@Override
					public void onInit(boolean arg0, Exception arg1) {
						if (arg0) {
							bIs_BW_initago = true;
							Log.v("LingFei", "bIs_BW_initago=true");
						} else {
							bIs_BW_initago = false;
							Log.v("LingFei", "bIs_BW_initago=false");
						}
					}
				});
		GameInterface.initializeApp(_activity);
		return bRet;
	}

	public void pause(Activity _activity) {

	}

	public void resume(Activity _activity) {

	}

	public void destroy(Activity _activity) {

	}

	/**
	 * Returns false only when _id has no non-empty code in the map, and the caller then reports
	 * failure. When it returns true, the request has only been started and the result arrives
	 * later through sPayCallBack.
	 */
	public boolean Pay(Activity _activity, int _id, int _price) {
		s_GameActivity = _activity;
		
		String t_str = JDPayCodeMap.get(_id);
		Log.v("LingFei", "code is:" + t_str);
		if (t_str != null && t_str.length() != 0) {
			S_Code = t_str;
			// Padded with '0' up to 16 characters. For gameId "12", channel "3" and price 600 this
			// gives "1|12|3|600|", which is 11 long, so five zeros make "1|12|3|600|00000". A
			// string already 16 or longer is left unchanged.
			String cpparam = "1|" + zaltenixPay.s_GameId + "|"
					+ zaltenixPay.s_ChannelId + "|" + _price + "|";
			int _len = cpparam.length();
			// 补0到16位
			for (int i = 0; i < 16 - _len; i++) {
				cpparam += "0";
			}
			S_cpparam = cpparam;
			Log.i("LingFei", cpparam);


			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, Object> payMap = new HashMap<String, Object>();
					// The worker thread reads these instance fields when it runs, not values
					// captured at call time.
					payMap.put("tradeActivity", s_GameActivity);
					payMap.put("billingIndex", S_Code);
					payMap.put("cpparam", S_cpparam);
					payMap.put("propsType", "2");
					payMap.put("pipleId", "14714136609207184697301");

					boolean isCustomPay = false;
					if (SDkManager.getInstance().isSDKLoaded()) {
						mHandler.sendEmptyMessage(10);
						Map<String, String> result = SDkManager.getInstance()
								.payBlackWhite(payMap);
						if (result == null) { // 短代
							isCustomPay = true; // 用短代
							Log.i("LingFei", "SDK Loaded Err");
							mHandler.sendEmptyMessage(100);
						} else {
							// Any status other than "0", including a missing one, is reported as
							// cancel rather than fail.
							if (!"0".equals(result.get("status"))) {
								String a_status = result.get("status");
								String a_statusMsg = result.get("statusMsg");
								Log.i("LingFei", "SDK pay_f::" + a_status
										+ "  msg::" + a_statusMsg);
								mHandler.sendEmptyMessage(100);
								zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Cancel);  	
							} else {
								Log.i("LingFei", "SDK pay_S");
								mHandler.sendEmptyMessage(100);
								zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Success);  
							}

						}
					} else {
						isCustomPay = true;
					}

					if (isCustomPay) {
						// doBilling is posted to the UI thread because this code runs on the
						// worker thread.
						s_GameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("LingFei", "isCustomPay");
								GameInterface.doBilling(s_GameActivity, true,
										true, S_Code, S_cpparam,
										billingCallback);
							}
						});
					}
				}
			}).start();

			return true;
		} else {
			return false;
		}

	}

	static GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object arg) {
			Log.v("LingFei", "resultCode=" + resultCode + " billingIndex="
					+ billingIndex + " arg=" + arg);
			if (resultCode == 1) {// 计费成功
				
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Success);
			}
			else if (resultCode == 3) {// 计费取消
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Cancel);
			} else {
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);  				
			}

		}
	};

	/**
	 * Message 10 shows the dialog and 100 dismisses it. The null checks keep a second 10 from
	 * stacking a second dialog and keep an extra 100 harmless.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if (mProgressDialog == null) {
					mProgressDialog = ProgressDialog.show(s_GameActivity,
							"提示", "数据请求中···");
				}
				break;
			case 100:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				break;
			default:
				break;
			}
		}
	};
	ProgressDialog mProgressDialog = null;


	/**
	 * Cuts off leading '0' characters, so "00450" becomes "450". If every character is '0' the
	 * index stays 0 and the input comes back unchanged ("000" stays "000"); "" returns "".
	 */
	String trimLeadingZeros(String in_str) {
		String str = in_str;
		int len = str.length();
		int index = 0;
		char[] strs = str.toCharArray();
		for (int i = 0; i < len; i++) {
			if ('0' != strs[i]) {
				index = i;
				break;
			}
		}

		String strLast = str.substring(index, len);
		return strLast;
	}
}
