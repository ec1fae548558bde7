package com.quasanex.game.router;

/**
 * 路由页面管理器
 */
public final class RouterPageUrl {

    /**
     *  是否为路由 url
     * @param url
     * @return
     */
    public static boolean isRouterUrl(String url){
        if(url!=null && url.startsWith("zkyandroid")){
            return true;
        }
        return false;
    }
}
