/*
 * Shows a single result dialog held in a static field. show dismisses the previous one, sets the
 * tips text, and labels the confirm button according to isSuccess. The confirm button only
 * forwards to the listener through ExchangePtbResultDialog$1, while the close icon dismisses
 * through ExchangePtbResultDialog$2.
 */
package com.quasanex.game.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.listener.IConfirmListener;

public class ExchangePtbResultDialog {

    private static Dialog dialog;

    public static void show(Context context,boolean isSuccess,String tips,IConfirmListener listener){
        dismiss();

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exchange_ptb_result, null);
        ImageView ivStatus = (ImageView) contentView.findViewById(R.id.iv_status);
        TextView tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvStatus.setText(tips);
        // true selects the first fixed label and false the second.
        tvConfirm.setText(isSuccess?"查看详情":"返回修改");
        tvConfirm.setOnClickListener(new ExchangePtbResultDialog$1(listener));
        contentView.findViewById(R.id.iv_close).setOnClickListener(new ExchangePtbResultDialog$2());
        dialog = new Dialog(context, R.style.dialog_bg_style);
        // Outside touches do not close this dialog; only the close icon or a dismiss call does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Does nothing when no dialog is held; otherwise closes it and clears the field.
     */
    public static void dismiss(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

}
