/*
 * Reuses the hottest-comments page for the newest-comments tab, changing only its tracking names
 * and the fourth request argument. That argument is 0 here instead of 1, on both the first load
 * and later pages.
 */
package com.quasanex.game.ui.game.details;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;

public class MoreCommentNewestFragment extends MoreCommentHotestFragment{
    @Keep
    public static MoreCommentNewestFragment getInstance(IntentArgsBean argsBean) {
        // A separate factory is needed because the inherited static getInstance would create the
        // parent class.
        MoreCommentNewestFragment fragment = new MoreCommentNewestFragment();
        if (argsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected String getAcCt() {
        return "more_comment_newest";
    }

    @Override
    protected String getPagetype() {
        return "pagt_more_comment_newest";
    }
    @Override
    public void getPageData(int page) {
        if (viewModel != null) {
            viewModel.reqGameCommentPage(gameId, page, 10, 0, commentListener);
        }
    }
    @Override
    protected void loadData() {
        if (viewModel != null) {
            viewModel.reqGameCommentPage(gameId, 1, 10, 0, commentListener);
        }

    }
}
