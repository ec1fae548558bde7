/*
 * Listener for the verify dialog whose ok and cancel both ignore their input and do nothing.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.view.dialog.SendVerifyDialogUtil;

class ChoiceSaleAccountViewModel$1 implements SendVerifyDialogUtil.UpdateTextDialogListener {

    @Override
    public void ok(String mobile) {
    }

    @Override
    public void cancel() {
    }
}
