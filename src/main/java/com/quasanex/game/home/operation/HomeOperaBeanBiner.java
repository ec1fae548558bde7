package com.quasanex.game.home.operation;

import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;

//操作区物料
public class HomeOperaBeanBiner extends HomeModuleDataBean<HomeMaterielDataBean> {

}
