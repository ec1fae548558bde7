/*
 * Adapts an RxJava observer of wrapped HTTP results into success and error callbacks. onNext sorts
 * each result by status code. Codes 200 to 399 go to an onSuccess overload chosen by which payload
 * is present. Other codes go to onError(code, msg), and code 1002 also logs the user out. Stream
 * errors become onError(-1, ...), and onComplete is also invoked directly after each result and
 * each stream error.
 */
package com.quasanex.game.http;

import android.content.Context;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class HttpResultCallBack<T> implements Observer<HttpResult<T>> {

    /**
     * Null with the no-argument constructor; a 1002 response then logs out without opening the
     * login screen or disposing.
     */
    private Context mContext;

    private Disposable disposable;

    public HttpResultCallBack() {
    }

    public HttpResultCallBack(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(HttpResult<T> value) {
        // Success means 200 through 399: 399 succeeds and 400 fails.
        if (value.getCode() < 400 && value.getCode() >= 200) {


            // Single data wins over list data, and when both are null onSuccess(null) is called.
            // The list overload is empty by default, so list responses reach a subclass only if it
            // overrides that overload.
            if (value.getData() == null && value.getListData() == null) {
                onSuccess(null);
            } else if (value.getData() != null) {
                onSuccess(value.getData());
            } else if (value.getListData() != null) {
                onSuccess(value.getListData().size(), value.getListData());
            }

        } else {
            if (1002 == value.getCode()) {
                LoginControl.logout();
                if (mContext != null) {
                    AppManager.startActivityByClass(mContext, LoginActivity.class);
                    // Disposing stops further results for this subscription once the user is sent
                    // to login.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            }

            onError(value.getCode(), value.getMsg());
        }
        onComplete();
    }

    /**
     * 成功的返回
     */
    public abstract void onSuccess(T data);

    /**
     * 成功的返回
     *
     * @param listData list类型
     */
    public void onSuccess(int count, List<T> listData) {
    }

    /**
     * 失败或者错误方法
     * 失败的code
     */
    public abstract void onError(int code, String msg);

    @Override
    public void onError(Throwable e) {
        // Any error signalled by the stream is reported as code -1, so subclasses handle it
        // through the same path as a server error.
        onError(-1, "网络异常");
        onComplete();
    }

    @Override
    public void onComplete() {

    }
}
