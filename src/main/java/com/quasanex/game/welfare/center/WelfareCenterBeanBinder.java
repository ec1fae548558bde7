package com.quasanex.game.welfare.center;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.HomeModuleDataBean;

/**
 * 福利中心JavaBean
 */
@Keep
public class WelfareCenterBeanBinder extends HomeModuleDataBean {
}
