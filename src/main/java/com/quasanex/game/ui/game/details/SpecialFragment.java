/*
 * Lists a game's discount goods together with an optional collapsible rebate description and an
 * apply button. gameId comes from the arguments in onCreate. init wires a MultiTypeAdapter that
 * renders ShopGoodsBean rows, and initExpandView hides the description block until data arrives.
 * loadData fetches page 1 and puts the discounts straight into the adapter, while getPageData
 * takes a requested page number and hands each page to refreshLayout. Whenever a response carries
 * discounts, both show the rebate block through setExpandText, and the apply button calls back
 * into jumpToRebate through callJumpToRebate.
 */
package com.quasanex.game.ui.game.details;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.SpecifyDataBean;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.binder.SpecialViewBinder;
import com.quasanex.game.databinding.FragmentBingoSpecialBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.view.widget.CollapsibleTextView;
import com.quasanex.game.viewmodel.game.GetSpecialViewModel;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SpecialFragment extends BaseFragment<FragmentBingoSpecialBinding> implements
        AdvRefreshListener {

    private MultiTypeAdapter adapter;
    /**
     * Each use is guarded by a null check, so init and the load callbacks run with or without it.
     */
    private BaseRefreshLayout refreshLayout;

    private CollapsibleTextView expandText;
    private TextView applyButton;

    private String gameId;
    private String type;
    /**
     * Holds the last non-empty rebate description; initExpandView reapplies it when the views are
     * built again.
     */
    private String expandContent;

    private GetSpecialViewModel viewModel;

    // 供 SpecialFragment$1 调用
    static void callJumpToRebate(SpecialFragment fragment, boolean needLogin) {
        fragment.jumpToRebate(needLogin);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read only when arguments exist; otherwise gameId is null in both list requests.
            gameId = getArguments().getString("game_id");
            type = getArguments().getString("type");
        }

        viewModel = ViewModelProviders.of(this).get(GetSpecialViewModel.class);
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = bindingView.rvFuli;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MultiTypeAdapter();
        // Only ShopGoodsBean has a binder registered, so the discount lists given to the adapter
        // are expected to hold that type.
        adapter.register(ShopGoodsBean.class, new SpecialViewBinder());
        if(refreshLayout != null){
            refreshLayout.setAdvRefreshListener(this);//设置上下拉监听回调
            refreshLayout.setAdapter(adapter);//设置recyclerview adapter
        }
        initExpandView();
        // The adapter is set on the RecyclerView even when refreshLayout is null.
        recyclerView.setAdapter(adapter);
        LogUtil.logDebug(TAG,"ui init done");
    }

    private void initExpandView() {
        expandText = bindingView.collapsibleTv;
        // expandContent is null on the first build, so the text starts empty until setExpandText
        // runs.
        expandText.setFullString(expandContent);
        expandText.setExpanded(false);

        applyButton = bindingView.tvApplyFanli;
        applyButton.setOnClickListener(new SpecialFragment$1(this));

        // Hidden until setExpandText receives a non-empty description.
        bindingView.llFanli.setVisibility(View.GONE);
        bindingView.collapsibleTv.setVisibility(View.GONE);

    }

    private void jumpToRebate(boolean needLogin) {
        // 申请返利
        LogUtil.logDebug(TAG,"---- toJumpRebate ");
        // Tracked before the login check, so taps from logged-out users are counted too.
        ZKYSdkHelper.trackBlockClick(getContext(), "", new AcParam("sqfl", 0, null));
        if (LoginControl.isLogin()) {
            // The stored URL is read from preferences, and an empty value falls back to the
            // built-in default.
            String url = SPUtils.getInstance().getString("http://zky-api.bralenia.com/app/rebate/apply");
            if(TextUtils.isEmpty(url)){
                url = "https://service.example/app/rebate/apply";
            }
            // Opens the web page with the current login token.
            AppManager.openCommonWebPage(getContext(),
                    "sqfl",
                    "申请返利",
                    url,
                    true,
                    LoginControl.getToken());
        } else if (needLogin) {
            // Reached only when the user is logged out; with needLogin false, a logged-out tap
            // ends after tracking.
            AppManager.startActivityByClass(getContext(), LoginActivity.class);
        }
    }

    @Override
    protected void loadData() {
        LogUtil.logDebug(TAG,"---- loadData getSpecialList ");
        // Always requests page 1.
        NetworkApi.getInstance().getSpecialList(gameId, 1).subscribe(new HttpResultCallBack<SpecifyDataBean>() {
            @Override
            public void onSuccess(SpecifyDataBean result) {
                bindData(result);
            }

            public void bindData(SpecifyDataBean bean) {
                // Requires non-null discounts; an empty description then hides the rebate block,
                // but the list is still replaced.
                if (bean != null && bean.getDiscounts() != null) {
                    String rebateDescription = bean.getRebate_description();
                    setExpandText(rebateDescription);

                    // Items go straight into the adapter and replace any earlier list, without
                    // passing through refreshLayout.
                    adapter.setItems(bean.getDiscounts());
                    adapter.notifyDataSetChanged();
                } else {
                    if(refreshLayout != null){
                        // A null bean or null discounts reports an empty page with status 1, while
                        // onError reports status 0.
                        refreshLayout.resultLoadData(items,new ArrayList(),1);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(refreshLayout != null){
                    refreshLayout.resultLoadData(items,new ArrayList(),0);
                }
            }
        });

    }

    public void setExpandText(String expandText) {
        LogUtil.logDebug(TAG,"specifyFragment setExpandText = " + expandText);
        // The parameter shadows the field of the same name, hence this.expandText for the view
        // below. An empty text hides the block but keeps the old expandContent.
        if (TextUtils.isEmpty(expandText)) {
            bindingView.llFanli.setVisibility(View.GONE);
            bindingView.collapsibleTv.setVisibility(View.GONE);
        } else {
            bindingView.llFanli.setVisibility(View.VISIBLE);
            bindingView.collapsibleTv.setVisibility(View.VISIBLE);
            expandContent = expandText;
            this.expandText.setFullString(expandText);
        }
    }
    @Override
    protected String getAcCt() {
        return "yxzq";
    }

    @Override
    public String getPagetype() {
        return "tjyh";
    }

    @Override
    public void getPageData(int requestPageNo) {

        LogUtil.logDebug(TAG,"---- loadData requestPageNo  " +requestPageNo);
        // Unlike loadData, this loads the page the caller asks for and passes the results to
        // refreshLayout instead of the adapter.
        NetworkApi.getInstance().getSpecialList(gameId, requestPageNo).subscribe(new HttpResultCallBack<SpecifyDataBean>() {
            @Override
            public void onSuccess(SpecifyDataBean result) {
                bindData(result);
            }

            public void bindData(SpecifyDataBean bean) {
                if (bean != null && bean.getDiscounts() != null) {
                    String rebateDescription = bean.getRebate_description();
                    setExpandText(rebateDescription);
                    // Copied into the Items list type before being handed to refreshLayout.
                    Items discounts = new Items();
                    discounts.addAll(bean.getDiscounts());
                    if(refreshLayout != null){
                        refreshLayout.resultLoadData(items,discounts,1);
                    }
                } else {
                    if(refreshLayout != null){
                        refreshLayout.resultLoadData(items,new ArrayList(),1);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(refreshLayout != null){
                    refreshLayout.resultLoadData(items,new ArrayList(),0);
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_bingo_special;
    }

}
