/*
 * Holds comment-list paging state: a fixed page size of 100 and an observable comment count.
 */
package com.quasanex.game.ui.game.details.vmodel;

import android.databinding.ObservableInt;

import com.quasanex.game.base.BaseRefreshRvViewModel;

public class MoreCommentVModel extends BaseRefreshRvViewModel {
    private int pageSize = 100;
    public ObservableInt commentCount = new ObservableInt();

}
