/*
 * Checks what AppActivity hands the game at launch and which ids it saves. Each test either seeds
 * the SP preferences or fakes the signature, device id and SIM serial before launch, then uses
 * last to read the latest value each setter received. Other tests cover the pay levels from
 * PayConfigServer, the ids the ad SDK starts with, and the wake lock across pause and resume.
 */
package com.zaltenix.doulong;

import static com.obdato.nativegame.ShadowJniTestHelper.last;
import static com.obdato.nativegame.ShadowJniTestHelper.received;
import static com.obdato.nativegame.GameStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.game.zzx.dzz.Zzx;
import com.obdato.nativegame.GameStart;
import com.obdato.nativegame.PayConfigServer;
import com.qualeza.public_LF.LFAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * AppActivity saves the user id and area code here, under STRING_USERID and STRING_AREACODE.
	 */
	SharedPreferences sp = app.getSharedPreferences("SP", Context.MODE_PRIVATE);

	@Test
	public void firstLaunchHandsTheGameItsDataAndSavesTheIds() {
		// One signature made of the bytes 1, 2, 3 gives the MD5 asserted below.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		// Granting the phone-state permission lets the shadowed device id and SIM serial reads
		// succeed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId("861234567890123");
		shadowOf(tm).setSimSerialNumber("8986000831234567890");
		launch();

		assertTrue(last("SetAboutString").contains("斗龙战机"));
		assertTrue(last("SetAboutString").contains("1.0"));
		assertTrue(last("SetHelpString").length() > 0);
		assertEquals("true", last("SetisHasXsPacks"));
		assertEquals("861234567890123", last("setUserID"));
		assertEquals("CN", last("setCountyCode"));
		// The area code is the SIM serial's ninth and tenth characters.
		assertEquals("31", last("setAreaCode"));
		assertEquals("5289df737df57326fcdd22597afb1fac", last("SetAppSignMD5"));
		assertEquals("861234567890123", sp.getString("STRING_USERID", null));
		assertEquals("31", sp.getString("STRING_AREACODE", null));
	}

	@Test
	public void laterLaunchRestoresTheSavedIds() {
		// commit writes before it returns, so launch sees these values.
		sp.edit().putString("STRING_USERID", "u42").putString("STRING_AREACODE", "15").commit();
		launch();
		assertEquals("u42", last("setUserID"));
		assertEquals("15", last("setAreaCode"));
	}

	@Test
	public void savedZeroForEitherIdFallsBackToTheFirstRun() {
		// A saved area code of "0" discards the saved user id as well.
		sp.edit().putString("STRING_USERID", "u42").putString("STRING_AREACODE", "0").commit();
		launch();
		// no readable device id or SIM serial: a made-up user id and area "0"
		assertTrue(last("setUserID").matches("doulong[a-zA-Z0-9]{5}"));
		assertEquals("0", last("setAreaCode"));
	}

	@Test
	public void payLevelsFromTheServerReachTheGame() throws Exception {
		PayConfigServer server = GameStart.startPayConfigServer();
		try {
			launch();
			// The levels arrive from a background thread, so the test waits for the game to
			// receive them.
			GameStart.waitForGame(3000);
		} finally {
			server.stop();
		}
		assertEquals("2", last("SetmPayUILv"));
		assertEquals("3", last("SetmPayButtonLv"));
		assertEquals("1", last("SetmPayPriceLv"));
	}

	@Test
	public void payLevelsStayAtDefaultsWhenTheServerIsDownOrKnowsNoKey() throws Exception {
		launch();
		GameStart.waitForGame(1000);
		// Launch ran with no server, so the one SetmPayUILv call counted below did not come from
		// it. The request here names ids the server's table lacks, and it adds no call.
		PayConfigServer server = GameStart.startPayConfigServer();
		try {
			PayConfigTools.getInstance().GetPayDialogMode(app, "zz", "00", "sdk011");
			GameStart.waitForGame(1000);
		} finally {
			server.stop();
		}
		assertEquals(1, received.stream().filter(c -> c.startsWith("SetmPayUILv")).count());
		assertEquals("1", last("SetmPayUILv"));
	}

	@Test
	public void adSdkStartsWithIdsMappedThroughTheAsset() {
		launch();
		assertEquals("guohuiAppId61_ChannelId9", Zzx.appChannel);
		// LFAD.init replaces what Zzx holds, since Zzx keeps only the values from its latest init.
		LFAD.init(app, "zz", "zz");
		assertEquals("guohuiAppId_ChannelId", Zzx.appChannel);
	}

	@Test
	public void wakeLockFollowsPauseAndResume() {
		ActivityController<AppActivity> controller = launch();
		// The lock taken at launch is the latest one the shadow saw; pause releases it and resume
		// takes it again.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(lock.isHeld());
	}
}
