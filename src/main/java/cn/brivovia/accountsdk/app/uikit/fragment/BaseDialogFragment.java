/*
 * Base dialog fragment that builds a plain dialog with no title and a transparent background, and
 * shows itself with a commit that tolerates state loss. show sets DialogFragment's private
 * bookkeeping fields by reflection and falls back to the stock show when a field is missing. On
 * destroy, a result callback, if one is set, is notified on the UI task pool and then dropped.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.helper.ReflectHelper;

public class BaseDialogFragment extends DialogFragment implements IResultListener {

    private Bundle extras = new Bundle();

    @Override
    @Deprecated
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), getTheme());
        setupDialog(dialog);
        return dialog;
    }

    /**
     * Subclasses can override this to change the dialog setup; the window feature request must
     * come before any content is set on the dialog.
     */
    protected void setupDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // 通过反射设置DialogFragment内部状态，并以commitAllowingStateLoss提交
        try {
            ReflectHelper.setFieldValue(this, "mDismissed", false);
            ReflectHelper.setFieldValue(this, "mShownByMe", true);
            transaction.add(this, tag);
            ReflectHelper.setFieldValue(this, "mViewDestroyed", false);
            // commitAllowingStateLoss avoids the exception a plain commit throws after the host
            // has saved its state; the returned id is stored the same way the stock show stores
            // it.
            int backStackId = transaction.commitAllowingStateLoss();
            ReflectHelper.setFieldValue(this, "mBackStackId", backStackId);
            return backStackId;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return super.show(transaction, tag);
    }

    /******************************** 处理返回值 ********************************/

    private ICallback resultCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on the UI task pool instead of inline, and clears the callback so it fires at most
        // once.
        TaskPool.execute(TaskMode.UI, new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    resultCallback.notifyResult();
                }
                resultCallback = null;
            }
        }, 1L);
    }

}
