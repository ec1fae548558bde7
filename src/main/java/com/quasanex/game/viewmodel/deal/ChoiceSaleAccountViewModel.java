package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.ViewModel;

/**
 * The callbacks below publish server lists and statuses into the LiveData they hold.
 */
public class ChoiceSaleAccountViewModel extends ViewModel {
}
