package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;

/**
 * 我要买 viewModel
 */

public class IBuyItViewModel extends BaseRefreshRvViewModel {

}
