/*
 * Translates an incoming game id and channel id through two static lookup tables and passes the
 * combined result to Zzx.init. Both tables start with built-in pairs, and readData adds pairs from
 * the JSON asset gamechannel.zxt, whose text getJson reads. init loads the asset first, then looks
 * up both ids, using the default keys for any id missing from its table.
 */
package com.qualeza.public_LF;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.game.zzx.dzz.Zzx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LFAD {

	static String DEF_GAME_KEY = "";
	/**
	 * Built-in game pairs; readData adds to this shared static map and overwrites any key the
	 * asset repeats.
	 */
	static Map<String, String> GameKeyMap = new HashMap<String, String>() {
		{
			put("k1", "58");
			put("k6", "555");
			put("k8", "556");
			put("g8", "22");
		}

	};

	// 渠道表
	static String DEF_ChannelKey = "";
	/**
	 * Built-in channel pairs, extended and overwritten by readData in the same way as the game
	 * table.
	 */
	static Map<String, String> ChannelKeyMap = new HashMap<String, String>() {
		{
			put("187", "45");
			put("186", "46");
			put("189", "47");
			put("188", "48");
			put("05", "61");
			put("120", "2");
			put("254", "270");
			put("65", "7");
			put("335", "88");
			put("62", "5");
			put("82", "63");
			put("63", "1");
			put("280", "67");
			put("40", "62");
		}
	};

	// Adds the game and channel mappings listed in the asset file to the tables above.
	public static void readData(Context _context) throws JSONException {
		// If the asset can't be opened, getJson returns what it gathered, and an empty or partial
		// string makes this constructor throw JSONException, which init catches.
		String jsonString = getJson(_context, "gamechannel.zxt");
		JSONObject json = new JSONObject(jsonString);
		JSONArray jsonArray = null;
		JSONObject user = null;
		String FKID = null;
		String LFID = null;
		int addnum = 0;

		// gameid
		jsonArray = json.getJSONArray("gameid");

		for (int i = 0; i < jsonArray.length(); i++) {
			user = (JSONObject) jsonArray.get(i);
			// get throws JSONException when "fk" or "lf" is absent, ending the load; pairs already
			// put stay in the map.
			FKID = (String) user.get("fk");
			LFID = (String) user.get("lf");
			GameKeyMap.put(FKID, LFID);
			addnum++;
			Log.v("zsz", "set success 添加游戏：" + FKID + "=" + LFID);
		}

		addnum = 0;

		// channel
		jsonArray = json.getJSONArray("channel");

		for (int i = 0; i < jsonArray.length(); i++) {
			user = (JSONObject) jsonArray.get(i);
			FKID = (String) user.get("fk");
			LFID = (String) user.get("lf");
			ChannelKeyMap.put(FKID, LFID);
			addnum++;
			Log.v("zsz", "set success 添加渠道：" + FKID + "=" + LFID);
		}

	}

	public static String getJson(Context _context, String fileName) {

		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = _context.getAssets();
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(
				assetManager.open(fileName)))) {
			String line;
			while ((line = bf.readLine()) != null) {
				// Line breaks are dropped, but JSON treats them only as whitespace between tokens,
				// so parsing is unaffected.
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	public static void init(Context _context, String FKGameID, String FKChannelID) {

		try {
			// Runs on every init call, so a repeated call reloads the asset into the same static
			// maps.
			readData(_context);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.v("zsz", "set success 读取文件失败");

		}

		Log.v("zsz", "set success FKGameID=" + FKGameID + "   FKChannelID="
				+ FKChannelID);

		String game = null;
		String channe = null;
		game = GameKeyMap.get(FKGameID);
		channe = ChannelKeyMap.get(FKChannelID);
		if (game == null) {
			Log.v("zsz", "set success 但 游戏ID没有正确传入");
			game = DEF_GAME_KEY;
		}
		if (channe == null) {
			Log.v("zsz", "set success 但 渠道ID没有正确传入");
			channe = DEF_ChannelKey;
		}
		// For example, "k6" and "63" give "guohuiAppId555_ChannelId1" unless the asset remaps
		// them.
		String game_channe = "guohuiAppId" + game + "_ChannelId" + channe;

		Zzx.init(_context, "guohui", game_channe);

		Log.v("zsz", "set success 使用：" + game_channe);

	}
}
