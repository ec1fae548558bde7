/*
 * Module data type for the heavy-game card, holding HomeMaterielDataBean entries through
 * HomeModuleDataBean.
 */
package com.quasanex.game.home.heavygame;

import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;

public class HomeHeavyGameBeanBinder extends HomeModuleDataBean<HomeMaterielDataBean>{

}
