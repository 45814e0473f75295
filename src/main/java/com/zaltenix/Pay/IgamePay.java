/*
 * Handles payments through EgamePay for the carrier branch chosen in zaltenixPay. Items are looked
 * up in the alias map given to init. EgamePay reports results asynchronously, and its three
 * listener methods pass them on as zaltenixPay's success, fail and cancel constants.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class IgamePay {

	Activity mActivity;
	public static IgamePay mPay = null;
	Map<Integer, String> iGameCodeMap;

	public static IgamePay GetInstace() {
		if (mPay == null) {
			mPay = new IgamePay();
		}
		return mPay;
	}

	public IgamePay() {

	}

	public void init(Activity _activity, Map<Integer, String> _codeMap) {
		mActivity = _activity;
		iGameCodeMap = _codeMap;

		EgamePay.init(_activity);
	}

	public void destory() {

	}

	/**
	 * Returns true once the request has been handed to EgamePay; the outcome arrives later.
	 * Returns false when _id has no non-empty alias, so the caller reports failure itself.
	 */
	public boolean Pay(Activity _activity, int _id, String _name) {
		boolean bRet = false;

		String payAlias = iGameCodeMap.get(_id);
		Log.v("igame", "code is:" + payAlias);
		if (payAlias != null && payAlias.length() != 0) {
			Map<String, String> payParams = new HashMap<String, String>();
			payParams.put("toolsAlias", payAlias);

			EgamePay.pay(_activity, payParams, new EgamePayListener() {
				@Override
				// 支付成功，如需刷新道具或金币，请在该方法中进行
				public void paySuccess(Map params) {
					zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Success);
				}

				@Override
				// 支付失败
				public void payFailed(Map params, int errorInt) {
					zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
					Log.v("igame","fail code:"+errorInt);
				}

				@Override				
				// 支付取消
				public void payCancel(Map params) {
					zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Cancel);
				}
			});

			bRet = true;
		}

		return bRet;
	}

}
