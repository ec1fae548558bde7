/*
 * Marker subtype of the home module bean, used as the banner binder's item type.
 */
package com.quasanex.game.welfare.banner;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.HomeModuleDataBean;

@Keep
public final class WelfareBannerBeanBinder extends HomeModuleDataBean {
}
