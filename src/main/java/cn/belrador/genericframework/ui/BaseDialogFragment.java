/*
 * Dialog fragment base that joins the framework's module system and takes its environment, a
 * one-time module entry, arguments and a result listener from outside. In onCreate it adds itself
 * to the facade's shared environment when none was injected. It then uses reflection to point the
 * fragment host's context at this fragment's context, unless the entry type is 1. Dialogs are
 * built without a title and with a transparent background, and touches outside do not cancel them.
 * show() commits with state loss allowed.
 */
package cn.belrador.genericframework.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.belrador.genericframework.basic.Environment;
import cn.belrador.genericframework.basic.FrameworkFacade;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.module.IModuleComponent;
import cn.belrador.genericframework.module.IModuleEntry;
import cn.belrador.genericframework.tools.ReflectHelper;

public class BaseDialogFragment extends DialogFragment implements IModuleComponent {

    private IResultListener resultListener;
    protected Environment environment;
    // 默认给一个空Bundle，避免为空
    private Bundle args = new Bundle();
    private IModuleEntry moduleEntry;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Deprecated
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    public void setArgs(Bundle extras) {
        this.args = extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null environment means setEnvironment was not called before creation, so the fragment
        // adds itself to the facade's shared environment.
        if(environment == null){
            FrameworkFacade.getInstance().getEnvironment().addFragment(this);
        }
        injectContext();
    }

    private void injectContext() {
        // 入口类型为1时不注入Context
        if (moduleEntry.getEntryType() == 1) {
            return;
        }
        try {
            // 把宿主的mContext替换为当前Fragment的Context
            Object o = ReflectHelper.getFieldValue(this, "mHost");
            if (o != null) {
                ReflectHelper.setFieldValue(o, "mContext", getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResultListener(IResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getContext(), getTheme());
        configureDialog(d);
        return d;
    }

    protected void configureDialog(Dialog d) {
        d.setCanceledOnTouchOutside(false);
        // FEATURE_NO_TITLE has to be requested before the dialog's content is set, so subclasses
        // that override this method keep that order.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setModuleEntry(IModuleEntry moduleEntry) {
        // The entry can be assigned only once; a second call throws even if it passes the same
        // entry.
        if (this.moduleEntry != null) {
            throw new IllegalArgumentException("Module entry has already set!");
        }
        this.moduleEntry = moduleEntry;
    }

    /**
     * 此方法如果捕获异常，则fallback调用原方法
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int backStackId = 0;
        try {

            // These reflective writes set the same flags that DialogFragment.show sets, so the
            // library still treats the dialog as shown by this fragment.
            ReflectHelper.setFieldValue(this, "mDismissed", false);
            ReflectHelper.setFieldValue(this, "mShownByMe", true);

            transaction.add(this, tag);

            ReflectHelper.setFieldValue(this, "mViewDestroyed", false);

            // Allowing state loss lets the dialog be shown after the host has saved its state,
            // where a plain commit would throw.
            backStackId = transaction.commitAllowingStateLoss();
            ReflectHelper.setFieldValue(this, "mBackStackId", backStackId);

            return backStackId;

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Reached only when a reflective field access throws; the library's own show then adds and
        // commits the fragment.
        return super.show(transaction, tag);
    }
}
