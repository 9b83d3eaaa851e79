/*
 * Receives a code, message and optional data from SDK calls.
 */
package com.bw.gamecomb.stub;

import java.util.Map;

/**
 * @description 游戏接收SDK各接口结果的回调
 */
public interface Callback {
	void onFinished(int code, String msg, Map<String, String> data);
}
