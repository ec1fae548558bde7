package com.quasanex.game.viewmodel.game;

import android.arch.lifecycle.ViewModel;

/**
 * View model of the special-offers page; the page loads its data itself.
 */
public class GetSpecialViewModel extends ViewModel {
}
