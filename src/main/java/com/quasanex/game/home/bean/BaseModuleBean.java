package com.quasanex.game.home.bean;

/**
 * A module of a page as the server's module config describes it: type code, id, title and its
 * order on the page. The page binders extend it.
 */
public class BaseModuleBean {
    private int id;
    private String type;
    private String title;
    private int orderNum;
    /** Read through isNeedLogin(); the module JSON names it "isNeedLogin". */
    private boolean isNeedLogin;
    /** Set once the module has been reported as shown. */
    private boolean isBlockShow;

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.isNeedLogin = needLogin;
    }

    public boolean isBlockShow() {
        return isBlockShow;
    }

    public void setBlockShow(boolean blockShow) {
        this.isBlockShow = blockShow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean getIsNeedLogin() {
        return isNeedLogin;
    }

    public boolean getIsBlockShow() {
        return isBlockShow;
    }
}
