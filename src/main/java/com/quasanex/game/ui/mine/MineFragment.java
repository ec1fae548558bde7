/*
 * "Mine" tab: a profile header (nickname, avatar, coin balance), several clickable entry rows and
 * a fixed menu list. UserInfoViewModel is created in onCreate, and loadData, onUserVisible and a
 * logged-in LoginEvent all observe its user-info LiveData. A null value resets the header to a
 * logged-out state, a non-null value fills it, and both rebuild the menu. Row clicks go from
 * onClick through processOnClick to onClickAround, which drops repeated clicks within 500 ms
 * before handleClick dispatches by view id. A voucher click while logged out sets pendingVoucher
 * and opens login, and onResume then opens the voucher page if the user is logged in.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.XClickUtil;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.MineItemBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.binder.MineViewBinder;
import com.quasanex.game.databinding.FragmentMineBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.view.widget.RecyDecoration;
import com.quasanex.game.view.widget.roundedimageview.RoundedImageView;
import com.quasanex.game.viewmodel.mine.UserInfoViewModel;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我
 */
public class MineFragment extends BaseFragment<FragmentMineBinding> implements View.OnClickListener {

    /**
     * Stays 0 below API 19, so the header then gets no extra height or top padding.
     */
    private int statusBarHeight;
    private LinearLayout headerLayout;
    private TextView nicknameText, hintText;
    private RoundedImageView avatarView;
    private RecyclerView itemRecycler;
    /**
     * The adapter is built on this same list instance. loadMenuItems must therefore change it in
     * place rather than replace it, or the adapter would keep showing the old list.
     */
    private List<MineItemBean> menuItems = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private UserInfoViewModel viewModel;
    /**
     * Set only by a voucher click while logged out, and cleared in onResume or openMyVoucher.
     */
    private boolean pendingVoucher;
    /**
     * Holds the last user shown by showUserInfo. It is null until the first non-null user info,
     * and the security row reads its mobile number.
     */
    private UserInfoResultBean userInfo;

    @Override
    public void onClick(View v) {
        // Clicks are not dispatched directly. They go through the repeat-click filter first.
        processOnClick(v);
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from login, a logged-in user is sent to the voucher page, which clears
        // the flag. Otherwise the flag is dropped, so the page never opens on a later resume.
        if (pendingVoucher) {
            if (LoginControl.isLogin()) {
                openMyVoucher();
            } else {
                pendingVoucher = false;
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Clearing first means repeated calls (from each user-info or logged-out update) still leave
     * exactly three entries, with ids 1, 2 and 5.
     */
    private void loadMenuItems() {
        menuItems.clear();
        menuItems.add(new MineItemBean(R.mipmap.n_me_line_invite_icon, "邀请好友", 1));
        menuItems.add(new MineItemBean(R.mipmap.n_me_line_list_icon, "邀请用户列表", 2));

        menuItems.add(new MineItemBean(R.mipmap.n_me_line_set_icon, "设置", 5));
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = DimensionUtil.getStatusBarHeight(context);
        }
        headerLayout = ((FragmentMineBinding)binding).llTitle;
        // The header height is 44 dp plus the status bar. For example, at density 3 with a 72 px
        // status bar it is 132 + 72 = 204 px, with the top 72 px taken up as padding.
        headerLayout.getLayoutParams().height = DimensionUtil.dp2px(context, 44) + statusBarHeight;
        headerLayout.setPadding(0, statusBarHeight, 0, 0);
        nicknameText = ((FragmentMineBinding)binding).tvNickname;
        hintText = ((FragmentMineBinding)binding).tvHint;
        avatarView = ((FragmentMineBinding)binding).rivAvatar;

        ((FragmentMineBinding)binding).llAccountManage.setOnClickListener(this);
        ((FragmentMineBinding)binding).llShowPlatformMoney.setOnClickListener(this);
        ((FragmentMineBinding)binding).llService.setOnClickListener(this);
        ((FragmentMineBinding)binding).llPtb.setOnClickListener(this);
        ((FragmentMineBinding)binding).llMeLibao.setOnClickListener(this);
        ((FragmentMineBinding)binding).llSecurity.setOnClickListener(this);
        ((FragmentMineBinding)binding).llVoucher.setOnClickListener(this);

        itemRecycler = ((FragmentMineBinding)binding).rvMenu;
        itemRecycler.setLayoutManager(new LinearLayoutManager(context));
        itemRecycler.addItemDecoration(new RecyDecoration(R.drawable.divider_hor));
        // menuItems is given to the adapter as its item list and MineItemBean is registered with
        // MineViewBinder, so later list changes only need notifyDataSetChanged.
        adapter = new MultiTypeAdapter(menuItems);
        adapter.register(MineItemBean.class, new MineViewBinder());
        itemRecycler.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        observeUserInfo();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        observeUserInfo();
    }

    /**
     * Observation is tied to this fragment's lifecycle. A null value is treated as logged out, and
     * anything else as a signed-in user.
     */
    private void observeUserInfo() {
        viewModel.getUserInfo().observe(this, data -> {
            if (data == null) {
                showLoggedOut();
            } else {
                showUserInfo(data);
            }
        });
    }

    /**
     * Clears the stored login info before resetting the header to a login prompt, with hint and
     * badge hidden, a default avatar and a coin text of "0.00".
     */
    private void showLoggedOut() {
        LoginControl.clearLoginInfo();
        nicknameText.setText("登录/注册");
        hintText.setVisibility(View.GONE);
        ((FragmentMineBinding)binding).tvBadge.setVisibility(View.GONE);
        ImageUtil.loadImage(avatarView,
                "https://cdn.example/upload/admin/20190625/d80cd6e942d6642ade281c88bcdb8094.jpg", 404);
        ((FragmentMineBinding)binding).tvCoin.setText("0.00");
        loadMenuItems();
    }

    private void showUserInfo(UserInfoResultBean data) {
        userInfo = data;
        nicknameText.setText(String.format("%s", data.getNickname()));
        ((FragmentMineBinding)binding).tvCoin.setText("" + Math.round(data.getMy_integral()));
        ImageUtil.loadImage(avatarView, data.getAvatar(), R.mipmap.ic_launcher);
        loadMenuItems();
    }

    @Subscribe
    public void loginEvent(LoginEvent event){
        // A login re-observes the user info, while a logout resets the header at once without
        // waiting for the model.
        if(event.loggedIn){
            observeUserInfo();
        }else {
            showLoggedOut();
        }
    }

    private void processOnClick(View v) {
        // Builds a join point for this onClick execution, with the clicked view as its only
        // argument, and passes it along with the FilterAllRepeatAspect instance to onClickAround.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        onClickAround(this, v, joinPoint, FilterAllRepeatAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//应该在这个方法里面进行点击判断
    }

    // 500ms 内的重复点击会被拦截
    private static final void onClickAround(MineFragment thiz, View view, JoinPoint joinPoint,
                                      FilterAllRepeatAspect filterAllRepeatAspect,
                                      ProceedingJoinPoint proceedingJoinPoint) {
        // The first View found among the join point arguments is the one checked for repeats. If
        // there is none, the click is dropped without handling.
        View clickView = null;
        for (Object parameter : proceedingJoinPoint.getArgs()) {
            if (parameter instanceof View) {
                clickView = (View)parameter;
                break;
            }
        }
        if (clickView == null) {
            return;
        }
        // A click on the same view within 500 ms of the last one is only logged. Any other click
        // reaches handleClick.
        if (!XClickUtil.isFastDoubleClick(clickView, 500L)) {
            handleClick(thiz, view, proceedingJoinPoint);
        } else {
            LogUtils.i("拦截了点击事件");
        }
    }

    /**
     * Dispatches on the view id. Several rows also report an AcParam event through ZKYSdkHelper
     * after starting their screen.
     */
    private static final void handleClick(MineFragment thiz, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.ll_me_libao:
                AppManager.startActivity(thiz.context, MyGiftActivity.class);
                AcParam acParam = new AcParam("libao1",0, null);
                ZKYSdkHelper.reportEvent(thiz.context, "", acParam);
                break;
            case R.id.ll_voucher:
                // The voucher event is reported before the login check, so it is sent whether or
                // not the user is logged in.
                acParam = new AcParam("quan1",0, null);
                ZKYSdkHelper.reportEvent(thiz.context, "", acParam);
                if (LoginControl.isLogin()) {
                    thiz.openMyVoucher();
                } else {
                    // The flag is set before login opens, so onResume can finish the voucher
                    // request once login returns.
                    thiz.pendingVoucher = true;
                    thiz.openActivity(LoginActivity.class);
                }
                break;
            // Both ll_ptb and ll_show_platform_money open CoinRecordActivity with "type" set to 1,
            // but only ll_ptb reports an event.
            case R.id.ll_ptb: {
                Bundle args = new Bundle();
                args.putInt("type", 1);
                AppManager.startActivity(thiz.context, CoinRecordActivity.class, args);
                acParam = new AcParam("jinbi1",0, null);
                ZKYSdkHelper.reportEvent(thiz.context, "", acParam);
                break;
            }
            case R.id.ll_show_platform_money: {
                Bundle args = new Bundle();
                args.putInt("type", 1);
                AppManager.startActivity(thiz.context, CoinRecordActivity.class, args);
                break;
            }
            // Account management needs a logged-in user. Otherwise the login screen opens instead.
            case R.id.ll_account_manage:
                if (LoginControl.isLogin()) {
                    thiz.openActivity(AccountManagerActivity.class);
                } else {
                    thiz.openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_service:
                AppManager.startActivity(thiz.context, ServiceActivity.class);
                acParam = new AcParam("kf1",0, null);
                ZKYSdkHelper.reportEvent(thiz.context, "", acParam);
                break;
            case R.id.ll_security:
                // The security screen needs the mobile number from userInfo, so nothing happens
                // until user info has loaded.
                if (thiz.userInfo != null) {
                    SecurityActivity.start(thiz.context, thiz.userInfo.getMobile());
                }
                break;
            default:
                break;
        }
    }

    private void openMyVoucher() {
        // The flag is cleared first, so a later onResume does not open the voucher page again.
        pendingVoucher = false;
        String voucherUrlKey = "http://umk-api5.test.uae-2.uctest.local/view/myVoucher.htm";
        LogUtil.log(tag, "my voucher url: http://api.example/view/myVoucher.htm");
        LogUtil.log(tag, "SP_MY_VOUCHER_URL: " + SPUtils.getInstance().getString(voucherUrlKey));
        AppManager.openMyVoucher((Context) context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public String getPageCode() {
        return "wd";
    }

    @Override
    public String getPageName() {
        return "mine";
    }


    /**
     * Describes the onClick execution point. It is built once by the static initializer and reused
     * by processOnClick for every click.
     */
    private static JoinPoint.StaticPart clickPointcut;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MineFragment.java", MineFragment.class);
        // The method signature recorded here is public void onClick(View v) on MineFragment, the
        // method whose clicks are filtered.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.MineFragment", "android.view.View", "v", "", "void"), 220);
    }
}
