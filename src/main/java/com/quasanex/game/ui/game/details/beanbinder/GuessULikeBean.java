/*
 * A list item for recommended games: a list of GameBean plus a separate count.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GameBean;

import java.util.List;

public class GuessULikeBean extends BaseItemBeanBinder {

    /**
     * Set independently of likeGames, so it need not match the list's size.
     */
    private int count;

    private List<GameBean> likeGames;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GameBean> getLikeGames() {
        return likeGames;
    }

    public void setLikeGames(List<GameBean> likeGames) {
        this.likeGames = likeGames;
    }
}
