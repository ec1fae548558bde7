/*
 * Declares an empty subclass of HomeModuleDataBean, marked @Keep, that adds no members.
 */
package com.quasanex.game.mine;

import android.support.annotation.Keep;

import com.quasanex.game.home.bean.HomeModuleDataBean;

@Keep
public class MineFuncBeanBinder extends HomeModuleDataBean{}
