/*
 * Common base for a billing channel: the public methods record the account settings from init and
 * delegate to the subclass's abstract hooks, and results reach the game through Callback. init
 * must run first, because performGcPayment sends projId, userId, userCode, passcode and isTest to
 * the order server named by extradata's "gcServerUrl". Login lends the channel a map to fill, and
 * the game receives that map only on result 0. logout keeps its callback so that a later
 * notifyLogout from the channel can still report.
 */
package com.bw.gamecomb.stub.impl;

import android.app.Activity;

import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.stub.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 游戏组合计费SDK的渠道基类：游戏调用的公共接口，各渠道实现其doXxx部分
 */
public abstract class GameCombSDKBase {

	/**
	 * The channel calls this when login ends; startLogin passes only result and message on, and
	 * drops channelUserId and channelUserName.
	 */
	protected interface LoginResultNotifier {
		void notifyLoginResult(int result, String message,
				String channelUserId, String channelUserName);
	}

	private String projId;
	private String userId;
	private int userCode;
	private String passcode;
	private boolean isTest;
	private String gcServerUrl;
	private Callback logoutCallback;

	public void init(Activity con, String projId, String userId,
			int landscape, int userCode, String passcode, boolean isTest,
			Map<String, String> extradata, Callback callback) {
		this.projId = projId;
		this.userId = userId;
		this.userCode = userCode;
		this.passcode = passcode;
		this.isTest = isTest;
		// extradata must not be null; without "gcServerUrl" every later order request fails with
		// result -1.
		gcServerUrl = extradata.get("gcServerUrl");
		doInit(con, projId, userId, landscape, userCode, passcode, isTest,
				extradata, callback);
	}

	public void startLogin(Activity con, final Callback callback) {
		// The same map instance goes to the channel and back to the game, so the channel must fill
		// it before notifying; a non-zero result gives the game null instead.
		final Map<String, String> params = new HashMap<String, String>();
		doStartChannelLogin(con, new LoginResultNotifier() {
			@Override
			public void notifyLoginResult(int result, String message,
					String channelUserId, String channelUserName) {
				notifyFinished(callback, result, message,
						result == 0 ? params : null);
			}
		}, params);
	}

	public void startPayment(Activity con, int money, String productName,
			String gameServer, String extraData, Callback callback) {
		doStartPayment(con, money, productName, gameServer, extraData,
				callback);
	}

	public void logout(Activity con, Callback callback) {
		// The callback is stored before doLogout so that a channel calling notifyLogout during
		// doLogout already finds it.
		logoutCallback = callback;
		doLogout(con, callback);
	}

	/**
	 * Does nothing here; a channel can override it to release its own views.
	 */
	public void onDestroy(Activity con) {
	}

	protected void notifyFinished(Callback callback, int code, String msg,
			Map<String, String> data) {
		callback.onFinished(code, msg, data);
	}

	protected void notifyLogout() {
		// A logout notice that no logout call asked for has no callback to reach.
		if (logoutCallback != null) {
			notifyFinished(logoutCallback, 0, "logout", null);
		}
	}

	protected void performGcPayment(Activity con, String payType, int money,
			String productName, String gameServer, String extraData,
			Map<String, String> extraParams,
			BwPayTask.PayTaskListener listener) {
		// These keys overwrite any same-named entries the channel put in extraParams, and the
		// filled map is what the listener later receives. For example, money 6 is sent as "6" and
		// isTest true as "true".
		extraParams.put("projId", projId);
		extraParams.put("userId", userId);
		extraParams.put("userCode", String.valueOf(userCode));
		extraParams.put("passcode", passcode);
		extraParams.put("isTest", String.valueOf(isTest));
		extraParams.put("channelType", getChannelType());
		extraParams.put("payType", payType);
		extraParams.put("money", String.valueOf(money));
		extraParams.put("productName", productName);
		extraParams.put("gameServer", gameServer);
		extraParams.put("extraData", extraData);
		// The listener runs on the main thread after the request, whatever its outcome.
		new BwPayTask(gcServerUrl, extraParams, listener).execute();
	}

	/**
	 * Sent as channelType with every order.
	 */
	protected abstract String getChannelType();

	protected abstract void doInit(Activity con, String projId,
			String userId, int landscape, int userCode, String passcode,
			boolean isTest, Map<String, String> extradata, Callback callback);

	protected abstract void doStartChannelLogin(Activity con,
			LoginResultNotifier notifier, Map<String, String> params);

	protected abstract void doStartPayment(Activity con, int money,
			String productName, String gameServer, String extraData,
			Callback callback);

	protected abstract void doLogout(Activity con, Callback callback);

	public abstract void openExitPopup(Activity con, Callback exitCallback);

	public abstract void showFloatingView(Activity con);

	public abstract void hideFloatingView(Activity con);

	public abstract void submitExtendData(String dataType, String extendData);
}
