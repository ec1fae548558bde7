/*
 * Abstract base for data-bound fragments: it wraps each subclass layout in a shared frame with
 * optional title bar, status-bar padding and floating button. Data loading waits until the
 * fragment is both created and first shown. onCreate reads router arguments and, if the subclass
 * asks, registers with EventBus and opens a loading dialog. onCreateView builds the frame and then
 * calls init. onActivityCreated and the first visible hint each call initPrepare, and whichever
 * comes second triggers loadData. Later visibility changes are funnelled into onUserVisible and
 * onUserInvisible, and onDestroy undoes the EventBus, dialog and presenter setup.
 */
package com.quasanex.game.base;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.quasanex.game.R;
import com.quasanex.game.floating.FloatingButtonView;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.dialog.LoadingDialog;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.quasanex.game.zkysdk.pagefuntags.PageFunTags;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;

/**
 * SV is the binding class of the layout from getContentViewLayoutId; bindingView holds it from
 * onCreateView on.
 */
public abstract class BaseFragment<SV extends ViewDataBinding> extends Fragment {
    protected IFragmentListener mIFragmentListener;
    protected FloatingPresenter mFloatingPresenter;
    private FloatingButtonView mFloatingButtonView;

    //binding view model
    protected SV bindingView;

    protected Activity context;
    public BaseModuleBean mBaseModuleBean;
    protected String TAG;//TAG值
    /**
     * Makes onResume skip its first call, so onUserVisible fires only on later resumes.
     */
    private boolean isFirstResume = true;
    /**
     * These two flags send the first true hint to initPrepare and the first false hint to
     * onFirstUserInvisible; later hints go to onUserVisible and onUserInvisible.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    /**
     * Set by the first initPrepare call and never cleared, so every later initPrepare call runs
     * loadData.
     */
    protected boolean isPrepared;//是否初始化完毕
    /**
     * Pixel height filled by caculateStatusBarHeight; it stays 0 when the height can't be found.
     */
    protected int mStatusBarHeight;
    protected boolean mIsDataLoading;//数据是否正在加载
    protected boolean mIsChildFragment;//是否是子Fragment
    private LoadingDialog mLoadingDialog;
    protected RelativeLayout mContainer;
    protected IntentArgsBean mArgsBean;
    private TextView mTvPageTitle;
    private View mTitleBarRedPoint;//title bar red point
    protected Items items = new Items();//item项数据源
    //当前页默认为1
    protected int mCurPageNo = 1;

    public abstract int getContentViewLayoutId();

    protected abstract void loadData();

    protected abstract void init();

    protected abstract String getPagetype();

    protected abstract String getAcCt();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = this.getClass().getSimpleName();
        LogUtil.logDebug(TAG, "onCreate");
        context = getActivity();

        // The cast yields null when the bundle has no entry under ARG_KEY; getIntentArgs can later
        // fill mArgsBean from a BaseActivity.
        if (getArguments() != null) {
            mArgsBean = (IntentArgsBean) getArguments().getSerializable(RouterConstants.ARG_KEY);
        }
        // Both hooks default to false; a subclass that turns them on gets the matching unregister
        // and closeLoading in onDestroy.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        if (isEnableLoading()) {
            openLoadingDialog();
        }
        PageFunTags.recordStart(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logDebug(TAG, "onCreateView");
        // A start time of 0 means none was recorded; otherwise the time elapsed since it is logged
        // and reported as the page's transfer time.
        if(mArgsBean != null && mArgsBean.getStartTimes() != 0L){
            LogUtil.logDebug(TAG,"onLog [Fragment] -> transfer page spent time is "+TimeUtils.getTimeSpan(System.currentTimeMillis(), mArgsBean.getStartTimes(), 1)+"ms");
            PageFunTags.reportPageInfo(this,""+TimeUtils.getTimeSpan(System.currentTimeMillis(), mArgsBean.getStartTimes(), 1));
        }
        View root = inflater.inflate(R.layout.fragment_base, null);
        // Inflating with a null parent drops the layout params from the XML root, so the content
        // gets MATCH_PARENT params before it is added to the container.
        bindingView = DataBindingUtil.inflate(inflater, getContentViewLayoutId(), null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bindingView.getRoot().setLayoutParams(params);
        mContainer = (RelativeLayout) root.findViewById(R.id.container);

        // The height must be known before the padding below; with isReduceStatusBar true the whole
        // frame moves down by it.
        caculateStatusBarHeight();
        if (isReduceStatusBar()) {
            root.setPadding(0, mStatusBarHeight, 0, 0);
        }
        // The content and title bar are in place before init runs, so a subclass's init can use
        // bindingView and the title views.
        mContainer.addView(bindingView.getRoot());
        initTitleBar(root);
        initFloatingButtonView(mContainer);
        init();
        ZKYSdkHelper.trackPageView(context);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.logDebug(TAG, "onActivityCreated");
        // One of the two initPrepare calls; loadData runs only after the first visible hint has
        // made the other one, in either order.
        initPrepare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logDebug(TAG, "onDestroyView");
        // Clearing the button and the presenter's view lets initFloatingButtonView attach a fresh
        // button when the view is created again; the presenter itself lives until onDestroy.
        mIsDataLoading = false;
        mFloatingButtonView = null;
        if (mFloatingPresenter != null) {
            mFloatingPresenter.setFloatingView(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebug(TAG, "onResume");
        PageFunTags.recordResume(this);
        // The first resume only clears the flag; later resumes count as the page reappearing, but
        // only while this fragment holds the visible hint.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logDebug(TAG, "onPause");
        // No first call is skipped here, unlike onResume, so onUserInvisible can already fire on
        // the first pause.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logDebug(TAG, "onStop");
        PageFunTags.recordPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug(TAG, "onDestroy");
        if (isEnableLoading()) {
            closeLoading();
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        // The presenter is detached and dropped here rather than in onDestroyView, so it survives
        // the view being recreated.
        if (mFloatingPresenter != null) {
            mFloatingPresenter.detach();
            mFloatingPresenter = null;
        }
        PageFunTags.recordStop(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.logDebug(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // Example: in a pager, hints true, false, true lead to initPrepare, then
        // onFirstUserInvisible, then onUserVisible; the first false hint never reaches
        // onUserInvisible.
        if (isVisibleToUser) {
            // Fills missing arguments from the host activity before initPrepare or onUserVisible
            // can read them.
            getIntentArgs();
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
        if (isVisibleToUser) {
            // A page view is tracked on every visible hint, in addition to the one in
            // onCreateView.
            ZKYSdkHelper.trackPageView(context);
        }
    }

    public void setTabClassId(int tabClassId) {
    }

    private void getIntentArgs() {
        // Only a missing bean is filled, so arguments from the fragment's own bundle win.
        if (mArgsBean == null && getActivity() instanceof BaseActivity) {
            mArgsBean = ((BaseActivity) getActivity()).getArgsBean();
        }
    }

    /**
     * 准备数据
     */
    synchronized private void initPrepare() {
        LogUtil.logDebug(TAG, "initPrepare isPrepared " + isPrepared);
        // Example: onActivityCreated and then the first visible hint, in either order: the first
        // call only sets the flag and the second loads.
        if (isPrepared) {
            loadData();
        } else {
            isPrepared = true;
        }
    }

    /**
     * 用户可见时执行的操作
     */
    protected void onUserVisible() {
        LogUtil.logDebug(TAG, "onUserVisible likes onResume");
        if (mFloatingPresenter != null) {
            mFloatingPresenter.refreshViews();
        }
    }

    /**
     * 用户不可见时执行的操作
     */
    protected void onUserInvisible() {
        LogUtil.logDebug(TAG, "onUserInvisible likes onPause");
    }

    /**
     * 第一次不可见
     */
    protected void onFirstUserInvisible() {

    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected boolean isEnableLoading() {
        return false;
    }

    protected String setLoadingText() {
        return "加载中";
    }

    /**
     * 计算状态栏高度
     */
    protected void caculateStatusBarHeight() {
        // From KitKat on, the utility supplies the height. On older versions the platform dimen is
        // looked up by name, and an id of 0 (not found) leaves the height at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = DimensionUtil.getStatusBarHeight(context);

        } else {

            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

    }

    protected boolean isShowTitleBar() {
        return false;
    }

    /**
     * 是否减少状态栏高度
     */
    protected boolean isReduceStatusBar() {
        return false;
    }

    /**
     * 标题栏右边按钮的文字
     *
     * @return
     */
    protected String getTitleBarRightText() {
        return "";
    }

    protected int getTitleBarImageResId() {
        return 0;
    }

    protected String getTitle() {
        return "";
    }

    protected boolean isIncludeBackBtn() {
        return true;
    }

    protected void initTitleBar(View parent) {
        // Every title view is looked up in the frame root. When the bar is hidden, mTvPageTitle
        // and mTitleBarRedPoint stay null, which turns updatePageTitle and
        // setTitleBarRedPointEnable into no-ops.
        if (isShowTitleBar()) {
            parent.findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            mTvPageTitle = (TextView) parent.findViewById(R.id.title_bar_title);
            mTvPageTitle.setText(getTitle());
            mTitleBarRedPoint = parent.findViewById(R.id.title_bar_red_point);

            ((TextView) parent.findViewById(R.id.title_bar_right)).setText(getTitleBarRightText());
            // 如果右边按钮被隐藏，就不添加点击事件
            if (!TextUtils.isEmpty(getTitleBarRightText())) {
                ((TextView) parent.findViewById(R.id.title_bar_right)).setOnClickListener(new BaseFragment$1(this));
            }
            // A resource id of 0 means no image, so the image view is left as the layout declares
            // it; otherwise it is shown and its clicks go through BaseFragment$2.
            if (getTitleBarImageResId() != 0) {
                ImageView imageView = (ImageView) parent.findViewById(R.id.title_bar_image);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(getTitleBarImageResId());
                imageView.setOnClickListener(new BaseFragment$2(this));
            }
            // The back button's listener comes from topBarBackPressListener, so a subclass can
            // replace the default closeSelfPage behaviour.
            if (isIncludeBackBtn()) {
                parent.findViewById(R.id.title_bar_back).setVisibility(View.VISIBLE);
                parent.findViewById(R.id.title_bar_back).setOnClickListener(topBarBackPressListener());
            } else {
                parent.findViewById(R.id.title_bar_back).setVisibility(View.GONE);
            }

        } else {
            parent.findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
    }

    protected boolean isAddFloatingButtonView() {
        return false;
    }

    protected FloatingButtonView getFloatingButtonView() {
        return mFloatingButtonView;
    }

    private void initFloatingButtonView(View view) {
        // At most one button per fragment view. A presenter already set by a subclass is reused.
        if (isAddFloatingButtonView() && mFloatingButtonView == null && (view instanceof ViewGroup)) {
            if (mFloatingPresenter == null) {
                mFloatingPresenter = new FloatingPresenter(null);
            }
            // The button is attached to mContainer, which onCreateView passes in, not to the frame
            // root.
            mFloatingButtonView = mFloatingPresenter.attachButton((ViewGroup) view);
        }
    }

    protected void clickedTitleBarImage(View image) {

    }

    /**
     * 点击标题栏右边文字被执行的事件
     */
    protected void clickedTitleBarRightText() {

    }

    protected View.OnClickListener topBarBackPressListener() {
        return new BaseFragment$3(this);
    }

    protected void closeSelfPage() {
        //优先检查本页面是否设置了监听
        if (mIFragmentListener != null) {
            // The listener is told first, then the router check may open a back target; neither
            // step finishes the activity here.
            mIFragmentListener.onCloseRequested();
        }
        checkBackKeyRouterTargetUrl();
    }

    protected void checkBackKeyRouterTargetUrl() {
        if (mArgsBean != null) {
            // A jump happens only when the arguments ask to return to a given page; otherwise
            // nothing is routed.
            if (mArgsBean.isBackToCurrentPage()) {
                RouterManager.getInstance().jumpTarget(mArgsBean.getBackToSpecifyTargetUrl(), "");
            }
        }
    }

    /**
     * 硬件返回键回调
     */
    public boolean onHardwareBackPress() {
        //硬件返回键跳转的前检查
        checkBackKeyRouterTargetUrl();
        // The router check runs on every hardware back press, and false is returned in every case.
        return false;
    }

    protected void finish() {
        // Requires the fragment to be attached, since getActivity returns null otherwise.
        getActivity().finish();
    }

    /**
     * 移除指定的fragments
     *
     * @param fragment
     */
    protected void removeSpecifyFragments(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Uses the given fragment's own activity; a detached fragment has none, so the instanceof
        // check fails and nothing is removed.
        Activity activity = fragment.getActivity();
        if (activity instanceof FragmentActivity) {
            FragmentTransaction fragmentTransaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            //避免状态保存后提交引发IllegalStateException
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public IntentArgsBean getArgsBean() {
        return mArgsBean;
    }

    public void setBaseModuleBean(BaseModuleBean baseModuleBean) {
        mBaseModuleBean = baseModuleBean;
    }

    public void listenerActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public RecyclerView getRecyclerView() {
        return null;
    }

    public String getTagPageType() {
        return getPagetype();
    }

    public String getTagActCt() {
        return getAcCt();
    }

    protected void updatePageTitle(String title) {
        if (mTvPageTitle != null) {
            mTvPageTitle.setText(title);
        }
    }

    /**
     * 是否显示标题栏小红点
     *
     * @param enable true ：显示  false:不显示
     */
    protected void setTitleBarRedPointEnable(boolean enable) {
        if (mTitleBarRedPoint != null) {
            if (enable) {
                mTitleBarRedPoint.setVisibility(View.VISIBLE);
            } else {
                mTitleBarRedPoint.setVisibility(View.GONE);
            }
        }
    }

    private void openLoadingDialog() {
        mLoadingDialog = new LoadingDialog(context, setLoadingText());
        mLoadingDialog.show();
    }

    public void closeLoading() {
        // The dialog reference is dropped only after a dismiss; a dialog that exists but isn't
        // showing is kept.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected <T extends View> T getView(int id) {
        // Overloads Fragment.getView() and so works only while the fragment view exists; the cast
        // to T is unchecked, so a wrong type fails where the caller assigns it.
        T view = (T) getView().findViewById(id);
        return view;
    }

    protected void readyGo(Class<? extends Activity> desActivity) {
        AppManager.startActivityByClass(getActivity(), desActivity);
    }

    protected void readyGo(Class<? extends Activity> desActivity, Bundle bundle) {
        AppManager.readyGo(getActivity(), desActivity, bundle);
    }

    /**
     * 设置关闭当前页面的回调
     *
     * @param fragmentListener
     */
    public void setFragmentListener(BaseFragment.IFragmentListener fragmentListener) {
        mIFragmentListener = fragmentListener;
    }

    /**
     * Lets a host react to the back button or closeSelfPage, since the base class does not finish
     * the page itself.
     */
    public interface IFragmentListener {
        /**
         * 关闭Fragment
         */
        void onCloseRequested();
    }
}
