/*
 * Fetches three pay-dialog levels for a game, channel and sdk id and hands them to the game.
 * GetPayDialogMode builds the JSON body on the caller's thread and POSTs it from a new thread. It
 * then posts the answer's three integers to the main looper for JniTestHelper's setters. Any
 * failure is logged, and the game's levels stay as they were.
 */
package com.zaltenix.doulong;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obdato.jni.JniTestHelper;
import com.zaltenix.Pay.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PayConfigTools {
	static PayConfigTools mPayConfigTools = null;

	public static PayConfigTools getInstance() {
		if (mPayConfigTools == null) {
			mPayConfigTools = new PayConfigTools();
		}
		return mPayConfigTools;
	}

	// 向支付配置服务器要这个游戏、渠道、sdk的支付界面等级，拿到后在主线程交给游戏；失败时不改
	public void GetPayDialogMode(Context _context, String _gameId, String _channelId, String _sdkId) {
		final String adress = _context.getString(R.string.payconfig_url);
		final String request;
		try {
			request = new JSONObject().put("gameId", _gameId).put("channelId", _channelId)
					.put("sdkId", _sdkId).toString();
		} catch (Exception e) {
			// If the body can't be built, no thread starts and nothing is logged.
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(adress).openConnection();
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					// Five-second connect and read limits bound the worker's wait, so an
					// unreachable server ends in the catch.
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					OutputStream out = connection.getOutputStream();
					out.write(request.getBytes("UTF-8"));
					out.close();
					// A non-2xx status makes getInputStream throw, so a 404 also ends in the
					// catch.
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							connection.getInputStream(), "UTF-8"));
					StringBuilder answer = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						answer.append(line);
					}
					reader.close();
					final JSONObject json = new JSONObject(answer.toString());
					// getInt throws on a missing or non-numeric key before anything is posted, so
					// the game gets all three levels or none.
					final int uiLv = json.getInt("payUILv");
					final int buttonLv = json.getInt("payButtonLv");
					final int priceLv = json.getInt("payPriceLv");
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							JniTestHelper.SetmPayUILv(uiLv);
							JniTestHelper.SetmPayButtonLv(buttonLv);
							JniTestHelper.SetmPayPriceLv(priceLv);
						}
					});
				} catch (Exception e) {
					Log.v("payconfig", "pay dialog mode not read: " + e);
				} finally {
					if (connection != null) connection.disconnect();
				}
			}
		}).start();
	}
}
