/*
 * Shows the user's score and opens the recharge or score-record screen on click. onCreate sets the
 * layout and wires both click targets. loadData then observes UserInfoViewModel and writes the
 * score into the binding. Clicks do not go straight to handleClick: onClick wraps each one in a
 * join point and a MyScoreActivity$AjcClosure1 and passes it to FilterAllRepeatAspect, so
 * handleClick runs only when that closure is run.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityMyScoreBinding;
import com.quasanex.game.ui.shop.RechargePtbActivity;
import com.quasanex.game.ui.shop.ScoreRecordActivity;
import com.quasanex.game.viewmodel.mine.UserInfoViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyScoreActivity extends BaseActivity<ActivityMyScoreBinding> implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every onClick call of this class.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    private UserInfoViewModel userInfoViewModel;

    static {
        initStaticParts();
    }

    // onClick 的 AspectJ 连接点
    private static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("MyScoreActivity.java", MyScoreActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.MyScoreActivity", "android.view.View", "v", "",
                "void"), 45);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        initViews();
    }

    private void initViews() {
        setTitleText("我的积分");
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        binding.tvExchange.setOnClickListener(this);
        binding.llPtbRecord.setOnClickListener(this);
    }

    @Override
    protected void loadData(){
        // Relies on userInfoViewModel from initViews and would throw NullPointerException before
        // it is set; a null bean leaves the previous text in place.
        userInfoViewModel.getUserInfo2().observe(this, bean -> {
            if (bean != null) {
                // The string concatenation turns the value of getMy_integral into text, e.g. 120
                // becomes "120".
                binding.setText(""+bean.getMy_integral());
            }
        });
    }

    static final void handleClick(MyScoreActivity activity, View v, JoinPoint point) {
        // Ids other than these two are ignored; point is only carried along from onClick.
        switch (v.getId()) {
            case R.id.tv_exchange:
                AppManager.startActivityByClass(activity.context, RechargePtbActivity.class);
                break;
            case R.id.ll_ptb_record:
                AppManager.startActivityByClass(activity.context, ScoreRecordActivity.class);
                break;
        }
    }

    // 点击经由 FilterAllRepeatAspect 处理
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new MyScoreActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable from the aspect
     * propagates unwrapped without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
