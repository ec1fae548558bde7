package com.quasanex.game.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.util.dialog.base.DialogCustomize;

/**
 * The task centre's result dialogs: a prize won, the sign-in reminder turned on or failed, and a
 * sign-in with its reward. Each shows a message with one or two buttons; the close icon only
 * dismisses.
 */
public class TaskCenterDialog {

    public static DialogCustomize showWinDialog(Context context, String prize, BaseLayer.OnClickListener onAcceptListener) {
        return show(context, null, "恭喜获得" + prize, "开心收下", onAcceptListener, null, null);
    }

    public static DialogCustomize showRemindSuccessDialog(Context context, String gold, BaseLayer.OnClickListener onAcceptListener) {
        String reward = TextUtils.isEmpty(gold) ? "" : "，获得" + gold + "金币";
        return show(context, null, "签到提醒已开启" + reward, "开心收下", onAcceptListener, null, null);
    }

    /**
     * With a second listener the first button offers to turn the reminder on and the second
     * accepts; without it the first button accepts. Empty gold or chest values are left out.
     */
    public static DialogCustomize showSignInSuccessDialog(Context context, String title, String gold, String chest,
                                                          BaseLayer.OnClickListener onFirstListener,
                                                          BaseLayer.OnClickListener onAcceptListener) {
        String content = "签到成功";
        if (!TextUtils.isEmpty(gold)) {
            content += "，获得" + gold + "金币";
        }
        if (!TextUtils.isEmpty(chest)) {
            content += "，获得" + chest + "个宝箱";
        }
        if (onAcceptListener == null) {
            return show(context, title, content, "开心收下", onFirstListener, null, null);
        }
        return show(context, title, content, "开启签到提醒", onFirstListener, "开心收下", onAcceptListener);
    }

    public static DialogCustomize showRemindFailDialog(Context context, BaseLayer.OnClickListener onRetryListener,
                                                       BaseLayer.OnClickListener onCancelListener) {
        return show(context, null, "开启签到提醒失败，请允许访问日历后重试", "重试", onRetryListener, "取消", onCancelListener);
    }

    /**
     * A null cancel text hides the cancel button, and an empty title hides the title.
     */
    private static DialogCustomize show(Context context, final String title, final String content,
                                        final String confirmText, BaseLayer.OnClickListener onConfirmListener,
                                        final String cancelText, BaseLayer.OnClickListener onCancelListener) {
        return DialogFactory.getZkyDialogBuilder(context)
                .contentView(R.layout.dialog_common)
                .cancelableOnTouchOutside(false)
                .setBinderData(new BaseLayer.DataBinder() {
                    @Override
                    public void bindData(BaseLayer layer) {
                        TextView titleView = (TextView) layer.getView(R.id.tv_title);
                        titleView.setText(title);
                        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                        ((TextView) layer.getView(R.id.tv_content)).setText(content);
                        ((TextView) layer.getView(R.id.tv_confirm)).setText(confirmText);
                        TextView cancelView = (TextView) layer.getView(R.id.tv_cancel);
                        cancelView.setText(cancelText);
                        cancelView.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
                    }
                })
                .setClickListener(onConfirmListener, R.id.tv_confirm)
                .setClickListener(onCancelListener, R.id.tv_cancel)
                .setClickToDismiss(R.id.iv_close)
                .show(false);
    }
}
