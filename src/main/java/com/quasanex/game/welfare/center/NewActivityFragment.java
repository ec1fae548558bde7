/*
 * Welfare-center tab that lists new activities in a refreshable RecyclerView. onCreate obtains the
 * CenterDataModel. init wires a MultiTypeAdapter with ItemNewActivityViewBinder into the refresh
 * layout and hands both to the model. loadData and the getPageData paging callback then ask the
 * model for pages, taking the materiel id from the arguments and falling back to the static
 * sMaterielId when that id is 0. Neither sends a request while the model or the arguments are
 * null. Module clicks are reported at construction and each time the page becomes visible to the
 * user.
 */
package com.quasanex.game.welfare.center;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.databinding.FragmentCommonSrvBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.welfare.WelfareFunTags;
import com.quasanex.game.welfare.WelfareModuleCfg;
import com.quasanex.game.welfare.center.viewmodel.CenterDataModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 福利中心-最新活动
 */
@Keep
public class NewActivityFragment extends BaseFragment<FragmentCommonSrvBinding> implements AdvRefreshListener {

    private CenterDataModel mCenterDataModel;
    private BaseRefreshLayout mBaseRefresh;
    private MultiTypeAdapter mMultiTypeAdapter;
    private ItemNewActivityViewBinder mItemNewActivityViewBinder;
    /**
     * Fallback id shared by every instance, read only when the arguments carry materiel id 0; this
     * class never assigns it, so it stays 0 unless assigned from outside.
     */
    public static int sMaterielId = 0;

    public NewActivityFragment() {
        // The string id "5203" and its parsed int 5203 are passed together, so both forms of the
        // module id match.
        mBaseModuleBean = WelfareModuleCfg.createModule("5203", "最新活动",
                Integer.parseInt("5203"), 2);
        WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

    public static NewActivityFragment newInstance(IntentArgsBean args) {
        NewActivityFragment fragment = new NewActivityFragment();
        if (args != null){
            Bundle bundle = new Bundle();
            // Arguments are stored under RouterConstants.ARG_KEY as a Serializable, the same key
            // and form the other fragments here use; null args leave the fragment without a
            // bundle.
            bundle.putSerializable(RouterConstants.ARG_KEY,args);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init calls mCenterDataModel.setRefreshLayout without a null check, so it depends on this
        // assignment having run first.
        mCenterDataModel = ViewModelProviders.of(this).get(CenterDataModel.class);
    }

    @Override
    protected void init() {
        bindingView.frgCommonRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMultiTypeAdapter = new MultiTypeAdapter();
        mItemNewActivityViewBinder = new ItemNewActivityViewBinder();
        mMultiTypeAdapter.register(HomeMaterielDataBean.class, mItemNewActivityViewBinder);
        mBaseRefresh = BaseRefreshLayoutFactory.create(bindingView.refreshLayout, "活动内容正在准备中~", R.mipmap.nogift);
        mBaseRefresh.setAdapter(mMultiTypeAdapter);
        mBaseRefresh.setAdvRefreshListener(this);
        // Nothing in this class fills the adapter, so requested pages can reach the list only
        // through the model, which receives both here.
        mCenterDataModel.setRefreshLayout(mBaseRefresh, mMultiTypeAdapter);
        bindingView.refreshLayout.setBackgroundColor(0xfff8f8f8);
    }

    @Override
    protected void loadData() {
        // Example: arguments with materiel id 0 while sMaterielId is 42 request page 1 of id 42;
        // arguments with id 7 request id 7 whatever sMaterielId holds.
        if (mCenterDataModel!=null && mArgsBean!=null){
            int materielId;
            //materielId为0使用静态变量sMaterielId
            if (mArgsBean.getMaterielId()!=0){
                materielId = mArgsBean.getMaterielId();
            } else {
                materielId = sMaterielId;
            }
            //请求第一页数据
            mCenterDataModel.reqNewActivities(materielId,1);
        }
    }

    @Override
    public void getPageData(int pageNo) {
        // Same id rule as loadData. This is the paging callback registered through
        // setAdvRefreshListener(this).
        if (mCenterDataModel!=null && mArgsBean!=null){
            int materielId;
            //materielId为0使用静态变量sMaterielId
            if (mArgsBean.getMaterielId()!=0){
                materielId = mArgsBean.getMaterielId();
            } else {
                materielId = sMaterielId;
            }
            // pageNo is passed on as the refresh layout gives it, with no bounds check here.
            mCenterDataModel.reqNewActivities(materielId,pageNo);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Reports again on every return to visibility, in addition to the report made in the
        // constructor.
        WelfareFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

    @Override
    protected String getAcCt() {
        return "newActivity";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_common_srv;
    }

    @Override
    protected String getPagetype() {
        return "zxhd";
    }
}
