/*
 * Reads device, SIM, package-signature and network facts from Android system services, giving
 * fallback values where it catches failures. GetInstance lazily makes one shared instance that
 * holds no state, so the methods need no call order. getTelephony supplies the TelephonyManager
 * that the phone readers use.
 */
package com.qualeza.publictools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zaltenix.Pay.zaltenixPay;

import java.security.MessageDigest;

public class Tools {
	static Tools mTools = null;

	public static Tools GetInstance() {
		if (mTools == null) {
			mTools = new Tools();
		}
		return mTools;
	}

	// 包的第一个签名证书的MD5（十六进制），没有签名时返回""
	public String getSign(Context _context, String _packageName) {
		try {
			PackageInfo info = _context.getPackageManager().getPackageInfo(_packageName,
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			byte[] md5 = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				// %02x on a byte gives two lowercase hex digits even when the byte is negative, so
				// the 16-byte digest becomes 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 能读到设备号就用设备号，否则用前缀加len位随机字母数字
	public String get_DeviceId(Context _context, String _prefix, int _len) {
		String id = null;
		try {
			id = getTelephony(_context).getDeviceId();
		} catch (Exception e) {
			AndroidUtil.log("get_DeviceId:" + e);
		}
		if (id != null && id.length() > 0) {
			return id;
		}
		// An empty or unreadable id gives the prefix plus getRandomString(_len), so without a
		// device id the result can change between calls.
		return _prefix + zaltenixPay.getRandomString(_len);
	}

	// 省份代码：ICCID的第9、10位（移动的编号），读不到时返回"0"
	public String get_provinceId(Context _context) {
		String iccid = null;
		try {
			iccid = getTelephony(_context).getSimSerialNumber();
		} catch (Exception e) {
			AndroidUtil.log("get_provinceId:" + e);
		}
		if (iccid == null || iccid.length() < 10) {
			return "0";
		}
		// These are characters 9 and 10 of the serial: 8986000831234567890 gives 31.
		return iccid.substring(8, 10);
	}

	// 移动=1，联通=2，电信=3，无卡或其他=-1
	public int get_SimCardType(Context _context) {
		// Unlike the readers above, nothing here is caught, so a failed read reaches the caller.
		String op = getTelephony(_context).getSimOperator();
		if (op == null) {
			return -1;
		}
		// An empty operator string falls to default and gives -1.
		switch (op) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return 1;
		case "46001": case "46006": case "46009":
			return 2;
		case "46003": case "46005": case "46011":
			return 3;
		default:
			return -1;
		}
	}

	public boolean check_Internet(Context _context) {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	TelephonyManager getTelephony(Context _context) {
		return (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
