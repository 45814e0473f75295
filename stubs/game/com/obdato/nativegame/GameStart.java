// The start: stands in for the native game's side of the app. It starts the pay-config server
// replacement, launches AppActivity under Robolectric, then makes the calls given in -Dcalls
// (separated by ";") into JniTestHelper and prints what each returned and what the game received:
//   mvn test -Dtest=GameStart -Dcalls="Pay 0 600 coins 0; strFilter text; ExitTip; checkInternet"
// Calls: Pay id price name onShop | strFilter text | ExitTip [cancel] | zsz_Http tag address body
// | checkInternet.
package com.obdato.nativegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.game.zzx.dzz.Zzx;
import com.obdato.jni.JniTestHelper;
import com.zaltenix.Pay.R;
import com.zaltenix.doulong.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

	/** Runs the main looper until the game receives something new, or ms pass. */
	public static void waitForGame(long ms) throws InterruptedException {
		int before = ShadowJniTestHelper.received.size();
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (ShadowJniTestHelper.received.size() == before && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches AppActivity with nothing yet received by the game. */
	public static ActivityController<AppActivity> launch() {
		ShadowJniTestHelper.received.clear();
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** The game's ExitTip call, then the user presses cancel or confirm in the dialog it shows. */
	public static void exitAndPress(boolean cancel) {
		JniTestHelper.ExitTip();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println("dialog: " + shadowOf(dialog).getMessage());
		System.out.println("pressed: " + (cancel ? "cancel" : "confirm"));
		dialog.getButton(cancel ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static PayConfigServer startPayConfigServer() throws Exception {
		return new PayConfigServer(RuntimeEnvironment.getApplication().getString(R.string.payconfig_url));
	}

	@Test
	public void start() throws Exception {
		PayConfigServer server = startPayConfigServer();
		try {
			System.out.println("== launch");
			launch();
			waitForGame(3000);
			System.out.println("ad SDK started with: " + Zzx.appKey + ", " + Zzx.appChannel);
			for (String call : System.getProperty("calls", "").split(";")) {
				call = call.trim();
				if (call.length() > 0) {
					System.out.println("== " + call);
					run(call);
				}
			}
		} finally {
			server.stop();
		}
	}

	void run(String call) throws Exception {
		String[] part = call.split("\\s+", 2);
		String rest = part.length > 1 ? part[1] : "";
		switch (part[0]) {
		case "Pay": {
			String[] a = rest.split("\\s+");
			JniTestHelper.Pay(Integer.parseInt(a[0]), Integer.parseInt(a[1]), a[2], Integer.parseInt(a[3]));
			waitForGame(3000);
			break;
		}
		case "strFilter":
			System.out.println("returned: " + JniTestHelper.strFilter(rest));
			break;
		case "ExitTip":
			exitAndPress(rest.equals("cancel"));
			break;
		case "zsz_Http": {
			String[] a = rest.split("\\s+", 3);
			JniTestHelper.zsz_Http(a[0], a[1], (a.length > 2 ? a[2] : "").getBytes("UTF-8"));
			waitForGame(12000);
			break;
		}
		case "checkInternet":
			System.out.println("returned: " + JniTestHelper.checkInternet());
			break;
		default:
			System.out.println("no such call");
		}
	}
}
