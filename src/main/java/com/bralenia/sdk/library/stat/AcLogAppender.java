/*
 * Supplies common log parameters: getKeys lists the six keys, and decorate looks up each key's
 * current value in GlobalContext on every call, so later changes to those values show up in new
 * records.
 */
package com.bralenia.sdk.library.stat;

import com.selberix.aclog.IAcLogAppender;
import com.bralenia.sdk.library.common.GlobalContext;

class AcLogAppender implements IAcLogAppender {

    private static final String[] PARAM_KEYS = {
            "ucid",
            "platform",
            "build",
            "rom",
            "launch_game_id",
            "sec_ch"
    };

    @Override
    public String[] getKeys() {
        return PARAM_KEYS;
    }

    @Override
    public String decorate(String key) {
        String value;
        switch (key) {
            case "ucid":
                value = GlobalContext.getInstance().getUcid();
                break;
            case "platform":
                value = GlobalContext.getInstance().getPlatform();
                break;
            case "build":
                value = GlobalContext.getInstance().getBuildId();
                break;
            case "rom":
                value = GlobalContext.getInstance().getDisplay();
                break;
            case "launch_game_id":
                value = GlobalContext.getInstance().getGameId();
                break;
            case "sec_ch":
                value = GlobalContext.getInstance().getChannelWithGame();
                break;
            // A key outside PARAM_KEYS yields an empty string rather than null.
            default:
                value = "";
                break;
        }
        return value;
    }

}
