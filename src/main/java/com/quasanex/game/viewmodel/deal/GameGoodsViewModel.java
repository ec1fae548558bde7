package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;

/**
 * Paged goods list; items and the refresh layout come from the base class.
 */
public class GameGoodsViewModel extends BaseRefreshRvViewModel {
}
