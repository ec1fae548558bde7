package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;

/**
 * 出售账号列表
 */

public class SaleAccountListViewModel extends BaseRefreshRvViewModel {

}
