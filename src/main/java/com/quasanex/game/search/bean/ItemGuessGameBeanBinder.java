/*
 * Wraps one GameBean as the full-game first row of a guess list.
 */
package com.quasanex.game.search.bean;

import com.quasanex.game.bean.GameBean;
import com.quasanex.game.home.bean.ParentsObject;

public class ItemGuessGameBeanBinder extends ParentsObject<GameBean> {
}
