package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;

/**
 * Paged list of accounts for sale; items and the refresh layout come from the base class.
 */
public class DealSaleAccountViewModel extends BaseRefreshRvViewModel {
}
