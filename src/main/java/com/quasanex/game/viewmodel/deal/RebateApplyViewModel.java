package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.ViewModel;

/**
 * 申请返利 viewModel
 */

public class RebateApplyViewModel extends ViewModel {
}
