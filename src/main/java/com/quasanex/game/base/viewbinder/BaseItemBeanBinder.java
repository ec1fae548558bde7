package com.quasanex.game.base.viewbinder;

import com.quasanex.game.home.bean.BaseModuleBean;

import java.util.List;

/**
 * Item of a game-details module list: a module bean with the title bar text, the target of its
 * "more" link, the game it belongs to and optional icons.
 */
public class BaseItemBeanBinder extends BaseModuleBean {
    private String itemTitle;
    private String itemSubTitle;
    private String targetUrl;
    private String gameId;
    private String gameName;
    private List<String> itemIconUrls;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemSubTitle() {
        return itemSubTitle;
    }

    public void setItemSubTitle(String itemSubTitle) {
        this.itemSubTitle = itemSubTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public List<String> getItemIconUrls() {
        return itemIconUrls;
    }

    public void setItemIconUrls(List<String> itemIconUrls) {
        this.itemIconUrls = itemIconUrls;
    }
}
