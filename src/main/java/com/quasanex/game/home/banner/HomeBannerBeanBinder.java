/*
 * Home banner module model that adds nothing to the generic module bean it extends raw.
 */
package com.quasanex.game.home.banner;

import com.quasanex.game.home.bean.HomeModuleDataBean;

public class HomeBannerBeanBinder extends HomeModuleDataBean {
}
