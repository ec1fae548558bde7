package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;

/**
 * 申请记录 viewModel
 */

public class ApplyRecordViewModel extends BaseRefreshRvViewModel {


    /**
     * Empty constructor; items and baseRefreshLayout used by the callbacks below come from
     * BaseRefreshRvViewModel.
     */
    public ApplyRecordViewModel() {

    }

}
