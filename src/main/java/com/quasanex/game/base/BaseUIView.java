/*
 * Base FrameLayout for inflated widgets. Each constructor calls initView, which registers with
 * EventBus when isBinderEventBus opts in and then inflates attachLayoutResource, either straight
 * into this view or as a data-binding child. The attach and detach callbacks keep that
 * registration in step with the window. Subclasses supply the layout and the attach mode, and may
 * override the background colour resource.
 */
package com.quasanex.game.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quasanex.game.R;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseUIView<VDB extends ViewDataBinding> extends FrameLayout {

    /**
     * Set by the owner through setIReqHttpDataListener and null until then.
     */
    protected IReqHttpDataListener mIReqHttpDataListener;
    private static final String TAG= BaseUIView.class.getSimpleName();
    protected View mRootView;
    protected Context mContext;
    protected VDB bindingView;

    protected abstract int attachLayoutResource();
    protected abstract boolean isAttachToThisParentView();

    /**
     * initView runs inside the constructor, before any subclass field initializers. Overrides it
     * calls (layout id, attach mode, EventBus flag, background colour) therefore must not depend
     * on subclass fields. This one-argument form also skips initDefStyleAttr.
     */
    public BaseUIView(Context context) {
        super(context);
        initView(context);
    }

    public BaseUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefStyleAttr(context,attrs,0);
        initView(context);
    }
    protected void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr){

    }

    public BaseUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefStyleAttr(context,attrs,defStyleAttr);
        initView( context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefStyleAttr(context,attrs,defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view reattached after a detach registers again; the first attach finds the
        // registration made in initView.
        if(isBinderEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded by the same check as the calls in initView and onAttachedToWindow, so
        // isBinderEventBus must return the same value each time.
        if(isBinderEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
    protected boolean isBinderEventBus(){
        return false;
    }

    protected void initView(Context context) {
        if(isBinderEventBus()) {
            EventBus.getDefault().register(this);
        }
        if(isAttachToThisParentView()) {
            attachToThisParentView(context);
        }else {
            attachNewView(context);
        }
    }

    /**
     * Only this path sets bindingView. The layout is inflated with no parent, so its root's
     * layout_ attributes are not applied, and addView gives it FrameLayout's default parameters.
     */
    protected void attachNewView(Context context) {
        LogUtil.logDebug(TAG,"attach NewView");
        mContext = context;
        setBackgroundColor(getResources().getColor(getBackgroundColor()));
        bindingView = DataBindingUtil.inflate(LayoutInflater.from(mContext), attachLayoutResource(), null, false);
        mRootView = bindingView.getRoot();
        addView(mRootView);
    }
    /**
     * Inflating with this as root and attach set to true makes mRootView this view itself and
     * leaves bindingView null.
     */
    protected void attachToThisParentView(Context context) {
        LogUtil.logDebug(TAG,"attach ToThisParentView");
        mContext = context;
        setBackgroundColor(getResources().getColor(getBackgroundColor()));
        mRootView = LayoutInflater.from(mContext).inflate(attachLayoutResource(),this,true);
    }
    
    /**
     * Returns a colour resource id, which both attach paths resolve through
     * getResources().getColor.
     */
    protected int getBackgroundColor(){
        return R.color.colorTranslucent;
    }


    protected void readyGo(Class<? extends Activity> desClass) {
        AppManager.startActivityByClass(mContext, desClass);
    }

    protected void readyGo(Class<? extends Activity> desClass, Bundle bundle) {
        AppManager.readyGo(mContext, desClass, bundle);
    }
    public void setIReqHttpDataListener(IReqHttpDataListener listener){
        this.mIReqHttpDataListener=listener;
    }

    public interface IReqHttpDataListener {
        void requestHttpData(String methodName, IntentArgsBean intentArgs);
    }
}
