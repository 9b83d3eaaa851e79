/*
 * Posts the given parameters as a UTF-8 form body to serverUrl plus "/order" on a background
 * thread and reads the whole JSON reply. It stores the reply's result, message, orderId and
 * notifyUrl in fields, then hands them to the listener on the main thread in onPostExecute. The
 * listener also gets the same params map that was posted. Any I/O or JSON failure becomes result
 * -1, with the exception message as the error text.
 */
package com.bw.gamecomb.lite.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 向游戏组合服务器下单：POST参数到 gcServerUrl + "/order"，在主线程报告结果
 */
public class BwPayTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Called once per task on the main thread; orderId and notifyUrl are null when the request
	 * failed or the reply lacked them.
	 */
	public interface PayTaskListener {
		void onFinished(int result, String errormessage, String bwOrderId,
				String notifyUrl, Map<String, String> params);
	}

	private final String serverUrl;
	private final Map<String, String> params;
	private final PayTaskListener listener;
	/**
	 * Written by doInBackground and read only by onPostExecute, which AsyncTask runs after the
	 * background step has finished.
	 */
	private int result;
	private String message;
	private String orderId;
	private String notifyUrl;

	public BwPayTask(String serverUrl, Map<String, String> params,
			PayTaskListener listener) {
		this.serverUrl = serverUrl;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... unused) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// A null value is sent as "key=" because URLEncoder cannot encode null.
				String value = e.getValue() == null ? "" : e.getValue();
				// "&" goes only between pairs, so {money=6, productName=gold bar} becomes
				// "money=6&productName=gold+bar", in the map's iteration order.
				body.append(body.length() > 0 ? "&" : "")
						.append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			// A null serverUrl yields "null/order", which has no protocol and throws
			// MalformedURLException, an IOException, so the result becomes -1.
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl
					+ "/order").openConnection();
			// Enabling output makes HttpURLConnection send the request as POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// The "\A" delimiter makes next() return the entire body as one token.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8");
			JSONObject reply = new JSONObject(in.useDelimiter("\\A").next());
			in.close();
			// A missing "result" throws JSONException and leads to -1, while a missing message
			// becomes "".
			result = reply.getInt("result");
			message = reply.optString("message");
			orderId = reply.optString("orderId", null);
			notifyUrl = reply.optString("notifyUrl", null);
		} catch (IOException | JSONException e) {
			result = -1;
			message = e.getMessage();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		listener.onFinished(result, message, orderId, notifyUrl, params);
	}
}
