package com.quasanex.game.event;

import android.support.annotation.Keep;

/**
 * 网络断开事件
 */
@Keep
public class NetworkDisconnectedEvent {
}
