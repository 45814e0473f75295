/*
 * Hosts the cocos2d-x game and links it to Java-side payment, analytics and ad libraries, reading
 * channel settings from resources during onCreate. A single Handler carries every exchange with
 * native code. It is handed to JniTestHelper.init, and its message codes route payment requests,
 * payment results, exit prompts and HTTP requests back and forth through JniTestHelper. The user
 * ID and area code are either restored from the "SP" preferences or fetched on first launch. In
 * both cases intGamedefine then saves them and pushes them, with the About and help text, to
 * native code. A screen wake lock is held from onResume to onPause.
 */
package com.zaltenix.doulong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.obdato.jni.DialogMessage;
import com.obdato.jni.JniTestHelper;
import com.zaltenix.Pay.PayCallBack;
import com.zaltenix.Pay.R;
import com.zaltenix.Pay.zaltenixPay;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.qualeza.public_LF.LFAD;
import com.qualeza.publictools.AndroidUtil;
import com.qualeza.publictools.Tools;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{
	
	/**
	 * Set to this in onCreate and used as the Context inside the anonymous Handler and callbacks,
	 * so it is null until onCreate runs.
	 */
	AppActivity mAppActivity = null;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so each acquire is paired
	 * with the release of the same foreground period.
	 */
	PowerManager.WakeLock mWakeLock;
	
	/**
	 * These statics are overwritten in onCreate from resources, the package signature and the
	 * package version; the initializers only hold until then.
	 */
	static int igame_channel_id;
	static String AppSignMD5 = "";
	static String AppName = "";
	static String versionName = "";
	static String GameId = "f4";
	static String ChannelId = "00";
	static String ChannelName = "00";
	static String PhoneNum = "0";
	
	/**
	 * Chooses the exit path: true uses GameInterface.exit, false shows this activity's own confirm
	 * dialog.
	 */
	static boolean IsJDExit = true;
	/**
	 * "0" means not set; initDataByCunDang treats "0" in either field as no saved data.
	 */
	String mUserID = "0";
	String mAreaCode = "0";
	String mCountryCode = "CN";
	
	/**
	 * The three tables share keys 0 to 20 and are handed together to zaltenixPay.init. For
	 * example, key 3 maps to "004" here and in WoshopCode, and to "TOOL4" in IgameCode.
	 */
	static Map<Integer,String> YDJDCode = new HashMap<Integer,String>(){
		{
			put(0, "001");
			put(1, "002");
			put(2, "003");
			put(3, "004");
			put(4, "005");
			put(5, "006");
			put(6, "007");
			put(7, "008");
			put(8, "009");
			put(9, "010");
			put(10, "011");
			put(11, "012");
			put(12, "013");
			put(13, "014");
			put(14, "015");
			put(15, "016");
			put(16, "017");
			put(17, "018");
			put(18, "019");
			put(19, "020");
			put(20, "021");
		}
	};
	
	static Map<Integer,String> WoshopCode = new HashMap<Integer,String>(){
		{
			put(0, "001");
			put(1, "002");
			put(2, "003");
			put(3, "004");
			put(4, "005");
			put(5, "006");
			put(6, "007");
			put(7, "008");
			put(8, "009");
			put(9, "010");
			put(10, "011");
			put(11, "012");
			put(12, "013");
			put(13, "014");
			put(14, "015");
			put(15, "016");
			put(16, "017");
			put(17, "018");
			put(18, "019");
			put(19, "020");
			put(20, "021");
		}
	};
	
	static Map<Integer,String> IgameCode = new HashMap<Integer,String>(){
		{
			put(0, "TOOL1");
			put(1, "TOOL2");
			put(2, "TOOL3");
			put(3, "TOOL4");
			put(4, "TOOL5");
			put(5, "TOOL6");
			put(6, "TOOL7");
			put(7, "TOOL8");
			put(8, "TOOL9");
			put(9, "TOOL10");
			put(10, "TOOL11");
			put(11, "TOOL12");
			put(12, "TOOL13");
			put(13, "TOOL14");
			put(14, "TOOL15");
			put(15, "TOOL16");
			put(16, "TOOL17");
			put(17, "TOOL18");
			put(18, "TOOL19");
			put(19, "TOOL20");
			put(20, "TOOL21");
		}
	};
	
	/**
	 * Message codes for mHandler. Codes 2 to 5 are passed unchanged to JniTestHelper.PayCallBack,
	 * so renumbering them changes what native code receives.
	 */
	public static final int mHandler_What_InitData_END = 0;
	public static final int mHandler_What_Pay = 1;
	public static final int mHandler_What_Pay_S = 2;
	public static final int mHandler_What_Pay_F = 3;
	public static final int mHandler_What_Pay_C = 4;
	public static final int mHandler_What_Pay_NoSupport = 5;
	public static final int mHandler_What_Exit = 6;
	public static final int mHandler_What_Http = 7;
	public static final int mHandler_What_HttpCallBack = 8;
	public static final int mHandler_What_loginXiaoMi = 9;
	
	/**
	 * If set, it is cancelled and cleared when the InitData_END message is handled.
	 */
	ProgressDialog AreaCode_Ing = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while held.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "papaleidian");
		
		mAppActivity = this;
		// mHandler already exists here because field initializers run before onCreate.
		JniTestHelper.init(this,mHandler);

		AppName = getResources().getString(R.string.app_name);
		GameId = getResources().getString(com.zaltenix.doulong.lenovo.R.string.GameId);
		ChannelId = getResources().getString(com.zaltenix.doulong.lenovo.R.string.ChannelId);
		ChannelName = getResources().getString(com.zaltenix.doulong.lenovo.R.string.channelname);
		igame_channel_id = getResources().getInteger(com.zaltenix.doulong.lenovo.R.integer.igame_channel_id);
		
		// Kept for intGamedefine, which passes it to native code.
		AppSignMD5 = Tools.GetInstance().getSign(this, this.getPackageName());
		
		try {
			// On lookup failure the version falls back to "v1.0", which then appears in the About
			// string.
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "v1.0";
			e.printStackTrace();
		}
		// getSdkID is read further down only after this init call.
		zaltenixPay.GetInstance().init(this,AppName,GameId,ChannelId,YDJDCode,WoshopCode,IgameCode);
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", ChannelName);
		// The analytics account is keyed by the analytics device ID and marked anonymous.
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);

		// With saved data, intGamedefine runs right now inside onCreate; otherwise the
		// first-launch path defers it to a Handler message.
		if(!initDataByCunDang()){
			initDataByFirst();
		}

		JniTestHelper.SetmPayUILv(1);
		JniTestHelper.SetmPayButtonLv(1);
		JniTestHelper.SetmPayPriceLv(1);
		PayConfigTools.getInstance().GetPayDialogMode(this,getResources().getString(com.zaltenix.doulong.lenovo.R.string.GameId),getResources().getString(com.zaltenix.doulong.lenovo.R.string.ChannelId),zaltenixPay.GetInstance().getSdkID());
		
		LFAD.init(this, GameId, ChannelId);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
		mWakeLock.acquire();
		zaltenixPay.GetInstance().onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
		mWakeLock.release();
		zaltenixPay.GetInstance().onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		zaltenixPay.GetInstance().onDestory();
	}
	
	/**
	 * Turns a payment result into a Handler message. Any result other than success, no-support or
	 * cancel is sent as a failure. Each message carries an empty DialogMessage.
	 */
	private PayCallBack mPayCallBack = new PayCallBack(){
		@Override
		public void PayCallback(int _payRet) {
			if(_payRet == zaltenixPay.Pay_Success){
				Message msg = mHandler.obtainMessage();
				msg.what=mHandler_What_Pay_S;
				DialogMessage dm=new DialogMessage();
				msg.obj=dm;
				msg.sendToTarget();
			}else if(_payRet == zaltenixPay.Pay_NoSupport){
				Message msg = mHandler.obtainMessage();
				msg.what=mHandler_What_Pay_NoSupport;
				DialogMessage dm=new DialogMessage();
				msg.obj=dm;
				msg.sendToTarget();
			}else if(_payRet == zaltenixPay.Pay_Cancel){
				Message msg = mHandler.obtainMessage();
				msg.what=mHandler_What_Pay_C;
				DialogMessage dm=new DialogMessage();
				msg.obj=dm;
				msg.sendToTarget();
			}else{
				Message msg = mHandler.obtainMessage();
				msg.what=mHandler_What_Pay_F;
				DialogMessage dm=new DialogMessage();
				msg.obj=dm;
				msg.sendToTarget();
			}
		}};
		
		/**
		 * Returns true only when both stored values differ from "0". For example, a stored user ID
		 * "abc" with area code "0" gives false, and the first-launch path runs again.
		 */
		protected boolean initDataByCunDang(){
	    	boolean _ret = false;
			SharedPreferences sp=mAppActivity.getSharedPreferences("SP", Context.MODE_PRIVATE);
			mUserID=sp.getString("STRING_USERID", "0");
			mAreaCode=sp.getString("STRING_AREACODE", "0");
			if(!mAreaCode.equals("0") && !mUserID.equals("0")){
				intGamedefine();
				_ret = true;
			}
			
			return _ret;
		}

		/**
		 * Posts InitData_END instead of calling intGamedefine, so the save-and-push step runs on
		 * the handler's looper after the current callback returns.
		 */
		protected void initDataByFirst(){
			mUserID = Tools.GetInstance().get_DeviceId(mAppActivity,"doulong",5);

			mAreaCode = Tools.GetInstance().get_provinceId(mAppActivity);
			mHandler.sendEmptyMessage(mHandler_What_InitData_END);
		}


	    /**
	     * Built with the no-argument constructor, so it is bound to the looper of the thread
	     * creating the activity. Every case casts msg.obj to DialogMessage, so obj must be null or
	     * that type.
	     */
	    private Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) 
			{
				int mWhat = msg.what;
				DialogMessage dm = (DialogMessage)msg.obj;
				switch(mWhat){
					case mHandler_What_InitData_END:{
						AndroidUtil.log("mHandler_What_InitData_END");
						if(AreaCode_Ing!=null){
							AreaCode_Ing.cancel();
							AndroidUtil.log("AreaCode_Ing=null");
							AreaCode_Ing = null;
						}
						AndroidUtil.log("intGamedefine");
						intGamedefine();
						break;
					}
					// Reads the payment id from i0, the value from i1 and an extra parameter from
					// str0. A null payload is answered with a failure result instead.
					case mHandler_What_Pay:{
						//从c++传过来的
						if(dm==null){
							//返回失败消息
							mHandler.sendEmptyMessage(mHandler_What_Pay_F);
							break;
						}
						int _payid = dm.i0;
						int _payvalue = dm.i1;
						String _csParam = dm.str0;
						zaltenixPay.GetInstance().Pay(mAppActivity, _payid, _csParam, _payvalue, mPayCallBack);
						break;
					}
					// All four results share one path: no-support also shows a toast, then the
					// message code itself is forwarded to native code.
					case mHandler_What_Pay_S:
					case mHandler_What_Pay_F:
					case mHandler_What_Pay_C:
					case mHandler_What_Pay_NoSupport:{
						//回调到c++
						if(mWhat == mHandler_What_Pay_NoSupport){
							Toast.makeText(mAppActivity, "暂不支持您的sim支付",Toast.LENGTH_SHORT).show();
						}
						JniTestHelper.PayCallBack(mWhat);
						break;
					}
					// Both branches finish through JniTestHelper.exitApp only on confirmation;
					// cancel just closes the prompt.
					case mHandler_What_Exit:
						if(IsJDExit){
							GameInterface.exit(mAppActivity, new GameInterface.GameExitCallback() {
							    public void onConfirmExit() {
							    	JniTestHelper.exitApp();
							    }

							    public void onCancelExit() {
							    }
							});
						}else{
							new AlertDialog.Builder(mAppActivity).setTitle("提示").setMessage("确认退出吗？")
				        	  .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener()
				        	  {
				        	   public void onClick(final DialogInterface dialog, int which)
				        	   {
				        	    dialog.dismiss();
				        	   }
				        	  }).setPositiveButton("确认", new android.content.DialogInterface.OnClickListener()
				        	  {
				        	   public void onClick(final DialogInterface dialog, int which)
				        	   {
				        	    dialog.dismiss();
				        	    JniTestHelper.exitApp();
				        	   }
				        	  }).create().show();
						}
				        break;
					// Forwards three strings from the payload, so this message needs a non-null
					// DialogMessage.
					case mHandler_What_Http:
						Log.v("http", "zsz_Http_mHandler");
						JniTestHelper.SendRequest(dm.str0, dm.str1, dm.str2);
					break;
					// Also needs a non-null payload; str0 and str1 are passed back to native code.
					case mHandler_What_HttpCallBack:
						JniTestHelper.zszHttpCallBack(dm.str0, dm.str1);
					break;
				}
			}
		};
	
	/**
	 * Saves the current IDs with a synchronous commit, so the next launch takes the
	 * initDataByCunDang path. It then pushes the About and help text, a new-player pack flag that
	 * is always true, the user ID, country code "CN", area code and signature to native code.
	 */
	private void intGamedefine(){
		Log.v("papa", "intGamedefine");
		SharedPreferences sp=mAppActivity.getSharedPreferences("SP", Context.MODE_PRIVATE);
    	SharedPreferences.Editor e=sp.edit();
      	e.putString("STRING_USERID", mUserID);
      	e.putString("STRING_AREACODE", mAreaCode);
    	e.commit();
    	
		String AboutString="名称："+AppName+"\n版本："+versionName+"\n类型：飞行射击";
		JniTestHelper.SetAboutString(AboutString);
		String HelpString="拖东战机控制战机上下左右移动 \n\n点击左下角技能按钮使用量子核弹 \n\n点击左上角暂停按钮暂停游戏进入系统选择菜单";
		JniTestHelper.SetHelpString(HelpString);
		
		boolean hasXSRecruit=true;
		JniTestHelper.SetisHasXsPacks(hasXSRecruit);
			
		JniTestHelper.setUserID(mUserID);
		Log.v("papa", "mUserID="+mUserID);
		JniTestHelper.setCountyCode(mCountryCode);
		JniTestHelper.setAreaCode(mAreaCode);
		Log.v("papa", "mAreaCode="+mAreaCode);
		JniTestHelper.SetAppSignMD5(AppSignMD5);
		Log.v("papa", "AppSignMD5="+AppSignMD5);
	}
	
}
