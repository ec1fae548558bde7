/*
 * Member-less HomeModuleDataBean subtype, the item type that WelfareFunctabViewBinder binds.
 */
package com.quasanex.game.welfare.functab;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.HomeModuleDataBean;

@Keep
public class WelfareFunctabBeanBinder extends HomeModuleDataBean {

}
