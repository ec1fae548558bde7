/*
 * A subclass of GameDataBean that adds no fields or behavior.
 */
package com.quasanex.game.mine.bean;

import com.quasanex.game.home.bean.GameDataBean;

public class PlayingHeaderBean extends GameDataBean {
}
