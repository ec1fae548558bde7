package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;

/**
 * Paged game list; items and the refresh layout come from the base class.
 */
public class DealGameListViewModel extends BaseRefreshRvViewModel {
}
