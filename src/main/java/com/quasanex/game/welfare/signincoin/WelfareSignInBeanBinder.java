/*
 * Marker subclass of HomeModuleDataBean that adds no fields or methods.
 */
package com.quasanex.game.welfare.signincoin;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.HomeModuleDataBean;

@Keep
public class WelfareSignInBeanBinder extends HomeModuleDataBean {
}
