/*
 * Carries a user-info result and an untyped list for a module, each stored and returned as given
 * through getters and setters.
 */
package com.quasanex.game.mine.beanbinder;

import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.List;

public class TopFuncBeanBinder extends BaseModuleBean {

    private UserInfoResultBean userInfo;
    /**
     * A raw List with no element type, so callers must cast its entries themselves.
     */
    private List funcList;

    public UserInfoResultBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoResultBean userInfo) {
        this.userInfo = userInfo;
    }

    public List getFuncList() {
        return funcList;
    }

    public void setFuncList(List funcList) {
        this.funcList = funcList;
    }
}
