/*
 * Account security screen with mail, phone and password rows. onResume observes getUserInfo2,
 * caches mobile and email, and sets bindingQueried once non-null info arrives. onClick passes each
 * click through AccountSaveActivity$AjcClosure1 and FilterAllRepeatAspect before handleClick
 * routes it. The mail and phone rows wait for that query: with no bound value they open a bind
 * screen, and otherwise an update screen that receives the current value.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityAccountSaveBinding;
import com.quasanex.game.util.T;
import com.quasanex.game.viewmodel.mine.UserInfoViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AccountSaveActivity extends BaseActivity<ActivityAccountSaveBinding>
        implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private UserInfoViewModel userInfoViewModel;
    /**
     * False until the first non-null info arrives; nothing in this class sets it back to false.
     */
    private boolean bindingQueried = false;
    /**
     * Null or empty means no phone is bound; the same holds for email.
     */
    private String mobile = null;
    private String email = null;

    static {
        initStaticParts();
    }

    // Join point description used when routing onClick through FilterAllRepeatAspect
    private static void initStaticParts() {
        Factory factory = new Factory("AccountSaveActivity.java", AccountSaveActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.AccountSaveActivity", "android.view.View", "v", "",
                        "void"), 53);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_save);
        setTitleText("账号安全");

        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);

        binding.llMail.setOnClickListener(this);
        binding.llPhone.setOnClickListener(this);
        binding.llPassword.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfoViewModel.getUserInfo2().observe(this, bean -> {
            if (bean != null) {
                mobile = bean.getMobile();
                email = bean.getEmail();
                bindingQueried = true;
            }
        });
    }

    static final void handleClick(AccountSaveActivity activity, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.ll_mail:
                // Before the query answers, a tap returns early and opens nothing, so the
                // bind-or-update choice is never made from empty defaults.
                if (!activity.bindingQueried) {
                    T.showToast(activity.context, "正在查询绑定状态，请稍后");
                    return;
                }
                // For example, email "" opens BindEmailActivity, while a stored address opens
                // UpdateEmailActivity with it under the key "email".
                if (TextUtils.isEmpty(activity.email)) {
                    activity.openActivity(BindEmailActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("email", activity.email);
                    activity.openActivity(UpdateEmailActivity.class, bundle);
                }
                break;
            case R.id.ll_password:
                activity.openActivity(LoginActivity.class, new Bundle());
                break;
            case R.id.ll_phone:
                if (!activity.bindingQueried) {
                    T.showToast(activity.context, "正在查询绑定状态，请稍后");
                    return;
                }
                // The mobile number is passed under the key "phone", not "mobile".
                if (TextUtils.isEmpty(activity.mobile)) {
                    activity.openActivity(BindPhoneNumberActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", activity.mobile);
                    activity.openActivity(UpdateMobileActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // handleClick runs only if FilterAllRepeatAspect.aroundClick runs the closure built
            // from this activity, the view and the join point.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new AccountSaveActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave onClick, which declares
            // none.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroyed() {

    }

    /**
     * The cast to E erases to Throwable, so the same object is thrown unchanged, and the return
     * type lets callers write throw rethrow(t).
     */
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
