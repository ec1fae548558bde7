/*
 * A top search bar with a search box, a download-manager button and a message button with an
 * unread badge. Its height is 44dp plus the status bar height, with the status bar height used as
 * top padding. Every click builds a join point and a closure and passes them to
 * FilterAllRepeatAspect.filterRepeatClick, which may run onClick_aroundBody0; that method
 * dispatches by view id to tracking and navigation. The public setters check their views for null,
 * so before initView runs they do nothing.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.databinding.ViewSearchBarBinding;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.MessageActivity;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class SearchbarView extends BaseUIView<ViewSearchBarBinding> implements View.OnClickListener {

    private TextView mTvSearchBox;
    private ConstraintLayout mClContainer;
    private TextView mTvMsgNum;
    private ImageButton mIbGotoMsg;
    private ImageButton mIbDownManager;

    /**
     * Stays 0 below API 19, so on those devices the bar is just 44dp tall with no top padding.
     */
    private int mStatusBarHeight;


    public SearchbarView(Context context) {
        super(context);
    }

    public SearchbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mClContainer = bindingView.rootLayout;
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mStatusBarHeight = DimensionUtil.getStatusBarHeight(context);
        }
        // If dip2px returns 132 for 44dp and the status bar is 72px, the bar is 204px tall with
        // 72px of top padding.
        mClContainer.getLayoutParams().height = DimensionUtil.dip2px(context, 44) + mStatusBarHeight;
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        mClContainer.getLayoutParams().width = -1;
        mClContainer.setPadding(0, mStatusBarHeight, 0, 0);
        mTvSearchBox = bindingView.tvInput;
        mTvMsgNum = bindingView.tvMsgNum;
        mIbGotoMsg = bindingView.ibGotoMsg;
        mIbDownManager = bindingView.ibDownManager;

        mTvSearchBox.setOnClickListener(this);
        mIbDownManager.setOnClickListener(this);
        mIbGotoMsg.setOnClickListener(this);

        updateBarBg(R.color.translucent);
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // the click is routed through the repeat-click filter aspect
        try {
            // Uses the static part prepared in ajc$preClinit; the array built next is what
            // SearchbarView$AjcClosure1.run unpacks.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.filterRepeatClick(new SearchbarView$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ throws the original Throwable unchanged, so checked exceptions pass through
            // without being wrapped.
            throw rethrow$(throwable);
        }
    }

    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs when the class loads, so ajc$tjp_0 is set before any click can happen.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SearchbarView.java", SearchbarView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.widget.SearchbarView", "android.view.View", "view", "", "void"), 100);
    }

    /**
     * Ids other than the three handled buttons are ignored.
     */
    static final /* synthetic */ void onClick_aroundBody0(SearchbarView searchbarView, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.searchbar_ib_down_manager:
                ZKYSdkHelper.trackBlockClick(searchbarView.mContext, "xz", new AcParam("2000", 0, "下载"));
                AppManager.openDownloadManager(null);
                return;
            case R.id.searchbar_ib_goto_msg:
                ZKYSdkHelper.trackBlockClick(searchbarView.mContext, "xx", new AcParam("2000", 0, "消息"));
                // Hides the badge before opening the message screen.
                searchbarView.mTvMsgNum.setVisibility(GONE);
                searchbarView.readyGo(MessageActivity.class);
                return;
            case R.id.searchbar_tv_input:
                HomeFunTags.reportModuleClick(searchbarView.mContext, ModuleCfg.findModuleByType("2000"));
                IntentArgsBean h5Bean = new IntentArgsBean();
                // Passes the box's current text, often set through setInputBoxDefaultText, as the
                // default search key for the routed search page.
                h5Bean.setSearchDefKey(searchbarView.mTvSearchBox.getText().toString());
                RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=search", h5Bean);
                return;
            default:
                return;
        }
    }

    public void updateMsgNum(int num) {
        if (mTvMsgNum != null) {
            if (num > 0) {
                mTvMsgNum.setVisibility(VISIBLE);
                // Any count above 99 shows "99": 150 shows "99" and 5 shows "5". Zero or a
                // negative count hides the badge.
                mTvMsgNum.setText(num > 99 ? "99" : num + "");
            } else {
                mTvMsgNum.setVisibility(GONE);
            }
        }
    }

    /**
     * @param color res palette
     */
    public void updateBarBg(int color) {
        // A resource id of 0 is ignored, so the previous background stays.
        if (color != 0 && mClContainer != null) {
            mClContainer.setBackgroundResource(color);
        }
    }

    /**
     * @param color res color
     */
    public void updateInputBoxBg(int color) {
        if (color != 0 && mTvSearchBox != null) {
            mTvSearchBox.setBackgroundResource(color);
        }
    }

    public void setInputBoxDefaultText(String text) {
        if (mTvSearchBox != null) {
            mTvSearchBox.setText(text);
        }
    }

    /**
     * Sets the icon pair meant for dark backgrounds; updateIconColorDark sets the pair meant for
     * light ones.
     */
    public void updateIconColorWhite() {
        setDownloadIcon(R.mipmap.n_searchbar_download_icon);
        setMsgBoxIcon(R.mipmap.n_searchbar_messagebox_icon);
    }

    public void updateIconColorDark() {
        setDownloadIcon(R.mipmap.n_navbar_download_icon_dark);
        setMsgBoxIcon(R.mipmap.n_navbar_messagebox_icon);
    }

    public void setMsgBoxIcon(int mipmap) {
        if (mIbGotoMsg != null) {
            mIbGotoMsg.setImageResource(mipmap);
        }
    }

    public void setDownloadIcon(int mipmap) {
        if (mIbDownManager != null) {
            mIbDownManager.setImageResource(mipmap);
        }
    }


    @Override
    public int attachLayoutResource() {
        return R.layout.view_search_bar;
    }

    /**
     * The unchecked generic cast lets any Throwable be thrown from a method that declares no
     * checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
