/*
 * Empty subclass of JCommonService; all its behavior comes from the JPush base class.
 */
package com.quasanex.game.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
