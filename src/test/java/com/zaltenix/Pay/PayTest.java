/*
 * Tests the purchase routes: each case sets a SIM operator, launches AppActivity, calls
 * JniTestHelper.Pay, and reads which of PayS, PayC or PayF the game received. The SDK classes
 * answer failure unless their paid flag is set, and SDkManager also has a loadable flag. These
 * flags are static, so unpaid resets them after every test to keep one test's settings out of the
 * next.
 */
package com.zaltenix.Pay;

import static com.obdato.nativegame.GameStart.launch;
import static com.obdato.nativegame.ShadowJniTestHelper.received;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.obdato.jni.JniTestHelper;
import com.obdato.nativegame.GameStart;
import com.unicom.dcLoader.Utils;
import com.zaltenix.doulong.AppActivity;

import java.lang.reflect.Field;

import net.qy.sdk.SDkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@After
	public void unpaid() {
		SDkManager.paid = false;
		SDkManager.loadable = true;
		GameInterface.paid = false;
		EgamePay.paid = false;
		Utils.paid = false;
	}

	void launchWithSim(String operator) {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// The operator must be set before launch, because launch picks the route.
		shadowOf(tm).setSimOperator(operator);
		launch();
	}

	/** Makes the game's pay call and answers what the game got back. */
	String pay(int id) throws Exception {
		received.clear();
		JniTestHelper.Pay(id, 600, "coins", 0);
		GameStart.waitForGame(3000);
		return String.join(" ", received);
	}

	@Test
	public void paidPayEndsInPayS() throws Exception {
		SDkManager.paid = true;
		launchWithSim("46000");
		assertEquals("PayS()", pay(0));
	}

	@Test
	public void simOperatorPicksTheRoute() {
		// Each pair is an operator and the sdk id expected for it; an empty operator gets the same
		// route as 46007.
		String[][] cases = { { "46001", "sdk023" }, { "46011", "sdk019" }, { "46007", "sdk011" }, { "", "sdk011" } };
		for (String[] c : cases) {
			launchWithSim(c[0]);
			assertEquals(c[0], c[1], zaltenixPay.GetInstance().getSdkID());
		}
	}

	@Test
	public void unicomAndTelecomRoutesMapTheirResults() throws Exception {
		launchWithSim("46001");
		assertEquals("PayF()", pay(0));
		assertEquals("PayF()", pay(30));
		Utils.paid = true;
		assertEquals("PayS()", pay(20));

		launchWithSim("46003");
		assertEquals("PayF()", pay(0));
		assertEquals("PayF()", pay(30));
		EgamePay.paid = true;
		assertEquals("PayS()", pay(4));
	}

	@Test
	public void mobileRouteTakesTheSdkWhenLoadedElseDoBilling() throws Exception {
		launchWithSim("46000");
		// With SDkManager loadable, id 2 ends in PayC and sends billing index 003 and a cpparam
		// that carries the price 600.
		assertEquals("PayC()", pay(2));
		assertEquals("003", SDkManager.lastPay.get("billingIndex"));
		assertEquals("1|f4|00|600|0000", SDkManager.lastPay.get("cpparam"));
		assertEquals("PayF()", pay(30));

		// Once loadable is false, the 46000 route uses GameInterface instead; lastPay staying null
		// shows that SDkManager was not asked.
		SDkManager.loadable = false;
		SDkManager.lastPay = null;
		launchWithSim("46000");
		assertEquals("PayF()", pay(0));
		GameInterface.paid = true;
		assertEquals("PayS()", pay(0));
		assertEquals(null, SDkManager.lastPay);
	}

	@Test
	public void payMessageWithoutDataAnswersPayF() throws Exception {
		launchWithSim("46000");
		// The handler is read by reflection and sent a pay message with no DialogMessage, which
		// must answer PayF.
		Field handler = JniTestHelper.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		received.clear();
		((Handler) handler.get(null)).sendEmptyMessage(AppActivity.mHandler_What_Pay);
		GameStart.waitForGame(1000);
		assertEquals("[PayF()]", received.toString());
	}
}
