/*
 * Writes a debug message to logcat under the tag GameCombUC.
 */
package com.bw.gamecomb.uc.util;

import android.util.Log;

public class UcLogger {

	public static void log(String msg) {
		Log.d("GameCombUC", msg);
	}
}
