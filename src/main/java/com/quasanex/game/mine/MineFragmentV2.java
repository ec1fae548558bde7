/*
 * Shows the mine page as a two-row list: row 0 is the header binder holding the user info and the
 * function entries, and row 1 is a tab pager with the playing and task sub-pages. Function data
 * arrives through the MineViewModel listener and user info through UserInfoViewModel. Each result
 * is written into the one shared topFuncBean, and then row 0 is redrawn. User info is reloaded on
 * first load, whenever the page becomes visible to the user and on every login event.
 */
package com.quasanex.game.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.databinding.FragmentMineV2Binding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.mine.beanbinder.TabVpBeanBinder;
import com.quasanex.game.mine.beanbinder.TopFuncBeanBinder;
import com.quasanex.game.mine.viewbinder.BottomTabVpViewBinder;
import com.quasanex.game.mine.viewbinder.TopFuncViewBinder;
import com.quasanex.game.mine.viewmodel.MineViewModel;
import com.quasanex.game.ui.mine.SettingActivity;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.viewmodel.mine.UserInfoViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的（V2）：顶部用户信息、金币与功能入口（模块7001），下方"在玩"与"任务"两个子页
 */
@Keep
public class MineFragmentV2 extends BaseFragment<FragmentMineV2Binding> {

    /**
     * Created once and listed as item 0, so updates change it in place and then notify position 0
     * instead of replacing items.
     */
    private final TopFuncBeanBinder topFuncBean = new TopFuncBeanBinder();
    private MultiTypeAdapter adapter;
    private MineViewModel mineViewModel;
    private UserInfoViewModel userInfoViewModel;

    public static MineFragmentV2 newInstance() {
        return new MineFragmentV2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        mineViewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        // The listener reads adapter, which is only created in init(), so a reply must not arrive
        // before init has run.
        mineViewModel.setListener(data -> {
            topFuncBean.setFuncList(data);
            adapter.notifyItemChanged(0);
        });
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mine_v2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void init() {
        TabVpBeanBinder tabVpBean = new TabVpBeanBinder();
        // Titles and fragments are matched by index: 在玩 goes with MinePlayingFragment and 任务 with
        // MineTaskFragment.
        tabVpBean.setTabTitles(new String[]{"在玩", "任务"});
        tabVpBean.setFragments(new ArrayList<>(Arrays.asList(
                MinePlayingFragment.newInstance(null), MineTaskFragment.newInstance(null))));

        adapter = new MultiTypeAdapter();
        adapter.register(TopFuncBeanBinder.class, new TopFuncViewBinder());
        adapter.register(TabVpBeanBinder.class, new BottomTabVpViewBinder(this));
        // This order fixes the positions: the header must stay at index 0 for every
        // notifyItemChanged(0) to redraw it.
        adapter.setItems(Arrays.asList(topFuncBean, tabVpBean));
        bindingView.mainRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bindingView.mainRecyclerView.setAdapter(adapter);
        bindingView.nestedScrollParent.start(this);
        bindingView.topBar.settingsIcon.setOnClickListener(
                v -> AppManager.startActivityByClass(context, SettingActivity.class));
    }

    @Override
    protected void loadData() {
        // The reply reaches the listener set in onCreate rather than a return value.
        mineViewModel.loadMinePage(1);
        loadUserInfo();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        loadUserInfo();
    }

    /**
     * Logged out, the header shows the login prompt; logged in, it shows app/user/detail.
     */
    private void loadUserInfo() {
        if (!LoginControl.isLogin()) {
            showUserInfo(null);
            return;
        }
        // Observed with this fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        userInfoViewModel.getUserInfo2().observe(this, this::showUserInfo);
    }

    private void showUserInfo(UserInfoResultBean userInfo) {
        topFuncBean.setUserInfo(userInfo);
        adapter.notifyItemChanged(0);
    }

    /**
     * Runs on the main thread because it touches the adapter. Login and logout events both land
     * here, because loadUserInfo checks LoginControl itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        loadUserInfo();
    }

    @Override
    protected String getPagetype() {
        return "wd";
    }

    @Override
    protected String getAcCt() {
        return "mine";
    }
}
