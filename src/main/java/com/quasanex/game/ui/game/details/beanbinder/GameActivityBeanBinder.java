/*
 * A list item holding a game's GameBean.Msg activity entries; the getter returns the exact list
 * last passed to the setter.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GameBean;

import java.util.List;

public class GameActivityBeanBinder extends BaseItemBeanBinder {
    private List<GameBean.Msg> activities;

    public List<GameBean.Msg> getActivities() {
        return activities;
    }

    public void setActivities(List<GameBean.Msg> activities) {
        this.activities = activities;
    }
}
