/*
 * Module bean carrying one float coin count, which CoinViewBinder reads and shows cut to a whole
 * number.
 */
package com.quasanex.game.tasks.coinrecord.bean;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;

@Keep
public class CoinBeanBinder extends BaseModuleBean {
    private float coinNumber;

    public float getCoinNumber() {
        return coinNumber;
    }

    public void setCoinNumber(float coinNumber) {
        this.coinNumber = coinNumber;
    }
}
