/*
 * Static helpers that build and show the app's dialogs and toasts. Most methods set up a
 * DialogCustomize.Builder for ZkyDialog with a content layout, cancel rules, a DataBinder that
 * fills views and click listeners bound to view ids, then call show(false) and cast the result.
 * The showSpecifyNativeDialog overloads instead build a plain Dialog and use DialogFactory$3 or $4
 * as the default button listener. Where a caller passes no click listener, one that dismisses the
 * dialog takes its place. Only the web view dialog is kept in a static field, which clearZkyDialog
 * releases before a new one is built and again when it closes.
 */
package com.quasanex.game.util.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.Keep;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.ui.webview.ZkyWebView;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;
import com.quasanex.game.ui.webview.api.ZkyJsBridgeApiImpl;
import com.quasanex.game.ui.webview.model.JsBridgeDataModel;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.dialog.base.AnimatorHelper;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.util.dialog.base.DialogCustomize;
import com.quasanex.game.util.dialog.base.DialogManager;

@Keep
public final class DialogFactory {
    private static final String TAG = DialogFactory.class.getSimpleName();
    /**
     * Holds only the dialog from showWebViewDialog; being static, it tracks at most one such
     * dialog, and each new call clears the previous one first.
     */
    private static ZkyDialog mZkyDialog;

    /**
     * Called from the web view dialog when the page sends JS_FUNC_ACTION_H5_ARGIS_RESULT with at
     * least one param; params[0] is passed as sessionId.
     */
    public interface DialogEventListener {
        void callbackAegisH5ChallengeSuccess(String sessionId);
    }

    /**
     * Dismisses the tracked web dialog if it is still showing, then drops the reference. Once the
     * field is null, further calls do nothing.
     */
    public static void clearZkyDialog() {
        if (mZkyDialog != null) {
            // A dialog that is no longer showing is not dismissed again, but its reference is
            // still cleared.
            if (mZkyDialog.isShow()) {
                mZkyDialog.dismiss();
            }
            mZkyDialog = null;
            LogUtil.logDebug(TAG, "clear zky dialog... ");
        }
    }

    /**
     * 显示webView实现对话框
     *
     * @param context  上下文
     * @param actionSrc 功能src访问地址
     * @return 返回对话框对象
     */
    public static ZkyDialog showWebViewDialog(@NonNull final Context context, final String actionSrc,
                                              final DialogEventListener eventListener) throws Exception {
        // Any earlier web dialog is closed and released first, because mZkyDialog can track only
        // one.
        DialogFactory.clearZkyDialog();
        // Created before the builder so that the binder and dismiss listener can capture it as a
        // final local.
        final ZkyWebView webView = new ZkyWebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The back key can close it but touching outside cannot; show(false) returns the built
        // layer, which is cast to ZkyDialog, the class given to the builder.
        mZkyDialog = (ZkyDialog) new DialogCustomize.Builder(context, ZkyDialog.class)
                .contentView(webView)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .setBinderData(new BaseLayer.DataBinder() {
                    @Override
                    public void bindData(BaseLayer layer) {
                        // Both listeners are attached here, inside bindData, before loadWebUrl at
                        // the end, so they are in place before the page starts loading.
                        webView.setWebViewListener(new ZkyWebView.IZkyWebViewListener() {
                            @Override
                            public void onWebPageFinished(WebView view, String url) {
                                LogUtil.logDebug(TAG, "actions function onWebPageFinished "
                                );
                            }
                        }, new ZkyJsBridgeApiImpl.IZkyJsParseApiListener() {
                            @Override
                            public void onCallZkyApi(final String function,
                                                      final ZkyJsBridgeApiImpl.CallZkyApiDataBean dataBean) {
                                // A bridge call with an empty function name is logged and ignored.
                                if (StringUtil.isEmpty(function)) {
                                    LogUtil.logDebug(TAG, "actions function is null ");
                                    return;
                                }

                                if (webView != null) {
                                    // The action is posted to the view's message queue, so it runs
                                    // on the UI thread after this callback returns.
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The close action destroys the web view and then
                                            // dismisses and releases the dialog.
                                            if (IZkyJsBridgeApi.JS_FUNC_ACTION_CLOSE.equals(function)) {
                                                webView.destroyWebView();
                                                clearZkyDialog();
                                            } else if (IZkyJsBridgeApi.JS_FUNC_ACTION_LOGIN.equals(function)) {
                                                LogUtil.logDebug(TAG, "todo login functions...");
                                                // The login action asks JsBridgeDataModel to log in
                                                // with the token from LoginControl under the ZKY_API
                                                // rule.
                                                JsBridgeDataModel.getInstance().login(false,
                                                        LoginControl.getToken(),
                                                        JsBridgeDataModel.EnumApiRule.ZKY_API);
                                            } else if (IZkyJsBridgeApi.JS_FUNC_ACTION_H5_ARGIS_RESULT.equals(function)) {
                                                LogUtil.logDebug(TAG, "todo act H5 Aegis Challenge Success functions...");
                                                // With no data bean the result action does nothing
                                                // beyond the log line.
                                                if (dataBean != null) {
                                                    final String from = dataBean.getFrom();
                                                    final String[] params = dataBean.getParams();
                                                    // Only params decides the callback: from "x" with
                                                    // null params passes this check but fails the one
                                                    // below, so the listener is not called.
                                                    if (TextUtils.isEmpty(from) && params == null) {
                                                        return;
                                                    }
                                                    // An empty params array, or a missing listener, also
                                                    // means no callback.
                                                    if (eventListener != null && params != null && params.length > 0) {
                                                        eventListener.callbackAegisH5ChallengeSuccess(params[0]);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        webView.loadWebUrl(actionSrc);
                    }
                })
                .setDismissListener(new BaseLayer.OnDismissListener() {
                    @Override
                    public void onDismissed(BaseLayer layer) {
                        // Runs whenever the dialog goes away, including by the back key, so the
                        // web view is destroyed and the static reference cleared even when the
                        // page never sent close.
                        webView.destroyWebView();

                        DialogFactory.clearZkyDialog();
                    }

                    @Override
                    public void onDismissing(BaseLayer layer) {

                    }
                }).show(false);
        // Returns the same dialog that is now stored in mZkyDialog.
        return mZkyDialog;
    }

    /**
     * 显示原生实现对话框
     *
     * @param context                    上下文
     * @param layoutId                   需要显示的layout文件 id
     * @return 对话框对象
     */
    public static Dialog showSpecifyNativeDialog(@NonNull Context context,
                                                 @LayoutRes int layoutId,
                                                 final View.OnClickListener viewClickListener) throws Exception {
        // With a null parent, the root view's layout_ attributes from the XML are not applied.
        final View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_bg_style);
        // Outside touches do not close it, but cancelable keeps the Dialog default of true, so the
        // back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        // The layout must contain R.id.iv_confirm, or findViewById returns null and this call
        // throws a NullPointerException; with no listener, DialogFactory$3 dismisses the dialog
        // through the click aspect.
        dialog.findViewById(R.id.iv_confirm).setOnClickListener(null != viewClickListener ?
                viewClickListener : new DialogFactory$3(dialog));
        dialog.show();
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Set after show(): the height becomes the full screen height from DimensionUtil,
            // while the width keeps its current value.
            params.height = DimensionUtil.getScreenHeight(context);
            win.setAttributes(params);
        }
        return dialog;
    }

    /**
     * 显示原生实现对话框
     *
     * @param context  上下文
     * @param layoutId 需要显示的layout文件 id
     * @param viewId   对话框最后的按钮
     * @return 对话框对象
     */
    public static Dialog showSpecifyNativeDialog(@NonNull Context context,
                                                 @LayoutRes int layoutId,
                                                 @IdRes int viewId,
                                                 final View.OnClickListener viewClickListener) throws Exception {
        // Delegates with cancelable true, so the back key can close the dialog.
        return showSpecifyNativeDialog(context, layoutId, viewId, true, viewClickListener);
    }

    /**
     * 显示原生实现对话框
     *
     * @param context                    上下文
     * @param layoutId                   需要显示的layout文件 id
     * @param viewId                     对话框最后的按钮
     * @return 对话框对象
     */
    public static Dialog showSpecifyNativeDialog(@NonNull Context context, @LayoutRes int layoutId,
                                                 @IdRes int viewId, boolean cancelable,
                                                 final View.OnClickListener viewClickListener) throws Exception {
        final View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        // With cancelable false the back key no longer closes it either, since outside touches
        // were already turned off above.
        dialog.setCancelable(cancelable);
        // viewId must exist in the inflated layout; with no listener, DialogFactory$4 dismisses
        // the dialog on click. Unlike the two-argument overload, this one leaves the window height
        // alone.
        dialog.findViewById(viewId).setOnClickListener(null != viewClickListener ?
                viewClickListener : new DialogFactory$4(dialog));
        dialog.show();
        return dialog;
    }

    /**
     * 显示指定layout的对话框, 有确定按钮
     *
     * @param context      上下文
     * @param layoutId     需要显示的layout文件 id
     * @return 对话框对象
     */
    public static ZkyDialog showSpecifyLayoutOkDialog(@NonNull Context context, @LayoutRes int layoutId,
                                                      final  BaseLayer.OnClickListener viewClickListener) {
        // Closes on the back key but not on an outside touch; R.id.iv_confirm gets the caller's
        // listener or, when that is null, one that dismisses the layer.
        return (ZkyDialog) new DialogCustomize.Builder(context, ZkyDialog.class)
                .contentView(layoutId)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .setClickListener(null != viewClickListener ? viewClickListener : new BaseLayer.OnClickListener() {
                    @Override
                    public void onClick(BaseLayer layer, View view) {
                        layer.dismiss();
                    }
                }, R.id.iv_confirm).show(false);
    }

    /**
     * 显示指定layout的对话框, 有确定按钮
     *
     * @param context      上下文
     * @param layoutId     需要显示的layout文件 id
     * @return 对话框对象
     */
    public static ZkyDialog showSpecifyLayoutOkDialog(@NonNull Context context, @LayoutRes int layoutId,
                                                      BaseLayer.DataBinder dataBinder,
                                                      final BaseLayer.OnClickListener viewClickListener) {
        // Same as the overload above, except dataBinder is passed to setBinderData so the caller
        // can fill the layout's views.
        return (ZkyDialog) new DialogCustomize.Builder(context, ZkyDialog.class)
                .contentView(layoutId)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .setBinderData(dataBinder)
                .setClickListener(null != viewClickListener ? viewClickListener : new BaseLayer.OnClickListener() {
                    @Override
                    public void onClick(BaseLayer layer, View view) {
                        layer.dismiss();
                    }
                }, R.id.iv_confirm).show(false);
    }

    /**
     * 显示简单指定提示文本内容的对话框, 有确定取消按钮
     *
     * @param context   上下文
     * @param content   显示信息的文本
     * @param onSureBtnClickListener 确定按钮点击的回调
     * @param onCancelBtnClickListener 取消按钮点击的回调
     * @return 对话框对象
     */
    public static ZkyDialog showSimpleYesNoDialog(@NonNull Context context, final String content,
                                                  final BaseLayer.OnClickListener onSureBtnClickListener,
                                                  final BaseLayer.OnClickListener onCancelBtnClickListener
                                                  ) {
        // Built on dialog_common and, unlike the OK dialogs, it closes on an outside touch; the
        // back-key setting is left to the builder's default.
        return (ZkyDialog) new DialogCustomize.Builder(context, ZkyDialog.class)
                .contentView(R.layout.dialog_common)
                .cancelableOnTouchOutside(true)
                .setBinderData(new BaseLayer.DataBinder() {
                    @Override
                    public void bindData(BaseLayer layer) {

                        // The text is set during binding, once the layer's views exist for getView
                        // to find.
                        LogUtil.logDebug(TAG, "init bindData content");
                        ((TextView) layer.getView(R.id.tv_content)).setText(content);
                    }
                })
                .setClickListener(null != onSureBtnClickListener ?
                                onSureBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.tv_confirm)
                .setClickListener(null != onCancelBtnClickListener ?
                                onCancelBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.tv_cancel)
                .setClickToDismiss(R.id.iv_close)
                .show(false);
    }

    /**
     * 显示简单指定提示文本内容, 可设置确定和取消按钮显示文本 的对话框,
     * 有确定取消按钮
     *
     * @param context   上下文
     * @param content   显示信息的文本
     * @param onSureBtnClickListener 确定按钮点击的回调
     * @param onCancelBtnClickListener 取消按钮点击的回调
     * @return 对话框对象
     */
    public static ZkyDialog showYesNoDialogByBtnText(@NonNull Context context, final String content,
                                                     final String okText,final String cancelText,
                                                  final BaseLayer.OnClickListener onSureBtnClickListener,
                                                  final BaseLayer.OnClickListener onCancelBtnClickListener
    ) {
        // Same as showSimpleYesNoDialog, except bindData also replaces the confirm and cancel
        // button texts with okText and cancelText.
        return (ZkyDialog) new DialogCustomize.Builder(context, ZkyDialog.class)
                .contentView(R.layout.dialog_common)
                .cancelableOnTouchOutside(true)
                .setBinderData(new BaseLayer.DataBinder() {
                    @Override
                    public void bindData(BaseLayer layer) {

                        LogUtil.logDebug(TAG, "init bindData content");
                        ((TextView) layer.getView(R.id.tv_content)).setText(content);
                        ((TextView) layer.getView(R.id.tv_confirm)).setText(okText);
                        ((TextView) layer.getView(R.id.tv_cancel)).setText(cancelText);
                    }
                })
                .setClickListener(null != onSureBtnClickListener ?
                                onSureBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.tv_confirm)
                .setClickListener(null != onCancelBtnClickListener ?
                                onCancelBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.tv_cancel)
                .setClickToDismiss(R.id.iv_close)
                .show(false);
    }

    /**
     * 显示简单指定提示文本内容的对话框
     *
     * @param context   上下文
     * @param title     显示标题信息的文本
     * @param inputText 框内显示的默认输入文本
     * @param onSureBtnClickListener 确定按钮点击的回调
     * @param onCancelBtnClickListener 取消按钮点击的回调
     * @return 对话框对象
     */
    public static ZkyDialog showSimpleInputBoxDialog(@NonNull Context context,
                                                     final String title, final String inputText,
                                                     final BaseLayer.OnClickListener onSureBtnClickListener,
                                                     final BaseLayer.OnClickListener onCancelBtnClickListener) {
        // Uses dialog_inputbox, with the title and a prefilled input; a caller's confirm listener
        // gets the layer and can read the edited text through getView(R.id.dialog_et_input).
        return (ZkyDialog) new DialogCustomize.Builder(context, ZkyDialog.class)
                .contentView(R.layout.dialog_inputbox)
                .cancelableOnTouchOutside(true)
                .setBinderData(new BaseLayer.DataBinder() {
                    @Override
                    public void bindData(BaseLayer layer) {

                        ((TextView) layer.getView(R.id.dialog_tv_title)).setText(title);
                        //显示默认的exit filed 信息
                        ((EditText) layer.getView(R.id.dialog_et_input)).setText(inputText);
                    }
                })
                .setClickListener(null != onSureBtnClickListener ?
                                onSureBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.dialog_tv_confirm)
                .setClickListener(null != onCancelBtnClickListener ?
                                onCancelBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.dialog_tv_cancel)
                .setClickToDismiss(R.id.dialog_tv_cancel)
                .show(false);
    }

    /**
     * 显示简单指定提示文本内容的对话框
     *
     * @param context   上下文
     * @param title     显示标题信息的文本
     * @param inputText 框内显示的默认输入文本
     * @param phoneTitle 框内显示的绑定手机文本
     * @param onSureBtnClickListener 确定按钮点击的回调
     * @param onCancelBtnClickListener 取消按钮点击的回调
     * @return 对话框对象
     */
    public static ZkyDialog showInputBoxWithPhoneDialog(@NonNull Context context,
                                                        final String title, final String inputText,
                                                        final String phoneTitle,
                                                        final BaseLayer.OnClickListener onSureBtnClickListener,
                                                        final BaseLayer.OnClickListener onCancelBtnClickListener) {
        // Same as showSimpleInputBoxDialog, plus bindData makes dialog_phone_ll_root visible and
        // puts phoneTitle in it; the other input dialog leaves that row untouched.
        return (ZkyDialog) new DialogCustomize.Builder(context, ZkyDialog.class)
                .contentView(R.layout.dialog_inputbox)
                .cancelableOnTouchOutside(true)
                .setBinderData(new BaseLayer.DataBinder() {
                    @Override
                    public void bindData(BaseLayer layer) {

                        ((TextView) layer.getView(R.id.dialog_tv_title)).setText(title);
                        //显示默认的exit filed 信息
                        ((EditText) layer.getView(R.id.dialog_et_input)).setText(inputText);
                        //显示手机信息
                        layer.getView(R.id.dialog_phone_ll_root).setVisibility(View.VISIBLE);
                        ((TextView) layer.getView(R.id.dialog_phone_tv_title)).setText(phoneTitle);
                    }
                })
                .setClickListener(null != onSureBtnClickListener ?
                                onSureBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.dialog_tv_confirm)
                .setClickListener(null != onCancelBtnClickListener ?
                                onCancelBtnClickListener : new BaseLayer.OnClickListener() {
                            @Override
                            public void onClick(BaseLayer layer, View view) {
                                layer.dismiss();
                            }
                        }
                        , R.id.dialog_tv_cancel)
                .setClickToDismiss(R.id.dialog_tv_cancel)
                .show(false);
    }

    /**
     * Returns a fresh builder set only to ZkyDialog, for callers that need options these helpers
     * do not expose; the caller must configure it and call show itself.
     */
    public static DialogCustomize.Builder getZkyDialogBuilder(@NonNull Context context) {
        return new DialogCustomize.Builder(context, ZkyDialog.class);
    }

    /**
     * 日常使用Toast入口， 实现浮动弹出提示效果
     *
     * @param message    显示文本
     * @param toastTime  显示时间
     */
    public static void toast(String message, DialogManager.ToastTime toastTime) {
        try {
            // Attached to the top activity from AppManager; toastTime.time() gives the duration,
            // and it shows fully opaque at the bottom centre with in and out animators from
            // AnimatorHelper.
            ZkyToast toast = new ZkyToast(AppManager.getTopActivity());
            toast.duration(toastTime.time())
                    .backgroundColorRes(R.color.toast_bg_color)
                    .message(message)
                    .alpha(1f)
                    .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                    .animator(new BaseLayer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimatorHelper.createInAnim(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimatorHelper.createOutAnim(target);
                        }
                    }).show();
        } catch (Exception e) {
            // Any exception while building or showing is printed and swallowed, so the caller sees
            // no error and no toast appears.
            e.printStackTrace();
        }

    }

    public static void toast(Context context, CharSequence text, int duration) {
        // The application context is used, so the toast holds no reference to the caller's
        // activity.
        Toast t = Toast.makeText(context.getApplicationContext(), text, duration);
        View v = t.getView();
        // On newer Android releases getView can return null for a text toast; the styling is then
        // skipped and a plain toast is shown.
        if (v != null) {
            //设置背景
            v.setBackgroundResource(R.drawable.bg_toast_circle_20_rect_theme);
            //设置边距
            v.setPadding(SizeUtils.dp2px(37), SizeUtils.dp2px(8),
                    SizeUtils.dp2px(37), SizeUtils.dp2px(8));
            // Assumes the default toast view contains android.R.id.message; if it did not, tv
            // would be null and the style calls below would throw.
            TextView tv = v.findViewById(android.R.id.message);
            //设置颜色
            tv.setTextColor(Color.WHITE);
            //设置高亮颜色
            tv.setHighlightColor(Color.WHITE);
            //设置尺寸
            tv.setTextSize(13);
        }
        t.show();
    }
}
