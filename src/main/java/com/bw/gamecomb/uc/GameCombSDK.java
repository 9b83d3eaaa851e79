/*
 * Connects the base game-combination flow to the UC game SDK singleton `UCGameSDK.defaultSDK()`.
 * `doInit` reads UC settings from `extradata`, configures orientation, login UI and a logout
 * listener, and reports the init result through `notifyFinished`. Login puts the UC sid and app
 * settings into the base class's `params` map. Payment first creates an order through
 * `performGcPayment`, then hands that order's id and notify URL to UC `pay`. `submitExtendData`
 * stores the role id and name that later payments attach, and the fields `loggedIn` and
 * `orderCreated` carry state between successive UC callbacks.
 */
package com.bw.gamecomb.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.impl.GameCombSDKBase;
import com.bw.gamecomb.uc.util.UcLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description UC渠道的游戏组合计费SDK基本功能封装
 */
public class GameCombSDK extends GameCombSDKBase {

	/**
	 * Becomes true only after a login callback with code 0, and is reset at the start of each
	 * login attempt.
	 */
	private boolean loggedIn = false;

	/**
	 * Set when UC reports status 0 with an order, so that a later -500 exit is reported as
	 * success. It is cleared only by that exit, so it persists across payments until then.
	 */
	private boolean orderCreated;
	private String gameId;
	private String apiKey;
	private String newGame;
	private String cpId;
	private String serverId;
	/**
	 * Lets `submitExtendData` send role data only once per init; `doInit` clears it.
	 */
	private boolean extendDataSubmitted;
	private boolean showSwitchButton;

	/**
	 * Stays empty until `submitExtendData` fills it; every `PaymentInfo` gets the current value.
	 */
	private String roleId = "";
	private String roleName = "";

	@Override
	protected String getChannelType() {
		return "uc";
	}

	@Override
	protected void doInit(final Activity con,
			String projId, String userId, int landscape, int userCode,
			String passcode, boolean isTest, Map<String, String> extradata,
			final Callback callback) {
		System.out.println("init" + con);
		// A missing key leaves the matching field null.
		gameId = extradata.get("ucGameID");
		newGame = extradata.get("isNewGame");
		cpId = extradata.get("ucCpId");
		serverId = extradata.get("ucServerId");
		apiKey = extradata.get("ucApiKey");
		// `Boolean.valueOf` gives true only for "true" in any case, so a missing key or "yes"
		// yields false.
		showSwitchButton = Boolean.valueOf(extradata.get("isShowSwitchButton"));

		extendDataSubmitted = false;
		GameParamInfo gpInfo = new GameParamInfo();
		gpInfo.setCpId(0);
		// `ucGameID` must be a decimal integer string; null or non-numeric text makes
		// `Integer.valueOf` throw here, before the try block below.
		gpInfo.setGameId(Integer.valueOf(gameId));
		gpInfo.setServerId(0);
		gpInfo.setFeatureSwitch(new FeatureSwitch(true, showSwitchButton));

		// Only the value 2 selects landscape; 0, 1 or any other value gives portrait.
		if (landscape == 2) {
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
		} else {
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
		}
		UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

		try {
			// Every logout notice from UC, whatever its status code, goes to the base class's
			// `notifyLogout`.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							Log.e("UCGameSDK", "游戏接收到用户退出通知。" + data + statuscode);
							notifyLogout();
						}

					});
			UCGameSDK.defaultSDK().initSDK(con,
					UCLogLevel.DEBUG, false, gpInfo,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg
									+ ",code:" + code);
							// Code 0 maps to result 0; every other code maps to 9, the same result
							// the catch blocks send.
							switch (code) {
							case 0:
								notifyFinished(callback,
										0, "success",
										null);
								break;
							default:
								notifyFinished(callback, 9,
										"fail", null);
								break;
							}
						}

					});

		} catch (UCCallbackListenerNullException e) {
			notifyFinished(callback, 9, "fail", null);
			e.printStackTrace();
		} catch (Exception e) {
			notifyFinished(callback, 9, "fail", null);
			e.printStackTrace();
		}
	}

	@Override
	public void openExitPopup(final Activity con,final Callback exitCallback) {
		System.out.println("exit" + con);
		UCGameSDK.defaultSDK().exitSDK(con,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						// Only -703 and -702 are handled; any other code leaves `exitCallback`
						// uncalled.
						if (-703 == code) {// 继续游戏
							exitCallback.onFinished(1, "继续游戏", null);
						} else if (-702 == code) {// 退出游戏
							// The float button is destroyed and the caller is told before
							// `System.exit` ends the process.
							GameCombSDK.this.onDestroy(con);
							exitCallback.onFinished(0, "退出游戏", null);
							System.exit(0);
						}
					}
				});
	}

	@Override
	protected void doStartChannelLogin(final Activity con,
			final LoginResultNotifier notifier, final Map<String, String> params) {
		System.out.println("login" + con);
		// Resetting here means a success from an earlier attempt cannot suppress this attempt's
		// -600 report.
		loggedIn = false;
		try {

			UCGameSDK.defaultSDK().login(con,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							UcLogger.log("登录-->>>\n" + "code：" + code + "\nmsg："
									+ msg);
							System.out.println("登陆线程"
									+ Thread.currentThread().toString());

							// With `isNewGame` "yes", `params` gets `channelType`, `token`,
							// `isNewVersion` and `appId`. Any other value, including a missing
							// key, also adds `appKey`, `cpId` and `serverId`.
							if (code == 0) {
								String sid = UCGameSDK.defaultSDK().getSid();
								UcLogger.log("ucSid：" + sid);
								params.put("channelType", "uc");
								params.put("token", sid);
								params.put("isNewVersion", newGame);
								params.put("appId", gameId);
								if (!"yes".equals(newGame)) {
									params.put("appKey", apiKey);
									params.put("cpId", cpId);
									params.put("serverId", serverId);
								}
								loggedIn = true;
								notifier.notifyLoginResult(
										0,
										null, null, null);
							}
							// A -600 is reported as result 1 only while no login has succeeded in
							// this attempt; after a success it is ignored.
							if (code == -600
									&& !loggedIn) {
								notifier.notifyLoginResult(
										1,
										null, null, null);
							}
							// Code -10 maps to result 16; codes other than 0, -600 and -10 produce
							// no notification.
							if (code == -10) {
								notifier.notifyLoginResult(
										16,
										"没有初始化", null, null);
							}

						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	protected void doStartPayment(final Activity con, final int money,
			String productName, String gameServer, String extraData,
			final Callback callback) {

		// `extraParams` stays empty; the pay type passed is the same string that `getPayType`
		// returns.
		Map<String, String> extraParams = new HashMap<String, String>();
		performGcPayment(con, "UCClient", money, productName,
				gameServer, extraData, extraParams, new BwPayTask.PayTaskListener() {

					@Override
					public void onFinished(int result, String errormessage,
							String bwOrderId, String notifyUrl,
							Map<String, String> params) {

						UcLogger.log("下单-->>>\n" + "status：" + result + "\nmsg："
								+ errormessage);
						// Only result 20 from the order task goes on to UC payment; any other
						// result ends with 32 and the task's message.
						if (20 != result) {
							callback.onFinished(32,
									errormessage, null);
						} else {
							UcLogger.log(">>>bwOrderId：" + bwOrderId
									+ ", notifyUrl：" + notifyUrl);

							final PaymentInfo pInfo = new PaymentInfo();
							pInfo.setRoleId(roleId);
							pInfo.setRoleName(roleName);
							pInfo.setNotifyUrl(notifyUrl);
							pInfo.setAllowContinuousPay(false);
							// The order id goes in as custom info and the task's notify URL as the
							// payment notify URL, which ties the UC payment to the order created
							// above.
							pInfo.setCustomInfo(bwOrderId);
							pInfo.setAmount(money);
							// `money` is passed to `setAmount` unchanged; the `Float` conversion
							// here affects only this printout.
							System.out.println("roleId:" + roleId
									+ "\nroleName" + roleName + "\nnotifyUrl"
									+ notifyUrl + "\nmoney"
									+ Float.valueOf(money));

							UcLogger.log(">>>pInfo.getCustomInfo()："
									+ pInfo.getCustomInfo()
									+ ", pInfo.getAmount()："
									+ pInfo.getAmount());
							try {
								UCGameSDK.defaultSDK().pay(con, pInfo,
										new UCCallbackListener<OrderInfo>() {

											@Override
											public void callback(
													int statuscode,
													OrderInfo orderInfo) {
												// -10 gives 32. Status 0 with a non-null `orderInfo`
												// gives 0 and sets `orderCreated`. -500 gives 0 if
												// `orderCreated` is set and clears it, otherwise 32.
												// For example, 0 followed by -500 reports 0 for
												// each. Other statuses report nothing.
												if (statuscode == -10) {
													callback.onFinished(
															32,
															"支付失败", null);
												}
												if (statuscode == 0
														&& orderInfo != null) {
													orderCreated = true;
													callback.onFinished(
															0,
															"订单生成成功", null);
												}
												if (statuscode == -500) {
													if (orderCreated) {
														System.out
																.println("orderinfo  ---------->    ");
														callback.onFinished(
																0,
																"订单生成成功,支付退出",
																null);
														orderCreated = false;
													} else {
														callback.onFinished(
																32,
																"支付失败", null);
													}

												}
											}
										});
							} catch (UCCallbackListenerNullException e) {
								// Result 9 here, unlike 32, marks an exception thrown by the pay
								// call itself.
								callback.onFinished(9,
										"发生异常", null);
							}

						}

					}
				});
	}

	@Override
	public void showFloatingView(final Activity con) {
		System.out.println("showFloating" + con);
		try {
			// The button is created with an empty listener and then shown at 100, 50 with the
			// final flag true. An exception from either call is caught and nothing is reported.
			UCGameSDK.defaultSDK().createFloatButton(con,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
						}

					});
			UCGameSDK.defaultSDK().showFloatButton(con, 100, 50, true);
		} catch (UCCallbackListenerNullException e) {
		} catch (UCFloatButtonCreateException e) {
		}
	}

	@Override
	public void onDestroy(Activity con) {
		// Base cleanup runs first, then the UC float button is destroyed.
		super.onDestroy(con);
		System.out.println("ww  onDestroy" + con);
		UCGameSDK.defaultSDK().destoryFloatButton(con);
	}

	@Override
	public void hideFloatingView(Activity con) {
		// Hiding destroys the button rather than hiding it, so each `showFloatingView` call
		// creates a new one.
		UCGameSDK.defaultSDK().destoryFloatButton(con);
	}

	@Override
	protected void doLogout(Activity con, Callback callback) {
		System.out.println(" ========= dologout ================" + con);
		try {
			// The `callback` argument is not invoked in this method; the only logout notice path
			// shown is the listener registered in `doInit`.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * 支付类型
	 */
	protected String getPayType() {
		return "UCClient";
	}

	@Override
	public void submitExtendData(String dataType, String extendData) {
		// After a successful submission, every later call is ignored until `doInit` runs again,
		// even one with a different `dataType`.
		if (!extendDataSubmitted) {
			roleId = "";
			roleName = "";
			String roleLevel = "";
			int zoneId = 0;
			String zoneName = "";

			try {
				JSONObject obj = new JSONObject(extendData);
				// A missing key keeps its default: an empty string, or 0 for `zoneId`.
				if (obj.has("roleId"))
					roleId = obj.getString("roleId");
				if (obj.has("roleName"))
					roleName = obj.getString("roleName");
				if (obj.has("roleLevel"))
					roleLevel = obj.getString("roleLevel");
				if (obj.has("zoneId"))
					zoneId = obj.getInt("zoneId");
				if (obj.has("zoneName"))
					zoneName = obj.getString("zoneName");

				System.out.println("extendData  ======>  " + extendData);
				JSONObject gameRoleInfo = new JSONObject();
				gameRoleInfo.put("roleId", roleId);
				gameRoleInfo.put("roleName", roleName);
				gameRoleInfo.put("roleLevel", roleLevel);
				gameRoleInfo.put("zoneId", zoneId);
				// `zoneName` is sent only when it is non-empty; the other four keys are always
				// present.
				if (zoneName.length() > 0)
					gameRoleInfo.put("zoneName", zoneName);
				UCGameSDK.defaultSDK().submitExtendData(dataType, gameRoleInfo);
				// Set only after submission succeeds, so a `JSONException` leaves it false and the
				// next call tries again. `roleId` and `roleName` may then hold values parsed
				// before the failure.
				extendDataSubmitted = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
