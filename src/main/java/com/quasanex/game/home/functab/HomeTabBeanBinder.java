package com.quasanex.game.home.functab;

import com.quasanex.game.home.bean.HomeModuleDataBean;

/**
 * 顶部Tab
 */
public class HomeTabBeanBinder extends HomeModuleDataBean {
}
