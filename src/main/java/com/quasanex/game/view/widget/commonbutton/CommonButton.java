/*
 * An abstract gift/task button whose label and style follow a gift's status. setGiftBean stores
 * the gift and copies its id into a module bean used for reporting. It then installs the gift's
 * text and status maps and calls updateButtonStatus, which maps the raw status, sets the label and
 * lets the subclass style it. Clicks go through FilterAllRepeatAspect.aroundClick, which may run
 * onClickBody. onClickBody sends logged-out users to login; otherwise it reports the click and
 * calls the subclass's clickTaskBtn. initView must run before any status update, since both paths
 * write to mButton.
 */
package com.quasanex.game.view.widget.commonbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ViewBtnCommonBinding;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class CommonButton extends BaseUIView<ViewBtnCommonBinding> implements View.OnClickListener {
    /**
     * Static and set in every constructor, so all instances share the simple class name of the
     * most recently constructed button.
     */
    protected static String TAG;

    private final static String STR_NONE = "不可用";
    private final static String STR_TODO = "去完成";
    private final static String STR_DONE = "已完成";
    private final static String STR_GET = "去领取";

    private TextView mButton;  //按钮TextView
    private GiftBean mGiftBean;
    protected BaseModuleBean mBaseModuleBean;
    private float mTextSize;

    private int mStatus; //按钮当前映射后的状态
    /**
     * Default labels keyed by the status code as a decimal string; setBtnTextMap replaces the
     * whole map rather than merging.
     */
    private Map<String, String> mTextMap = new HashMap<String, String>() {
        {
            put(Integer.toString(ButtonStatus.ACT_NONE), STR_NONE);
            put(Integer.toString(ButtonStatus.ACT_TODO), STR_TODO);
            put(Integer.toString(ButtonStatus.ACT_DONE), STR_DONE);
            put(Integer.toString(ButtonStatus.ACT_GET), STR_GET);
        }
    };
    /**
     * Null means statuses are used unmapped; once set by setStatusMap it cannot be cleared back to
     * null.
     */
    private Map<String, Double> mStatusMap = null;
    private static JoinPoint.StaticPart onClickJoinPoint;


    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = this.getClass().getSimpleName();

        // The module bean is created with fixed arguments here; only its id changes later, when
        // setGiftBean runs.
        mBaseModuleBean = ModuleCfg.createModule("1015", "CommonButton", 0, 0);
    }

    @Override
    protected void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonButton, defStyleAttr, 0);
        // Falls back to the current mTextSize when the attribute is absent, which leaves 0, and
        // initView then keeps the layout's size.
        mTextSize = typedArray.getDimension(0, mTextSize);
        typedArray.recycle();
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_btn_common;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mButton = bindingView.commonButton;
        // Applies the styled size in raw pixels, since getDimension already converted it.
        if(mTextSize > 0) {
            mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        mButton.setOnClickListener(this);
    }


    /**
     * 设置 GiftBean
     *
     * @param giftBean 使用的礼包对象
     */
    public void setGiftBean(@NonNull GiftBean giftBean) {
        // The gift must be set before a click or an ACT_DONE update, because both read its id.
        mGiftBean = giftBean;

        mBaseModuleBean.setId(mGiftBean.getGift_id());

        setBtnTextMap(giftBean.getStatusMappingText());
        setStatusMap(giftBean.getStatusMap());

        LogUtil.logDebug(TAG, "setGiftBean status = " + giftBean.getStatus());
        updateButtonStatus(giftBean.getStatus());
    }

    /**
     * 根据获取的状态值映射 获得按钮真正所需的状态值
     */
    public int mappingStatus(int status) {
        // Example: with the map {"5": 2.0}, status 5 maps to 2 (ACT_DONE) and status 7 maps to
        // ACT_NONE because its key is missing; a fractional value such as 2.7 is truncated to 2.
        if(null != mStatusMap) {
            Double statusDouble = mStatusMap.get(Integer.toString(status));
            status = (statusDouble != null) ? statusDouble.intValue() : ButtonStatus.ACT_NONE;
        }
        return status;
    }


    /**
     * 设置 不同状态下按钮TextView需要显示的文字
     *
     * @param textMap <key, value>key为状态值 value为按钮要显示的文字
     */
    public void setBtnTextMap(Map<String, String> textMap) {
        // A null map is ignored and the previous labels stay; a status missing from a new map gets
        // a null label.
        if (null != textMap) {
            mTextMap = textMap;
        }
    }

    /**
     * 设置 不同状态下 映射值
     * @param statusMap key为原状态值 value为映射后的状态值
     */
    public void setStatusMap(Map<String, Double> statusMap) {
        if(null != statusMap) {
            mStatusMap = statusMap;
        }
    }

    /**
     * 根据状态值 更新按钮信息
     * @param status 按钮的状态
     */
    public void updateButtonStatus(int status) {
        // When logged out, the raw status is ignored and mStatus keeps its old value.
        if (LoginControl.isLogin()) {
            mStatus = mappingStatus(status);

            int statusKey = mStatus;
            String text = mTextMap.get(Integer.toString(statusKey));
            LogUtil.logDebug(TAG, "updateButtonStatus = " + text);
            mButton.setText(text);

            // 交给子类处理
            updateBtnStyleLogic(mButton, mGiftBean, statusKey);

            // This compares the mapped status, not the raw one. The reported text is read back
            // after the subclass styling.
            if(statusKey == ButtonStatus.ACT_DONE) {
                TaskFunTags.reportModuleEvent(mContext, mBaseModuleBean, "" + mGiftBean.getGift_id(),
                        mButton.getText().toString());
            }
        } else {
            updateBtnWithoutLogin();
        }
    }


    /**
     * 未登录状态对应按钮
     */
    private void updateBtnWithoutLogin() {
        // Any logged-out button shows the to-do label and stays clickable, so a click reaches the
        // login redirect in onClickBody.
        mButton.setText(STR_TODO);
        mButton.setEnabled(true);
    }

    protected abstract void updateBtnStyleLogic(TextView button, GiftBean giftBean, int statusKey);

    /**
     * Checks login again at click time, because the label may have been set while the login state
     * was different.
     */
    static final void onClickBody(CommonButton this$0, View v, JoinPoint jp) {
        if (!LoginControl.isLogin()) {
            AppManager.startActivityByClass(this$0.getContext(), LoginActivity.class);
            return;
        }

        // Reports the label currently shown, which the subclass styling may have changed.
        TaskFunTags.reportButtonEvent(this$0.mContext, this$0.mBaseModuleBean, "" + this$0.mGiftBean.getGift_id(),
                this$0.mButton.getText().toString());
        this$0.clickTaskBtn(v, this$0.mGiftBean);
    }

    @SingleClick(intervalMillis = 2000)
    @Override
    public void onClick(View v) {
        try {
            // Packs this button, the view and a join point into a closure; whether onClickBody
            // runs is decided by aroundClick.
            FilterAllRepeatAspect.getInstance().aroundClick(new CommonButton$OnClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only tells the compiler that onClick ends
            // here.
            throw rethrow(throwable);
        }
    }

    /**
     * 子类点击事件处理
     * @param v button
     * @param giftBean 礼包数据实体
     */
    protected abstract void clickTaskBtn(View v, GiftBean giftBean);

    /**
     * Builds the static description of onClick's signature that every click's join point refers
     * to.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CommonButton.java", CommonButton.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.widget.commonbutton.CommonButton", "android.view.View", "view", "", "void"), 204);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, so onClickJoinPoint is set before any onClick can use
        // it.
        initJoinPoints();
    }
}
