/*
 * Keeps the network settings dialog in a static field. show builds and shows it only when none is
 * showing and the device is not connected. dismiss cancels it and clears the field, so the next
 * show builds a fresh one. The dialog ignores back presses and outside touches, so it is closed
 * through its buttons or dismiss.
 */
package com.quasanex.game.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.quasanex.game.R;
import com.quasanex.game.util.LogUtil;

public class NetworkSettingDialog {
    private static final String TAG = NetworkSettingDialog.class
            .getSimpleName();

    private static Dialog mDialog;

    private static boolean checkShow(Context context) {
        // The context is not used. The dialog appears only when NetworkUtils.isConnected() returns false.
        return !NetworkUtils.isConnected();
    }

    public static void show(Context context) {
        // A dialog that exists but is no longer showing is replaced rather than reused.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        if (!checkShow(context)) {
            return;
        }
        LogUtil.logDebug(TAG, "Network disconnect, open network setting dialog.");
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_common, null);

        mDialog = new Dialog(context, R.style.dialog_bg_style);
        mDialog.setContentView(dialogView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);

        tvContent.setText("无网络连接，是否前往设置？");
        // The no-argument CloseClickListener holds no dialog, so its click falls back to the
        // static dismiss below.
        View.OnClickListener close = new CloseClickListener();
        dialogView.findViewById(R.id.iv_close).setOnClickListener(close);
        tvCancel.setOnClickListener(new CancelClickListener(CancelClickListener.NETWORK_SETTING));
        tvConfirm.setOnClickListener(new ConfirmClickListener());
        mDialog.show();
    }

    public static void dismiss() {
        if(mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

}
