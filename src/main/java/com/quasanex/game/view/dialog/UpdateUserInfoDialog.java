/*
 * Shows one edit dialog at a time, kept in a static field that the two listener classes also use.
 * show closes any earlier dialog, inflates the layout, fills in the non-empty title, tip and text,
 * wires cancel and confirm, sizes the window and then shows it. dismiss cancels the dialog and
 * clears the field.
 */
package com.quasanex.game.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.T;

public class UpdateUserInfoDialog {
    /**
     * Null before the first show and after each dismiss; the confirm listener passes it to the
     * callback.
     */
    static Dialog dialog;
    public static void show(Context context, String title, String tip, String content, final OnClickDialogListener listener) {
        dismiss();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_user_info, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        if(!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(tip)) {
            tv_tip.setText(tip);
        }
        if(!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            // Puts the cursor after the last character.
            et_content.setSelection(content.length());
        }
        // Empty initial content shows a toast as a hint, and the dialog still opens so a value
        // can be entered.
        if(TextUtils.isEmpty(content)){
            T.showToast(context, "昵称不能为空");
        }

        tv_cancel.setOnClickListener(new UpdateUserInfoDialog$1());
        // May be empty here; a null value is passed on as empty. The confirm handler compares the
        // edited text against it.
        final String oldContent = content == null ? "" : content;
        tv_confirm.setOnClickListener(new UpdateUserInfoDialog$2(listener, et_content, oldContent));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog的宽度
        params.width = DimensionUtil.getScreenWidth(context) - DimensionUtil.dip2px(context, 70);
        //设置dialog的高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void dismiss() {
        if ( dialog != null ) {
            // cancel also triggers any cancel listener set on the dialog before dismissing it;
            // clearing the field makes repeated calls a no-op.
            dialog.cancel();
            dialog = null;
        }
    }

    public interface OnClickDialogListener {
        /**
         * Called only when the edited text differs from the starting text; closing the dialog is
         * then left to the implementation.
         */
        void ok(String content, Dialog dialog);
    }
}
