/*
 * Robolectric tests drive the UC channel's GameCombSDK against the UC SDK stub and a local
 * OrderServer. Every callback is recorded as "code msg" in results, and data keeps the most recent
 * map. setUp resets the stub's static singleton, so initialisation, sid and the float button do
 * not carry over between tests. Dialog buttons are clicked through ShadowAlertDialog and the main
 * looper is idled so queued callbacks run. Payment polls instead, because BwPayTask replies from a
 * background thread.
 */
package com.bw.gamecomb.uc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.UCGameSDK;

import com.bw.gamecomb.stub.Callback;
import com.sun.net.httpserver.HttpServer;

import gamecomb.OrderServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameCombSDKTest {

	private final List<String> results = new ArrayList<String>();
	private Map<String, String> data;
	private final Callback callback = new Callback() {
		public void onFinished(int code, String msg, Map<String, String> d) {
			results.add(code + " " + msg);
			// Holds only the latest callback's map, which may be null.
			data = d;
		}
	};
	private final Map<String, String> extra = new HashMap<String, String>();
	private Activity activity;
	private GameCombSDK sdk;

	@Before
	public void setUp() throws Exception {
		// Clearing the static field makes the next defaultSDK() create a fresh instance.
		setField("sdk", null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new GameCombSDK();
		// These are read back as appId 123, appKey key, cpId 7 and serverId 8 in loginGivesParams.
		extra.put("ucGameID", "123");
		extra.put("ucApiKey", "key");
		extra.put("ucCpId", "7");
		extra.put("ucServerId", "8");
	}

	private static void setField(String name, Object value) throws Exception {
		Field field = UCGameSDK.class.getDeclaredField(name);
		field.setAccessible(true);
		// "sdk" is static, so it is set with a null target; any other name, such as "paid", is set
		// on the current defaultSDK() instance.
		field.set(name.equals("sdk") ? null : UCGameSDK.defaultSDK(), value);
	}

	private void init() {
		sdk.init(activity, "p1", "u1", 1, 5, "pass", true, extra, callback);
		// Drops init's own "0 success" so that assertions see only the calls that follow.
		results.clear();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> pay(String url) throws Exception {
		extra.put("gcServerUrl", url);
		init();
		sdk.submitExtendData("enterServer", "{\"roleId\":\"r1\",\"roleName\":\"n1\"}");
		sdk.startPayment(activity, 6, "gold", "s1", "x", callback);
		// Waits at most 100 × 50 ms = 5 s for the first result and idles the looper each round so
		// that onPostExecute runs. Callbacks queued in the same idle are recorded too, which is
		// how the paid case gets two.
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return results;
	}

	private String lastUcLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UCGameSDK");
		// Throws when nothing has been logged under that tag.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void initCallsBackSuccess() {
		sdk.init(activity, "p1", "u1", 1, 5, "pass", true, extra, callback);
		assertEquals("[0 success]", results.toString());
	}

	@Test
	public void initWithoutGameIdThrows() {
		// init must throw NumberFormatException and call back nothing.
		extra.remove("ucGameID");
		try {
			init();
			fail();
		} catch (NumberFormatException expected) {
		}
		assertTrue(results.isEmpty());
	}

	@Test
	public void loginGivesParams() {
		init();
		sdk.startLogin(activity, callback);
		click(AlertDialog.BUTTON_POSITIVE);
		// A successful login calls back with code 0 and a null message, and the token equals the
		// UC sid.
		assertEquals("[0 null]", results.toString());
		assertEquals(UCGameSDK.defaultSDK().getSid(), data.get("token"));
		assertEquals("uc 123 key 7 8", data.get("channelType") + " " + data.get("appId") + " "
				+ data.get("appKey") + " " + data.get("cpId") + " " + data.get("serverId"));
		// With isNewGame set, the map carries isNewVersion and leaves out appKey, cpId and
		// serverId.
		extra.put("isNewGame", "yes");
		init();
		sdk.startLogin(activity, callback);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("yes", data.get("isNewVersion"));
		assertFalse(data.containsKey("appKey") || data.containsKey("cpId") || data.containsKey("serverId"));
	}

	@Test
	public void loginBeforeInitAndCancel() {
		sdk.startLogin(activity, callback);
		// Before init, login reports 16 at once, without a dialog; after init, cancelling gives
		// code 1.
		assertEquals("[16 没有初始化]", results.toString());
		init();
		sdk.startLogin(activity, callback);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[1 null]", results.toString());
	}

	@Test
	public void logoutReachesCallback() {
		init();
		sdk.startLogin(activity, callback);
		click(AlertDialog.BUTTON_POSITIVE);
		sdk.logout(activity, callback);
		// Logout after login yields "0 logout" through the stored callback and clears the sid.
		assertEquals("[0 null, 0 logout]", results.toString());
		assertNull(UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void paymentUnpaidFails() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress() then reports.
		HttpServer server = OrderServer.start(0);
		assertEquals("[32 支付失败]", pay("http://127.0.0.1:" + server.getAddress().getPort()).toString());
		server.stop(0);
	}

	@Test
	public void paymentPaidSendsOrderToUc() throws Exception {
		HttpServer server = OrderServer.start(0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		// With paid true the stub answers 0 and then -500, so two callbacks are expected.
		// customInfo must be a positive order id from OrderServer, amount 6 shows as 6.0, and
		// notifyUrl is the server's "/notify".
		setField("paid", true);
		assertEquals("[0 订单生成成功, 0 订单生成成功,支付退出]", pay(url).toString());
		assertTrue(lastUcLog(), lastUcLog().matches(
				"pay customInfo=[1-9][0-9]*, amount=6.0, roleId=r1, roleName=n1, notifyUrl=" + url + "/notify"));
		server.stop(0);
	}

	@Test
	public void paymentWithoutOrderServerFails() throws Exception {
		HttpServer server = OrderServer.start(0);
		// Stopping the server first makes the connection fail, which must give exactly one code-32
		// result whose message mentions connect.
		server.stop(0);
		pay("http://127.0.0.1:" + server.getAddress().getPort());
		assertEquals(1, results.size());
		assertTrue(results.get(0), results.get(0).matches("32 .*[Cc]onnect.*"));
	}

	@Test
	public void roleDataSentOnce() {
		init();
		// Malformed JSON forwards nothing, so the last UC log is still the init one. A valid
		// enterServer goes out with empty roleName and roleLevel, and a later levelUp adds no UC
		// log, leaving two in total.
		sdk.submitExtendData("enterServer", "{bad");
		assertTrue(lastUcLog().startsWith("UCGameSDK初始化"));
		sdk.submitExtendData("enterServer", "{\"roleId\":\"r1\",\"zoneId\":3,\"zoneName\":\"\"}");
		assertEquals("submitExtendData enterServer {\"roleId\":\"r1\",\"roleName\":\"\",\"roleLevel\":\"\",\"zoneId\":3}", lastUcLog());
		sdk.submitExtendData("levelUp", "{\"roleId\":\"r2\"}");
		assertEquals(2, ShadowLog.getLogsForTag("UCGameSDK").size());
	}

	@Test
	public void floatingButtonShownAndRemoved() {
		init();
		ViewGroup content = activity.findViewById(android.R.id.content);
		sdk.showFloatingView(activity);
		// The button is the content view's only child; both hideFloatingView and onDestroy remove
		// it.
		assertEquals("UC", ((Button) content.getChildAt(0)).getText().toString());
		sdk.hideFloatingView(activity);
		assertEquals(0, content.getChildCount());
		sdk.showFloatingView(activity);
		sdk.onDestroy(activity);
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void exitPopupContinue() {
		// The exit popup works without init, and choosing to continue gives code 1.
		sdk.openExitPopup(activity, callback);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[1 继续游戏]", results.toString());
	}
}
