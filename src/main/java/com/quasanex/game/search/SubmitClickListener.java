/*
 * Click listener for the submit button of the not-found search card. As with the refresh listener,
 * onClick routes through FilterAllRepeatAspect, and handleSubmitClick runs only when the advice
 * proceeds SubmitClickClosure. The handler opens one of two keyword dialogs depending on login
 * state. It forwards a valid entry to the owner's page listener and reports the dialog exposure
 * and the button click through SearchFunTags.
 */
package com.quasanex.game.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.search.bean.SearchNotfoundBeanBinder;
import com.quasanex.game.util.BaseTextUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.util.dialog.base.DialogManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {
    /**
     * Created once in the static initializer and shared; makeJP adds this listener and the clicked
     * view on each click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final SearchNotFoundViewBinder owner;
    final SearchNotfoundBeanBinder binder;
    final BaseViewHolder holder;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SearchNotFoundViewBinder.java", SubmitClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.search.SubmitClickListener", "android.view.View",
                        "view", "", "void"), 91);
    }

    SubmitClickListener(SearchNotFoundViewBinder owner, SearchNotfoundBeanBinder binder, BaseViewHolder holder) {
        this.owner = owner;
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // the click is dispatched through FilterAllRepeatAspect
        try {
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new SubmitClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable from the advice unchecked, since onClick cannot declare checked
     * exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final void handleSubmitClick(final SubmitClickListener o,
                                              View view, JoinPoint thisJoinPoint) {

        LogUtil.logDebug("SearchNotFound", "click btn submit " + LoginControl.isLogin());

        // 上报数据
        BaseModuleBean moduleBean = new BaseModuleBean();
        moduleBean.setTitle("一键提交对话框");
        moduleBean.setType(o.binder.getType());

        if (LoginControl.isLogin()) {
            // Logged-in branch: only a game name is asked for, and the mobile sent with it comes
            // from LoginControl.
            DialogFactory.showSimpleInputBoxDialog(
                    o.holder.getContext2(),
                    "输入您想玩的游戏我们尽快补充",
                    o.binder.getSearchKey(),
                    new BaseLayer.OnClickListener() {
                        @Override
                        public void onClick(BaseLayer dialogLayer, View v) {
                            String etInput = ((EditText) dialogLayer.getView(R.id.dialog_et_input)).getText().toString();
                            // An empty name shows a toast and keeps the dialog open, so nothing is
                            // submitted or reported.
                            if (TextUtils.isEmpty(etInput)) {
                                DialogFactory.toast("请输入游戏名称", DialogManager.ToastTime.SHORT);
                            } else {
                                if (o.owner.pageListener != null) {
                                    o.owner.pageListener.onKeywordSubmit(etInput, LoginControl.getMobile());
                                }
                                SearchFunTags.clickBlock(o.holder.getContext2(),
                                        o.binder, "一键提交", "提交关键字：" + etInput);
                                dialogLayer.dismiss();
                            }
                        }
                    },
                    null);
            // Id and order 1 mark the logged-in dialog in the exposure report, and 0 marks the
            // phone dialog.
            moduleBean.setId(1);
            moduleBean.setOrderNum(1);
            SearchFunTags.showBlock(o.holder.getContext2(), moduleBean);
        } else {
            LogUtil.logDebug("SearchNotFound", "showInputBoxWithPhoneDialog ");

            // Logged-out branch: the dialog also asks for a phone number, and that number is what
            // gets submitted as the mobile.
            DialogFactory.showInputBoxWithPhoneDialog(
                    o.holder.getContext2(),
                    "输入您想玩的游戏我们尽快补充",
                    o.binder.getSearchKey(),
                    "提供手机号码补充后短信通知你",
                    new BaseLayer.OnClickListener() {
                        @Override
                        public void onClick(BaseLayer dialogLayer, View v) {
                            String etInput = ((EditText) dialogLayer.getView(R.id.dialog_et_input)).getText().toString();
                            if (TextUtils.isEmpty(etInput)) {
                                DialogFactory.toast("请输入游戏名称", DialogManager.ToastTime.SHORT);
                            } else {
                                String phone = ((EditText) dialogLayer.getView(R.id.dialog_phone_et_input))
                                        .getText().toString();
                                // Both checks must pass before submitting. For example, a name
                                // with an invalid phone shows a toast, leaves the dialog open and
                                // reports nothing.
                                if (BaseTextUtil.isPhoneNumber(phone)) {
                                    if (o.owner.pageListener != null) {
                                        o.owner.pageListener.onKeywordSubmit(etInput, phone);
                                    }
                                    SearchFunTags.clickBlock(o.holder.getContext2(),
                                            o.binder, "一键提交", "提交关键字：" + etInput);
                                    dialogLayer.dismiss();
                                } else {
                                    DialogFactory.toast("输入手机号不正确", DialogManager.ToastTime.SHORT);
                                }
                            }
                        }
                    },
                    null);
            moduleBean.setId(0);
            moduleBean.setOrderNum(0);
            SearchFunTags.showBlock(o.holder.getContext2(), moduleBean);
        }

        // Runs right after the dialog is shown, before the user confirms, so every button click is
        // reported whether or not anything is submitted.
        SearchFunTags.clickBlock(o.holder.getContext2(),
                o.binder, "一键提交", "一键提交按钮点击");
    }

}
