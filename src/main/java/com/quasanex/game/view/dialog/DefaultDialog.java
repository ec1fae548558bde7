/*
 * A DialogFragment with a title, content and two buttons. onCreateView inflates the data-binding
 * layout and registers the fragment as click listener on both buttons. onStart makes the window
 * background transparent and makes the dialog non-cancelable. onClick sends each click through
 * FilterAllRepeatAspect by way of a DefaultDialog$AjcClosure1. When that closure runs,
 * onClick_aroundBody0 notifies the optional DialogListener and then dismisses the fragment.
 */
package com.quasanex.game.view.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.databinding.DialogDefaultBinding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DefaultDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Static description of onClick's execution, created once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private DialogDefaultBinding mDataBinding;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvPositive;
    private TextView mTvNegative;
    /**
     * Optional callback; while it is null, button clicks only dismiss.
     */
    private DialogListener mListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DefaultDialog.java", DefaultDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.DefaultDialog", "android.view.View", "v", "",
                "void"), 80);
    }


    public DefaultDialog() {

    }

    /**
     * Returns a new instance on each call; nothing is shared.
     */
    public static DefaultDialog getInstance(){
        return new DefaultDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent or attaching, since the fragment attaches the returned root
        // itself.
        mDataBinding = DataBindingUtil.inflate(inflater,R.layout.dialog_default,null,false);
        mTvTitle = mDataBinding.titleText;
        mTvContent = mDataBinding.contentText;
        mTvNegative = mDataBinding.negativeText;
        mTvNegative.setOnClickListener(this);
        mTvPositive = mDataBinding.positiveText;
        mTvPositive.setOnClickListener(this);
        return mDataBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window may be null, so the transparent background is set only when it exists.
        Window window = getDialog().getWindow();
        if(null != window){
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Back presses and outside touches no longer close the dialog; dismiss still does.
        setCancelable(false);
    }

    public void setListener(DialogListener listener) {
        mListener = listener;
    }

    /**
     * The listener is notified before dismiss, so it runs while the fragment is still shown. Views
     * with ids other than the two buttons are ignored.
     */
    static final void onClick_aroundBody0(DefaultDialog dialog, View v, JoinPoint joinPoint) {
        switch (v.getId()){
            case R.id.tv_negative:
                if(null != dialog.mListener){
                    dialog.mListener.onNegative();
                }
                dialog.dismiss();
                break;
            case R.id.tv_positive:
                if(null != dialog.mListener){
                    dialog.mListener.onPositive();
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    // Routes the click through FilterAllRepeatAspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The order must match the casts in DefaultDialog$AjcClosure1.run: fragment, View,
            // JoinPoint.
            Object[] args = new Object[]{this, v, joinPoint};
            aspect.aroundClick(new DefaultDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows the Throwable unchanged; the erased cast lets checked exceptions escape undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each handled button click fires exactly one of these methods, just before the fragment is
     * dismissed.
     */
    public interface DialogListener{

        void onNegative();

        void onPositive();
    }

}
