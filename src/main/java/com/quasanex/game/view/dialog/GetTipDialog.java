package com.quasanex.game.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.dialog.DialogFactory;

/**
 * Copies a gift code to the clipboard and shows it in a dialog that its confirm button closes.
 */
public class GetTipDialog {

    public static void show(Context context, String giftCode) {
        BaseAppUtil.copyToClipboard(context, giftCode);
        try {
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(context, R.layout.dialog_giftcode_copy_info, R.id.iv_confirm, null);
            ((TextView) dialog.findViewById(R.id.dialog_gift_code)).setText(giftCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
