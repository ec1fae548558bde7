/*
 * Holds one suggestion row of the guess list. It carries a game name plus the reply's highlight
 * keywords, and every suggestion row built from one reply shares the same keyword array.
 */
package com.quasanex.game.search.bean;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;

@Keep
public class SearchGuessKeywordsBeanBinder extends BaseModuleBean {
    private String[] highLightKw;
    private String resultKw;

    public String[] getHighLightKw() {
        return highLightKw;
    }

    public void setHighLightKw(String[] highLightKw) {
        this.highLightKw = highLightKw;
    }

    public String getResultKw() {
        return resultKw;
    }

    public void setResultKw(String resultKw) {
        this.resultKw = resultKw;
    }
}
