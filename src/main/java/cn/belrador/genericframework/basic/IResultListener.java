/*
 * Parcelable result callback: setResult stores a Bundle, and deliverResult later passes that
 * stored Bundle to onResult, which gets null if nothing was set.
 */
package cn.belrador.genericframework.basic;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * 异步调用接口
 * 用于回调
 */
public abstract class IResultListener implements Parcelable {
	private Bundle result;
	
	public void setResult(Bundle result) {
		this.result = result;
	}
	public void deliverResult() {
		onResult(result);
	}
	public abstract void onResult(Bundle result);

}
