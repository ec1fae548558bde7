/*
 * An empty @Keep subclass of HomeModuleDataBean that adds no fields or behaviour and only gives
 * the type its own class.
 */
package com.quasanex.game.welfare.gamezone;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.HomeModuleDataBean;

@Keep
public class WelfareGameZoneBeanBinder extends HomeModuleDataBean {

}
