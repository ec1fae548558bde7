/*
 * Holds one observable float amount for data binding.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class RebateAmountBean extends BaseObservable {

    private float real_amount;

    @Bindable
    public float getReal_amount() {
        return real_amount;
    }

    /**
     * Stores the value, then notifies its binding id so views refresh.
     */
    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
        notifyPropertyChanged(54);
    }
}
