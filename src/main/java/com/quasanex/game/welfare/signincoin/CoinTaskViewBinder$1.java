/*
 * Click listener for a coin-task button, holding the binder, task bean and view holder from one
 * bind. onClick does not handle the click itself. It builds a join point, wraps this listener, the
 * view and that join point in CoinTaskViewBinder$1$AjcClosure1, and passes the closure to
 * FilterAllRepeatAspect.filterRepeatClick. The closure then calls onClick_aroundBody0, which holds
 * the real handling. A logged-out user is sent to login. Otherwise the body shows the task tip,
 * follows the jump target or falls back to closing the dialog or going home, and then reports the
 * click.
 */
package com.quasanex.game.welfare.signincoin;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.event.BackHomeEvent;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class CoinTaskViewBinder$1  implements View.OnClickListener {
    /**
     * Describes onClick's signature; it is built once in the static initializer, before any click
     * can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CoinTaskViewBinder binder;
    final HomeMaterielDataBean bean;
    final BaseViewHolder holder;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {

        Factory factory = new Factory("CoinTaskViewBinder.java", CoinTaskViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.signincoin.CoinTaskViewBinder$1", "android.view.View", "view", "", "void"), 107);
    }

    /**
     * A new listener is created on every bind, so it always carries the bean and holder of that
     * bind.
     */
    CoinTaskViewBinder$1(CoinTaskViewBinder coinTaskViewBinder, HomeMaterielDataBean homeMaterielDataBean, BaseViewHolder baseViewHolder) {
        this.binder = coinTaskViewBinder;
        this.bean = homeMaterielDataBean;
        this.holder = baseViewHolder;
    }



    static final void onClick_aroundBody0(CoinTaskViewBinder$1 coinTaskViewBinder$1, View view, JoinPoint joinPoint) {
        LogUtil.logDebug(CoinTaskViewBinder.logTag, "jumpTarget itemCointaskBtn ");

        if (LoginControl.isLogin()) {
            if (!TextUtils.isEmpty(coinTaskViewBinder$1.bean.getTips())) {
                // The tip duration falls back to 1 when tipsTime is 0, otherwise it is cast to
                // int; for example, tipsTime 3 gives 3 and tipsTime 0 gives 1.
                DialogFactory.toast(coinTaskViewBinder$1.holder.getContext2(), coinTaskViewBinder$1.bean.getTips(), coinTaskViewBinder$1.bean.getTipsTime() == 0 ? 1 : (int) coinTaskViewBinder$1.bean.getTipsTime());
            }
            LogUtil.logDebug(CoinTaskViewBinder.logTag, "jumpTarget  " + coinTaskViewBinder$1.bean.getJumpTarget());
            // With no jump target, the dialog style (itemType 1) asks the listener to close with
            // action "closeDialog" and null params, and it skips this when there is no listener;
            // the normal style posts BackHomeEvent(0) on the default EventBus.
            if (TextUtils.isEmpty(coinTaskViewBinder$1.bean.getJumpTarget())) {
                // 跳转到首页
                if(coinTaskViewBinder$1.binder.itemType == 1){
                    if(coinTaskViewBinder$1.binder.listener != null){
                        coinTaskViewBinder$1.binder.listener.requestHttpData("closeDialog",null);
                    }
                }else{
                    EventBus.getDefault().post(new BackHomeEvent( 0));
                }
            } else {
                // 进行跳转
                RouterManager.getInstance().jumpTarget(coinTaskViewBinder$1.bean.getJumpTarget(), "");
            }
            // The report label appends the button's current text. The cast to TextView holds
            // because the binder sets this listener only on its textView.
            WelfareFunTags.reportModuleExposure(coinTaskViewBinder$1.holder.getContext2(),coinTaskViewBinder$1.bean,coinTaskViewBinder$1.bean.getTitle(),"点击按钮："+ ((TextView) view).getText());
        } else {
            // A logged-out click only opens LoginActivity and reports a not-logged-in label; it
            // shows no tip and makes no jump.
            AppManager.startActivityByClass(coinTaskViewBinder$1.holder.getContext2(), LoginActivity.class);
            WelfareFunTags.reportModuleExposure(coinTaskViewBinder$1.holder.getContext2(),coinTaskViewBinder$1.bean,coinTaskViewBinder$1.bean.getTitle(),"点击按钮：未登录");

        }
    }

    // 点击经 FilterAllRepeatAspect 过滤重复点击后再执行
    @Override
    public void onClick(final View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, makeJP};
            aspect.filterRepeatClick(new CoinTaskViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, without wrapping it. Its
            // RuntimeException return type only lets the call sit in a throw statement; it never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and checked exceptions pass through without
        // being declared.
        throw (T) thrown;
    }
}
