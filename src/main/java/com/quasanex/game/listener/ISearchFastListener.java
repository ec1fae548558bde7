/*
 * Callback that receives the GameBean picked as a search item.
 */
package com.quasanex.game.listener;

import com.quasanex.game.bean.GameBean;

public interface ISearchFastListener {
    void onItemSelected(GameBean item);
}
