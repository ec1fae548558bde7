/*
 * Shows one confirm dialog at a time, kept in a static field. The shorter show overloads fill in
 * default button texts and null listeners, then pass everything to the seven-argument show. That
 * method dismisses any earlier dialog, inflates the layout and sets its texts, and wires the close
 * icon, cancel and confirm buttons to CommonDialog$1, $2 and $3. It then sizes the window and
 * shows the dialog. Each of those listeners calls dismiss, which cancels the dialog and clears the
 * field.
 */
package com.quasanex.game.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.util.DimensionUtil;

public class CommonDialog {

    /**
     * The single held dialog: replaced on each show and set to null by dismiss.
     */
    private static Dialog dialog;

    public static void show(Context context, String content){
        // cancelText is null here, so the cancel button and its divider are hidden and only the
        // confirm button shows, with no callback.
        show(context,null,content
                ,context.getString(R.string.confirm),null,null,null);
    }

    public static void show(Context context, String content,
                            OnClickDialogListener confirmListener){
        // The cancel button shows the default cancel text but has no callback.
        show(context,null,content
                ,context.getString(R.string.confirm), context.getString(R.string.cancel),
                confirmListener,null);
    }

    public static void show(Context context,String title,
                            String content,
                            OnClickDialogListener confirmListener){
        show(context,title,content,context.getString(R.string.confirm)
                ,context.getString(R.string.cancel),confirmListener,null);
    }


    public static void show(Context context,String title,String content,String confirmText,
                            OnClickDialogListener confirmListener,
                            OnClickDialogListener cancelListener){
        show(context,title,content,confirmText,context.getString(R.string.cancel)
                ,confirmListener,cancelListener);
    }

    public static void show(Context context,String title,
                            String content,
                            String confirmText,String cancelText,
                            OnClickDialogListener confirmListener,
                            OnClickDialogListener cancelListener){

        // A null context shows nothing. Any other context must be an Activity, or the cast below
        // throws ClassCastException.
        if(null == context ){
            return;
        }
        Activity activity = (Activity) context;
        if(activity.isFinishing()){
            return;
        }
        // Replaces any dialog still showing, so only one stays referenced.
        dismiss();

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(contentView);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        View viewHorLine = contentView.findViewById(R.id.view_hor_line);
        View ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CommonDialog$1());
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        // A null or empty cancelText hides both the cancel button and its divider, leaving a
        // single button.
        if(TextUtils.isEmpty(cancelText)){
            tvCancel.setVisibility(View.GONE);
            viewHorLine.setVisibility(View.GONE);
        }else {
            tvCancel.setVisibility(View.VISIBLE);
            viewHorLine.setVisibility(View.VISIBLE);
        }

        // A null or empty title or content leaves the layout's own text in that view.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        } 
        if(!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
        tvCancel.setOnClickListener(new CommonDialog$2(cancelListener));
        tvConfirm.setOnClickListener(new CommonDialog$3(confirmListener));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width minus 70dp. If dp2px gives 210 for 70dp on a 1080px-wide screen, the dialog
        // is 870px wide. The height follows the content.
        lp.width = DimensionUtil.getScreenWidth(context)-DimensionUtil.dp2px(context,70);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Shows only if the activity is still not finishing. Touching outside cancels the dialog.
        if(context != null && dialog != null && !activity.isFinishing()){
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Uses cancel rather than dismiss and then drops the reference. Does nothing when no dialog is
     * held.
     */
    public static void dismiss(){
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }
    }


    /**
     * One callback type serves both buttons; which instance fires tells confirm from cancel.
     */
    public interface OnClickDialogListener{
        void ok();
    }
}
