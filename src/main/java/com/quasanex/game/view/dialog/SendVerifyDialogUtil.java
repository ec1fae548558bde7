/*
 * Builds and shows a dialog that asks for an SMS verification code sent to a phone number, and
 * drives the resend countdown. showExchangeDialog must run first, because it stores the number and
 * context that setVerify later uses. It also installs three click listeners, which call back into
 * this object through etContent, setVerify and dismiss. setVerify starts the 60-second timer on
 * tvSendVerify and asks NetworkApi to send the SMS, so opening the dialog triggers one send.
 */
package com.quasanex.game.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.T;

public class SendVerifyDialogUtil {

    private Dialog dialog;
    /**
     * Package-private so OkClickListener can read the entered code.
     */
    EditText etContent;
    CountDownTimer countDownTimer;
    private String mobile;
    private TextView tvSendVerify;
    private Context context;

    public void showExchangeDialog(final Context context, String mobile, final UpdateTextDialogListener listener) {
        // Closes any dialog still open from an earlier call, so only one is shown.
        this.dismiss();
        this.mobile = mobile;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_send_verify_text, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialog_cancel = (TextView) view
                .findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) view
                .findViewById(R.id.dialog_ok);

        tvSendVerify = (TextView) view.findViewById(R.id.tv_verify);

        TextView title = (TextView) view.findViewById(R.id.tv_title);

        etContent = (EditText) view.findViewById(R.id.et_content);
        // Only the local value is masked, e.g. 12345678901 becomes 123****8901 for the title,
        // while the field keeps the full number for sendSms.
        if (mobile.length() == 11) {
            // 11 位手机号隐藏第 4-7 位
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        setVerify();
        title.setText(String.format("已经已向你手机号：%s发送验证码", mobile));

        dialog_cancel.setOnClickListener(new CancelClickListener(this));

        dialog_ok.setOnClickListener(new OkClickListener(this, context, listener));

        tvSendVerify.setOnClickListener(new ResendClickListener(this));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = DimensionUtil.getScreenWidth(context) - DimensionUtil.dip2px(context,70); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setAttributes(lp);
        // This later call wins, so touching outside the dialog does close it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 开始倒计时并请求发送短信验证码
    final void setVerify() {
        startCodeTime(60);

        NetworkApi.getInstance()
                .sendSms(mobile, "4")
                .subscribe(new HttpResultCallBack<StatusBean>() {
                    @Override
                    public void onSuccess(StatusBean bean) {
                        if (bean != null) {
                            // A non-null reply restarts the 60-second countdown from the top; on
                            // error the countdown started above keeps running.
                            startCodeTime(60);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(context,msg);
                    }
                });
    }
    private void startCodeTime(int time) {

        // Cancelling the old timer keeps two timers from writing to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendVerify.setClickable(false);
                // Integer division floors the remaining time, so 59999 ms shows 59秒.
                tvSendVerify.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tvSendVerify.setText("获取验证码");
                tvSendVerify.setClickable(true);
            }
        }.start();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface UpdateTextDialogListener {
        void ok(String content);
        void cancel();
    }

}
