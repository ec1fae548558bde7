/*
 * Applies the same status handling as the typed callback to responses with no payload. Codes 200
 * to 399 call onSuccess(), other codes call onError, and 1002 also logs the user out.
 */
package com.quasanex.game.http;

import com.quasanex.game.util.LoginControl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpResultStatusCallBack implements Observer<HttpResult> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpResult value) {

        if (value.getCode() < 400 && value.getCode() >= 200) {

            onSuccess();

        } else {

            // Holds no context, so 1002 only logs out: no login screen opens and nothing is
            // disposed.
            if(1002 == value.getCode()){
                LoginControl.logout();
            }
            onError(value.getCode(),value.getMsg());
        }
        onComplete();
    }

    /**
     * 成功的返回
     */
    public abstract void onSuccess();

    /**
     * 失败或者错误方法
     * 失败的code
     */
    public abstract void onError(int code, String msg);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onError(-1,"网络异常");
        onComplete();
    }

    @Override
    public void onComplete() {

    }
}
