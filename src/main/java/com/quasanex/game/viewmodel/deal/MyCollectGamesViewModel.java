package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;

/**
 * Paged list of collected games; items and the refresh layout come from the base class.
 */
public class MyCollectGamesViewModel extends BaseRefreshRvViewModel {
}
