/*
 * Bridges the native game code and the Android layer. Native code calls the public static methods
 * here (pay, exit, login, HTTP), and they are turned into Messages for the Handler stored by init,
 * so the actual work runs on that Handler's thread. Results come back to native code through the
 * native methods declared here: PayCallBack sorts payment states into PayS, PayC or PayF, and HTTP
 * replies go back as Handler messages carrying the request tag. init must run before any other
 * method, because every method reads mAppActivity or mHandler.
 */
package com.obdato.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaltenix.doulong.AppActivity;
import com.qualeza.filter.SensitivewordFilter;
import com.qualeza.publictools.Tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

public class JniTestHelper {
	/**
	 * Set only by init; shared by every static method here, so the helper serves one activity and
	 * one handler at a time.
	 */
	private static AppActivity mAppActivity;
	private static Handler mHandler;

	/**
	 * Must be called before native code calls in; otherwise obtainMessage below runs on a null
	 * mHandler and throws.
	 */
	public static void init(AppActivity _AppActivity, Handler handler) {

		mAppActivity = _AppActivity;
		mHandler = handler;
	}

	public static boolean checkInternet() {
		return Tools.GetInstance().check_Internet(mAppActivity);
	}
	
	/**
	 * Only posts a request and returns at once; the payment result comes back later through
	 * PayCallBack. _id goes in i0, _price in i1 and smsName in str0 of the message object.
	 */
	public static void Pay(int _id,int _price,String smsName,int isOnshop){
		
		Message msg = mHandler.obtainMessage();
		msg.what = AppActivity.mHandler_What_Pay;
		DialogMessage dm = new DialogMessage();
		dm.i0 = _id;
		dm.i1 = _price;
		dm.str0 = smsName;
		
		msg.obj = dm;
		msg.sendToTarget();
	}
	
	public static void ExitTip() {
		Message msg = mHandler.obtainMessage();
		msg.what = AppActivity.mHandler_What_Exit;
		msg.sendToTarget();
	}
	
	/**
	 * Builds a new filter on every call. Returns "0" when nothing is matched; otherwise it returns
	 * the Set's toString form, so a single hit "x" comes back as "[x]". Callers must therefore
	 * treat the exact string "0" as a clean result.
	 */
	public static String strFilter(String str){//非法字符检查
		
		SensitivewordFilter filter = new SensitivewordFilter(mAppActivity);
		System.out.println("待检测语句字数："+str);
		Set<String> set = filter.getSensitiveWord(str, 1);
		if(set.size()>0){
			return set.toString();
		}else{
			return "0";
		}
	}
	
	public static void moreGame(){}

	public static void loginXiaoMi(){
		Message msg = mHandler.obtainMessage();
		msg.what = AppActivity.mHandler_What_loginXiaoMi;
		msg.sendToTarget();
	}
	 

	/*以下为友盟统计-------------------------------------------------------------*/
	private static  void  UM_startLevel(int id) {

	}

	private static  void  UM_failLevel(int id) {

	}

	private static  void  UM_finishLevel(int id) {

	}

	private static  void  UM_pay(int id,int price,String Name ) {//笔数

	}

	private static  void  UM_pay_S(int id,int price,String Name ){//成功

	};

	private static  void  UM_pay_F(int id,int price,String Name ){//失败

	};


	private static  void  UM_GetGod(int num,String wayID) {//获取魔晶

	}

	private static  void  UM_UseGod(int num,String wayID) {//使用魔晶

	}

	private static  void  UM_GetOtherGood(int id,int num,String wayID) {//获得其他宝石

	}

	private static  void  UM_UseOtherGood(int id,int num,String wayID) {//使用其他宝石

	}

	private static  void  UM_Event(int id) {//点击事件

	}
	
	/**
	 * Declared native and implemented in the loaded native library; calling any of them before
	 * that library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void SetAboutString(String about);
	public static native void SetHelpString(String help);
	public static native void SetAppSignMD5(String strMD5);
	public static native void exitApp();
	public static native void SetSound(boolean isOpen);
	public static native void SetisHasMoreGame( boolean ishas );
	public static native void SetmPayButtonLv( int payButtonLv);
	public static native void SetmPayPriceLv(int payPriceLv);
	public static native void SetmPayUILv(int payUILv);
	public static native void SetisHasXsPacks( boolean ishasXsPacks );
	public static native void setUserID( String strumid);
	public static native void setAreaCode(String strAreaCode);
	public static native void setCountyCode(String strCountyCode);
	public static native void onPause();
	/**
	 * Entry for HTTP requests from native code. The body arrives as raw bytes and is decoded with
	 * the platform default charset before it is queued with the tag and address. This method sends
	 * nothing itself; it only posts a message to the handler.
	 */
	public static  void zsz_Http(String tag, String adress_Http, byte[] strJson ) {
		Log.v("http","zsz_HttpstrJsonlen="+strJson.length);
		String jsonString = new String(strJson);//UTF-8
		Log.v("http","zsz_HttpstrJson="+jsonString);
		
		Message msg = mHandler.obtainMessage();
		msg.what = AppActivity.mHandler_What_Http;
		DialogMessage dm = new DialogMessage();
		dm.str0 = tag;
		dm.str1 = adress_Http;
		dm.str2 = jsonString;
		msg.obj = dm;
		msg.sendToTarget();
	}

	/**
	 * Turns a payment state into one of three native callbacks. Success goes to PayS and failure
	 * to PayF. Cancel and "no support" both go to PayC. Any unrecognized state falls through to
	 * PayF, so native code always gets exactly one callback.
	 */
	public static void PayCallBack(int states) {

		if (states == AppActivity.mHandler_What_Pay_S) {
			PayS();
		} else if (states == AppActivity.mHandler_What_Pay_F) {
			PayF();
		} else if (states == AppActivity.mHandler_What_Pay_C || states == AppActivity.mHandler_What_Pay_NoSupport) {
			PayC();

		} else {
			PayF();

		}

	}


	public static native void PayS();
	public static native void PayC();
	public static native void PayF();
	public static native  void zszHttpCallBack(String tag,String str_recv);
	/**
	 * Runs a blocking POST on a new thread so the caller never waits on the network. The reply, or
	 * "" on any failure, is always posted back under the same tag, so a request can never go
	 * unanswered.
	 */
	public static void SendRequest(String _tag,String _adress_Http,String _strJson){
		Log.v("http","SendRequest");
		
		final String tag = _tag;
		final String adress_Http = _adress_Http;
		final String strJson = _strJson;
		
		// A new thread is started for each call; several requests can run at the same time, and
		// their replies can arrive in any order.
		new Thread(new Runnable() { 
	        @Override 
	        public void run() { 	
	        	String returnLine = "";
	        	HttpURLConnection connection = null;
	        	try{
	    			Log.v("http","**************开始http通讯**************");
	    			Log.v("http","**************调用的接口地址为**************"+adress_Http);
	    			Log.v("http","**************请求发送的数据为**************"+strJson);
	    			/*
	    			◎将请求参数写入url对应的网络输出流。
	    			故我们需要将connection对象的DoOuput属性设置为true（需要向网络写入参数，原因就在于此），从网络读入返回内容的DoInput属性设置为true
	    			*/
	     		    URL my_url = new URL(adress_Http);
	     		    
	     		    connection = (HttpURLConnection) my_url.openConnection();
	     		    connection.setDoOutput(true);
	     		    connection.setDoInput(true);
	     			// POST is needed because the request body is written to the output stream.
	     			connection.setRequestMethod("POST"); //如果是GET的话就会报错（没有写入流）
	     			connection.setUseCaches(false);
	     			connection.setInstanceFollowRedirects(true);
	     			connection.setRequestProperty("Content-Type", "text/html"); //设置发送请求的协议
	     			// Each of the two timeouts is 5000 ms, so a stalled server makes the request
	     			// fail after about 5 s of connecting or 5 s without read data. It is then
	     			// answered with "".
	     			connection.setConnectTimeout(5000);
	     			connection.setReadTimeout(5000);
	     			connection.connect();
	     			//向网络输出流写入请求的数据
	     			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
	     			
	     			Log.v("http","strJson.getBytes");
	     			// getBytes() with no argument uses the platform default charset, while the
	     			// reply below is decoded as gb2312.
	     			byte[] content = strJson.getBytes();
	     			Log.v("http","strJson.getBytes_over");
	     			out.write(content, 0, content.length);
	     			out.flush();
	     			out.close();
	     			Log.v("http","flush date and close");
	     			//以下是读取返回结果，可能需要修改 gb2312
	     			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"gb2312"));
	     			
	     			Log.v("http","BufferedReader new end");
	     			String line ;
	     			Log.v("http","Contents of post request start");
	     			// readLine removes line terminators and lines are joined directly, so a
	     			// two-line reply "a\nb" becomes "ab".
	     			while((line = reader.readLine()) != null)
	     			{
	     				returnLine += line;
	     				Log.v("http",line);
	     			}
	     			Log.v("http","Contents of post request ends");
	     			reader.close();
	     			connection.disconnect();
	     			
	     			Log.v("http","========返回的结果的为========"+returnLine);
	        	}
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
	        		// Any exception, including a partial read, replaces the whole reply with "",
	        		// so the callback cannot tell an error from an empty body.
	        		returnLine = "";
	        	}
	        	finally
	        	{
	        		if (connection != null) connection.disconnect();
	        	}
	        	
	        	// Reached on both success and failure, so exactly one HttpCallBack message is sent
	        	// for each request.
	        	Message msg = mHandler.obtainMessage();
				msg.what = AppActivity.mHandler_What_HttpCallBack;
				DialogMessage dm = new DialogMessage();
				dm.str0 = tag;
				dm.str1 = returnLine;
				msg.obj = dm;
				msg.sendToTarget();
				
	        }
	     }).start(); 

	}
}
