/*
 * Shows a plain Dialog with edit, delete and cancel entries and keeps it in one static field, so
 * the click listeners can close it through dismiss() without holding a reference. show() picks
 * which entries appear from an int type, sizes the window and displays it. EditClickListener,
 * DeleteClickListener and a no-arg CancelClickListener each call dismiss() when their body runs.
 */
package com.quasanex.game.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.util.DimensionUtil;

public class AccountMoreHandlerDialog {
    /**
     * Only the latest dialog is kept: a second show() replaces the reference, and dismiss() then
     * reaches only the newer one.
     */
    private static Dialog dialog;

    public static void show(Context context, int type) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_account_more_handler, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(view);
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        TextView tvDel = (TextView) view.findViewById(R.id.tv_del);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Cancel stays visible for every type. Types 1 and 2 show delete only; only 5 shows both
        // edit and delete; 3, 4 and any unlisted value show neither.
        if (1 == type || 2 == type) {
            tvEdit.setVisibility(View.GONE);
            tvDel.setVisibility(View.VISIBLE);
        } else if (3 == type || 4 == type) {
            tvEdit.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
        } else if (5 == type) {
            tvEdit.setVisibility(View.VISIBLE);
            tvDel.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
        }
        // GONE entries take no clicks, so attaching listeners to hidden ones has no effect.
        tvEdit.setOnClickListener(new EditClickListener());
        tvDel.setOnClickListener(new DeleteClickListener());
        tvCancel.setOnClickListener(new CancelClickListener());
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width minus a 70dp margin; e.g. on a 1080px screen where dpToPx returns 210, the
        // window is 870px wide.
        lp.width = DimensionUtil.getScreenWidth(context) - DimensionUtil.dpToPx(context, 70);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void dismiss() {
        // Guards the case where show() was never called. The field is not cleared, so later calls
        // act on the already closed dialog.
        if (dialog != null)
            dialog.cancel();
    }

}
