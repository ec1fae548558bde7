/*
 * Hosts the four main tabs in a ViewPager kept in step with the bottom menu, and opens routed
 * child pages on top of them in child_page_container through the fragment back stack. Every
 * incoming intent, from onCreate and from onNewIntent, goes through handleIntent, which may switch
 * tab, push a child page, open a pending game's details or show a push message. EventBus events
 * switch tabs, set the mine tab's red dot, fill the search hint and start an upgrade check; the
 * subscription lives from onCreate to onDestroyed. Back presses close the splash first, then child
 * pages, and exit only on a second press within two seconds.
 */
package com.quasanex.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.MessageCount;
import com.quasanex.game.bean.StartupResultBean;
import com.quasanex.game.classify.ClassifysetFragment;
import com.quasanex.game.databinding.ActivityMainBinding;
import com.quasanex.game.event.BackHomeEvent;
import com.quasanex.game.event.OnActivityReenterEvent;
import com.quasanex.game.event.SearchBarEvent;
import com.quasanex.game.event.TipsEvent;
import com.quasanex.game.home.HomeFragment;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.mine.MineFragmentV2;
import com.quasanex.game.receiver.ReceiverManager;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.sdk.afu.AfuSdkManager;
import com.quasanex.game.update.UpgradeManager;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.PermissionUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.welfare.WelfareFragment;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartFunTags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部四个Tab（首页、分类、福利、我的，顺序同 RouterConstants.registerMainTabFragments），
 * 顶部搜索栏，启动页；路由的子页面（RouterManager.jumpActivityFragment）在本界面内打开。
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Tab indexes, matching the order in which initTabs adds the fragments.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_CLASSIFY = 1;
    private static final int TAB_WELFARE = 2;
    private static final int TAB_MINE = 3;
    /**
     * Longest gap in milliseconds between two back presses that still exits the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    private final List<BaseFragment> mTabFragments = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always toasts.
     */
    private long mLastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        // Registered on the application context and unregistered in onDestroyed.
        ReceiverManager.getInstance().registerAll(getApplicationContext());
        PermissionUtil.requestPhonePermissions(this);
        initTabs();
        // The argument is true when the activity was opened with router arguments or a game id is
        // waiting; argsBean was already read from the intent by BaseActivity.onCreate.
        binding.vSplash.show(argsBean != null || !TextUtils.isEmpty(SdkNativeConstant.gameId));
        handleIntent(getIntent(), argsBean);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    private void initTabs() {
        mTabFragments.add(HomeFragment.newInstance(null));
        mTabFragments.add(ClassifysetFragment.newInstance());
        mTabFragments.add(WelfareFragment.newInstance());
        mTabFragments.add(MineFragmentV2.newInstance());
        // A limit equal to the tab count keeps every tab page alive while swiping, so the four
        // instances built here stay the ones shown and the ones given setTabClassId.
        binding.vpContent.setOffscreenPageLimit(mTabFragments.size());
        binding.vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabFragments.get(position);
            }

            @Override
            public int getCount() {
                return mTabFragments.size();
            }
        });
        // A swipe moves the bottom menu and the search bar along; a menu tap goes the other way,
        // through selectTab.
        binding.vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.menuTab.setCurrentTab(position);
                updateSearchBar(position);
            }
        });
        binding.menuTab.setOnTabSelectListener(this::selectTab);
        updateSearchBar(TAB_HOME);
    }

    private void selectTab(int position) {
        binding.menuTab.setCurrentTab(position);
        // A menu position with no page still updates the menu and the search bar but leaves the
        // pager where it is.
        if (position < mTabFragments.size()) {
            binding.vpContent.setCurrentItem(position, false);
        }
        updateSearchBar(position);
    }

    /**
     * The search bar belongs to the home and classify tabs; welfare and mine draw their own title.
     */
    private void updateSearchBar(int position) {
        int visibility = position == TAB_HOME || position == TAB_CLASSIFY ? View.VISIBLE : View.GONE;
        binding.vSearchbar.setVisibility(visibility);
        binding.mainTopBarBg.setVisibility(visibility);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent rather than the one that first
        // created the activity.
        setIntent(intent);
        handleIntent(intent, (IntentArgsBean) intent.getSerializableExtra(RouterConstants.ARG_KEY));
    }

    /**
     * The router's contract: extra JUMP_TARGET_BUNDLE_ARGS names a main tab or a child page (a tab
     * with type_s naming a child opens both); LaunchActivity's gameId opens that game's details
     * and download; a push message shows its text.
     */
    private void handleIntent(Intent intent, IntentArgsBean intentArgsBean) {
        if (intentArgsBean != null) {
            // The new arguments replace those of the first intent, so getArgsBean returns the
            // latest.
            argsBean = intentArgsBean;
            if (intentArgsBean.isSkipSplash()) {
                binding.vSplash.dismiss();
            }
            // A negative result means the page type is not a main tab; the router still gets the
            // arguments below to open any child page.
            int tab = RouterManager.getInstance().filterSpecifyTabFragment(intentArgsBean.getPageType());
            if (tab >= 0) {
                // The tab opens on the router's classify id (the classify tab's category).
                mTabFragments.get(tab).setTabClassId(intentArgsBean.getClassifyId());
                selectTab(tab);
            }
            RouterManager.getInstance().jumpActivityFragment(this, intentArgsBean);
        }
        if (!TextUtils.isEmpty(SdkNativeConstant.gameId)) {
            IntentArgsBean gameArgs = new IntentArgsBean();
            gameArgs.setPageType(RouterConstants.ROUTER_PAGE_FRAG_GAME_DETAILS);
            gameArgs.setGameId(SdkNativeConstant.gameId);
            gameArgs.setDownloadGame(true);
            // gameId is static and is cleared before the jump, so a later intent or a recreated
            // activity does not open the same game again.
            SdkNativeConstant.gameId = null;
            RouterManager.getInstance().jumpActivityFragment(this, gameArgs);
        }
        // The push extras are read only when an intent is given; with a title A and an alert B the
        // dialog shows A, a line break, then B.
        String pushTitle = intent == null ? null : intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String pushAlert = intent == null ? null : intent.getStringExtra("cn.jpush.android.ALERT");
        if (!TextUtils.isEmpty(pushTitle) || !TextUtils.isEmpty(pushAlert)) {
            DialogFactory.showSimpleYesNoDialog(this, (pushTitle == null ? "" : pushTitle + "\n")
                    + (pushAlert == null ? "" : pushAlert), null, null);
        }
    }

    @Override
    public void gotoNewFragment(Class<? extends BaseFragment> fragmentClass, IntentArgsBean intentArgsBean) {
        // Any failure while creating or adding the page is printed, and the page is not opened.
        try {
            final BaseFragment fragment = RouterManager.callFragment(fragmentClass, intentArgsBean);
            // The page closes itself by popping the back stack.
            fragment.setFragmentListener(() -> getSupportFragmentManager().popBackStack());
            // a page opened on top is visible at once: BaseFragment loads its data on this hint
            fragment.setUserVisibleHint(true);
            // The tag and the back-stack name are both the class name, which getCurrentFragment
            // relies on to find the top page; commitAllowingStateLoss lets the page open even
            // after the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.child_page_container, fragment, fragmentClass.getName())
                    .addToBackStack(fragmentClass.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseFragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // With child pages open, the top one is the current fragment; otherwise it is the tab in
        // view.
        if (count > 0) {
            return (BaseFragment) manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
        }
        int position = binding.vpContent.getCurrentItem();
        return position < mTabFragments.size() ? mTabFragments.get(position) : null;
    }

    @Override
    public void onBackPressed() {
        if (binding.vSplash.getVisibility() == View.VISIBLE) {
            binding.vSplash.dismiss();
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            BaseFragment fragment = getCurrentFragment();
            // A child page that handles back itself returns true and stays; otherwise it is
            // popped.
            if (fragment == null || !fragment.onHardwareBackPress()) {
                getSupportFragmentManager().popBackStack();
            }
            return;
        }
        // Example: a press at 10 000 ms toasts; another at 11 500 ms exits, while one at 12 500 ms
        // toasts again and starts a new window.
        if (System.currentTimeMillis() - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = System.currentTimeMillis();
            T.showToast(this, "再按一次退出");
            return;
        }
        AppManager.getInstance().exitApp();
        // A hot upgrade that finished preloading loads on the next start.
        AfuSdkManager.getInstance().killIfPreloaded(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppStartFunTags.getInstance().recordHotStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStartFunTags.getInstance().reportStartTimes(this);
        if (LoginControl.isLogin()) {
            // The unread count for the search bar is fetched only when logged in; a null result
            // shows 0, and an error leaves the old number.
            NetworkApi.getInstance().getMsgCount().subscribe(new HttpResultCallBack<MessageCount>() {
                @Override
                public void onSuccess(MessageCount messageCount) {
                    binding.vSearchbar.updateMsgNum(messageCount == null ? 0 : messageCount.getCount());
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Re-posted so that EventBus subscribers learn of the re-entry and its result data.
        EventBus.getDefault().post(new OnActivityReenterEvent(resultCode, data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackHomeEvent(BackHomeEvent event) {
        // Unless the event keeps the task, every child page is popped before the tab is selected.
        if (!event.getKeepTask()) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        selectTab(event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTipsEvent(TipsEvent event) {
        binding.menuTab.showRedDot(TAB_MINE, event.isVisible());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchBarEvent(SearchBarEvent event) {
        if (!TextUtils.isEmpty(event.getKey())) {
            binding.vSearchbar.setInputBoxDefaultText(event.getKey());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateInfo(StartupResultBean.UpdateInfo updateInfo) {
        // The event is sticky, so an update found before this activity registered still arrives;
        // it is removed at once so that it is handled only this time.
        EventBus.getDefault().removeStickyEvent(updateInfo);
        UpgradeManager.getInstance().checkUpdate(this, updateInfo);
    }

    @Override
    protected void onDestroyed() {
        // Called from BaseActivity.onDestroy; undoes the registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        ReceiverManager.getInstance().unregisterAll(getApplicationContext());
    }
}
