/*
 * Sign-in module data type; adds nothing to HomeModuleDataBean beyond marking items for
 * TaskSignInViewBinder.
 */
package com.quasanex.game.tasks.signin;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.HomeModuleDataBean;

@Keep
public class TaskSignInBeanBinder extends HomeModuleDataBean {

}
