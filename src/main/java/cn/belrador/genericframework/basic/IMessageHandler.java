package cn.belrador.genericframework.basic;

import android.os.Bundle;

/**
 * 模块间通信接口
 */
public interface IMessageHandler {
	/**
	 * 同步调用
	 * @param msg
	 * @param param
	 * @return
	 */
	Bundle handleMessage(String msg, Bundle param);
	/**
	 * 异步调用，结果通过 delegate 回调
	 * @param msg
	 * @param param
	 * @param delegate
	 */
	void handleMessageAsync(String msg, Bundle param, IResultListener delegate);
}
