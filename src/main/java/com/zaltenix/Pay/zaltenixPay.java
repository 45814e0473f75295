/*
 * Chooses one payment backend from the SIM card type at init time and sends every later payment
 * there. The request and the caller's callback are stored in static fields, so the backends can
 * report results without being passed them. A backend that cannot start a payment causes an
 * immediate Pay_Fail; otherwise the result comes later from that backend.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.qualeza.publictools.AndroidUtil;
import com.qualeza.publictools.Tools;

import java.util.Map;
import java.util.Random;

public class zaltenixPay {

	public static final int PayType_Wo = 1;// 流量平台
	public static final int PayType_Igame = 2;// 爱游戏
	public static final int PayType_JiDi = 3;// 集嘀

	/**
	 * Result codes passed to PayCallBack by every backend.
	 */
	public static final int Pay_Success = 1;
	public static final int Pay_Fail = 2;
	public static final int Pay_Cancel = 3;
	public static final int Pay_TimeOut = 4;
	public static final int Pay_NoSupport = 5;// 有卡，但不支持

	public static PayCallBack sPayCallBack;
	public static String sAppName;
	public static String sGameMark_wo;
	public static String sGameMark_wimi;
	public static String s_GameId;
	public static String s_ChannelId;

	public static int sPayID;
	public static String sPayName;
	public static int sPayPrice;

	public static int sCardID = 1;
	/**
	 * Starts as PayType_JiDi, so calling Pay before init takes that branch with no code map
	 * loaded.
	 */
	public static int sSdkType  = PayType_JiDi;

	public static zaltenixPay mkgzszPay = null;
	public static Activity sAppActivity;
	String areaCode;
	String iccid;
	ProgressDialog p_dialog = null;

	public void init(Activity AppActivity, String AppName, String _gameid,
			String _channel, Map<Integer, String> JiDiCode,
			Map<Integer, String> _WoShopCode, Map<Integer, String> _iGameCode) {

		sAppName = AppName;
		s_GameId = _gameid;
		s_ChannelId = _channel;

		// 获取USim卡类型 移动=1，联通=2，电信=3，无卡=-1
		sCardID = Tools.GetInstance().get_SimCardType(AppActivity);
		AndroidUtil.log("init sCardID:" + sCardID);

		// Any value other than 2 or 3, including no card, falls through to the BW_YDJDPay branch.
		if (sCardID == 2) {// 联通卡走沃商店

			WoPay.GetInstace().init(AppActivity, _WoShopCode);
			sSdkType = PayType_Wo;

		} else if (sCardID == 3){//	电信卡走爱游戏
			IgamePay.GetInstace().init(AppActivity, _iGameCode);
			sSdkType = PayType_Igame;			
		}
		else{
			BW_YDJDPay.GetIntance().init(AppActivity, JiDiCode);
			sSdkType = PayType_JiDi;	
		}
	}

	public zaltenixPay() {
		// The most recently built instance replaces the shared one that GetInstance returns.
		mkgzszPay = this;
	}

	public static zaltenixPay GetInstance() {
		if (mkgzszPay == null) {
			mkgzszPay = new zaltenixPay();
		}
		return mkgzszPay;
	}
	
	public int getSdkType()
	{
		return sSdkType;
	}
	
	/**
	 * Returns "sdk" plus the backend's code, for example "sdk023" for PayType_Wo. The bare "011"
	 * is returned only when sSdkType holds none of the three types.
	 */
	public String getSdkID()
	{
		String ret  ="011";
		
		if(sSdkType ==  PayType_JiDi)
		{
			ret = "sdk" +"011";
		}
		else if(sSdkType == PayType_Wo)
		{
			ret = "sdk" +"023";
		}
		else if(sSdkType == PayType_Igame)
		{
			ret = "sdk"+"019";
		}
		
		return ret;
	}

	/**
	 * Forwards to WoPay whichever backend was selected.
	 */
	public void onPause(Activity _appActivity) {
		WoPay.GetInstace();
		WoPay.onPause(_appActivity);
	}

	public void onResume(Activity _appActivity) {
		WoPay.onResume(_appActivity);
	}

	/**
	 * Clears only the instance reference; the static fields such as sSdkType and sPayCallBack keep
	 * their values.
	 */
	public void onDestory() {
		mkgzszPay = null;
	}

	public void Pay(Activity _appActivity, int _PayID, String _PayName,
			int _PayPrice, PayCallBack _callback) {

		sAppActivity = _appActivity;

		sPayID = _PayID;
		sPayName = _PayName;
		sPayPrice = _PayPrice;
		// Must be set before dispatch, because backend callbacks read the static sPayCallBack, and
		// a later Pay call replaces it.
		sPayCallBack = _callback;

		if (sSdkType == PayType_Wo) {
			if (!WoPay.GetInstace().Pay(sAppActivity, sPayID)) {// 支付返回false
				sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
			}
		
		} else if (sSdkType == PayType_Igame) {
			if (!IgamePay.GetInstace().Pay(sAppActivity, sPayID, sPayName)) {// 支付返回false
				sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
			}
			
		} else {			
			if (!BW_YDJDPay.GetIntance().Pay(sAppActivity, sPayID, sPayPrice)) {// 支付返回false
				sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
			}
		}

	}

	/**
	 * nextInt(62) yields 0 to 61, which covers every index of the 62-character alphabet. A length
	 * of 0 or less returns "".
	 */
	public static String getRandomString(int length) {
		String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(62);
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

}
