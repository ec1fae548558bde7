package com.quasanex.game.home.newgame;

import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;

/**
 * 新游栏目数据
 */
public class HomeNewgameBeanBinder extends HomeModuleDataBean<HomeMaterielDataBean> {
}
