/*
 * Robolectric tests that launch AppActivity, make the game's calls into JniTestHelper, and check
 * what the recorded native side received or what the call returned. They cover the exit dialog,
 * the word filter, the HTTP bridge against a local server, and the network check.
 */
package com.obdato.jni;

import static com.obdato.nativegame.GameStart.launch;
import static com.obdato.nativegame.ShadowJniTestHelper.last;
import static com.obdato.nativegame.ShadowJniTestHelper.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.obdato.nativegame.GameStart;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	@Test
	public void exitTipCallsExitAppOnlyWhenConfirmed() {
		launch();
		// Passing true presses cancel, which must not exit; pressing confirm afterwards must call
		// exitApp.
		GameStart.exitAndPress(true);
		assertFalse(received.contains("exitApp()"));
		GameStart.exitAndPress(false);
		assertTrue(received.contains("exitApp()"));
	}

	@Test
	public void strFilterAnswersTheListedWordsFoundOrZero() {
		launch();
		// Listed words come back in order of appearance, in the set's string form; no match gives
		// "0".
		assertEquals("[赌博, 枪支]", JniTestHelper.strFilter("有人在卖赌博机和枪支"));
		assertEquals("0", JniTestHelper.strFilter("今天打了三架敌机"));
	}

	@Test
	public void zszHttpPostsTheBodyAndCallsBackTheAnswerOrEmpty() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/x", exchange -> {
			byte[] body = ("got " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8") + " by "
					+ exchange.getRequestMethod()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// /cut sends a partial line and then aborts, so the callback must carry an empty answer,
		// not the partial text.
		server.createContext("/cut", exchange -> {
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("part\n".getBytes("UTF-8"));
			exchange.getResponseBody().flush();
			throw new IOException("connection dropped");
		});
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
		launch();
		try {
			JniTestHelper.zsz_Http("t1", address, "{\"a\":1}".getBytes("UTF-8"));
			GameStart.waitForGame(6000);
			assertEquals("t1, got {\"a\":1} by POST", last("zszHttpCallBack"));
			JniTestHelper.zsz_Http("t3", address.replace("/x", "/cut"), "{}".getBytes("UTF-8"));
			GameStart.waitForGame(6000);
			assertEquals("t3, ", last("zszHttpCallBack"));
		} finally {
			server.stop(0);
		}
		// With the server stopped, a refused connection likewise gives the tag and an empty
		// answer.
		JniTestHelper.zsz_Http("t2", address, "{}".getBytes("UTF-8"));
		GameStart.waitForGame(6000);
		assertEquals("t2, ", last("zszHttpCallBack"));
	}

	@Test
	public void checkInternetFollowsTheActiveNetwork() {
		launch();
		assertTrue(JniTestHelper.checkInternet());
		// Clearing the active network in the shadow turns the answer false.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		assertFalse(JniTestHelper.checkInternet());
	}
}
