/*
 * Renders the top block of the mine page list: nickname, coin balance, avatar and a four-column
 * grid of function entries, and routes taps from them. Each bind stores the holder's views and
 * item in fields, builds the grid, then fills in user info. The public show methods later write
 * into those stored views, so they act on whichever holder was bound last. Grid taps either check
 * login, go through RouterManager, or open the login screen, and every tap is then recorded with
 * MineFunTags.
 */
package com.quasanex.game.mine.viewbinder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.databinding.ItemRvTopFuncViewBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.mine.ItemFuncViewBinder;
import com.quasanex.game.mine.MineFunTags;
import com.quasanex.game.mine.beanbinder.TopFuncBeanBinder;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.AccountManagerActivity;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class TopFuncViewBinder extends ItemViewBinder<TopFuncBeanBinder, BaseViewHolder<ItemRvTopFuncViewBinding>> implements View.OnClickListener {

    private static final String TAG = "TopFuncViewBinder";

    private TextView nickNameView;//昵称
    private TextView integralView;//我的游币
    private ImageView avatarView;//头像

    /**
     * The item last passed to onBindViewHolder, sent along with the header click tags in onClick.
     */
    private BaseModuleBean module;

    @NonNull
    @Override
    protected BaseViewHolder<ItemRvTopFuncViewBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        LogUtil.logDebug("MineFragmentV2", "onCreateViewHolder Top FuncViewBinder  ");
        ItemRvTopFuncViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_top_func_view, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * Kept so showFuncs can refill the grid after binding; stays null until the first bind.
     */
    private RecyclerView funcRecycler;

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemRvTopFuncViewBinding> holder, @NonNull final TopFuncBeanBinder item) {
        if (item == null)
            return;
        LogUtil.logDebug(TAG, "onBindViewHolder Top FuncViewBinder   ");
        // Stored before the views are wired so that onClick tags clicks with the current item.
        module = item;
        bindViews(holder);
        funcRecycler = holder.getBinding().funcRecyclerView;

        // A null or empty list leaves the grid with whatever adapter it already had.
        if (null !=item.getFuncList() && item.getFuncList().size()>0){
            setupFuncList(holder.getContext2(), funcRecycler,item.getFuncList());
        }
        showUserInfo(item.getUserInfo());

    }

    /**
     * Uses the fields set in bindViews without a null check, so it must run after a bind. A null
     * userInfo shows the logged-out text, a default avatar and a zero balance. A non-null one with
     * an empty nickname keeps the previous text.
     */
    public void showUserInfo(UserInfoResultBean userInfo ) {
        if (userInfo == null) {
            nickNameView.setText("登录/注册");
            loadAvatar("https://cdn.example/upload/admin/20190625/d80cd6e942d6642ade281c88bcdb8094.jpg");
            integralView.setText("0.00");
        } else {
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                nickNameView.setText(String.format("%s", userInfo.getNickname()));
            }
            // Math.round rounds to the nearest whole number, so a balance of 12.7 shows as 13.
            integralView.setText(Math.round(userInfo.getMy_integral()) + "");
            loadAvatar(userInfo.getAvatar());

            // Copies the balance into LoginControl along with the on-screen value.
            LoginControl.setCoin(userInfo.getMy_integral());
        }
    }
    /**
     * Does nothing until a bind has set funcRecycler. The raw List is passed on as the adapter's
     * item list.
     */
    public void showFuncs(List list){
        if ( null !=list && null!=funcRecycler){
            setupFuncList(funcRecycler.getContext(),funcRecycler,list);
        }
    }
    /**
     * An empty or null url leaves the current avatar and the stored one unchanged.
     */
    public void loadAvatar(String url) {
        if (TextUtils.isEmpty(url))
            return;

        // The launcher icon appears if the load fails. The url is then saved through LoginControl.
        ImageUtil.loadCircleImageWithError(avatarView, url, R.mipmap.ic_launcher);
        LoginControl.setAvatar(url);
    }


    /**
     * Runs on every bind and replaces the stored views and listeners with this holder's, all sent
     * to the shared onClick.
     */
    private void bindViews(@NonNull BaseViewHolder<ItemRvTopFuncViewBinding> holder) {
        nickNameView = holder.getBinding().userNameText;
        integralView = holder.getBinding().coinBalanceText;
        avatarView   = holder.getBinding().headerImage;
        nickNameView.setOnClickListener( view-> onClick(view));
        avatarView.setOnClickListener(view->onClick(view));

        holder.getBinding().coinHistoryLayout.setOnClickListener(view->onClick(view));
    }

    private void setupFuncList(Context context, RecyclerView
            recyclerView,List<Object> beans) {
        // Four columns, so ten entries fill three rows: 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Only HomeMaterielDataBean is registered, so the list is expected to hold that type.
        adapter.register( HomeMaterielDataBean.class, new ItemFuncViewBinder(new ItemFuncViewBinder.IFuncItemListener() {
           @Override
           public void onFuncItemClick(HomeMaterielDataBean bean) {
               if (bean == null) {
                   return;
               }
               // Entries that need login go to the login screen when the user is logged out.
               // Otherwise both branches route to the entry's jump target, with its title set as
               // both title and web title.
               if (bean.isNeedLogin()) {  //当前模块是否首先进行登录状态验证
                   if (LoginControl.isLogin()) {
                       IntentArgsBean intentArgsBean = new IntentArgsBean();
                       intentArgsBean.setTitle(bean.getTitle());
                       intentArgsBean.setWebTitle(bean.getTitle());
                       RouterManager.getInstance().jumpTarget(bean.getJumpTarget(), intentArgsBean);
                   } else {
                       AppManager.startActivityByClass(context, LoginActivity.class);
                   }
               } else {
                   IntentArgsBean intentArgsBean = new IntentArgsBean();
                   intentArgsBean.setTitle(bean.getTitle());
                   intentArgsBean.setWebTitle(bean.getTitle());
                   RouterManager.getInstance().jumpTarget(bean.getJumpTarget(), intentArgsBean);
               }

               // Runs after either branch, so a tap that redirects to login is still tagged.
               MineFunTags.tagBlockClick(context, bean, bean.getId() + "", bean.getTitle());
           }
       }));

        adapter.setItems(beans);
        recyclerView.setAdapter(adapter);
    }



    /**
     * Casting to int drops the fraction, so 12.7 shows as 12 here. It is skipped when no bind has
     * happened yet.
     */
    public void showIntegral(float integral) {
        if (integralView != null) {
            integralView.setText((int) integral + "");
        }
    }

    @Override
    public void onClick(View v) {
        // Both header ids open account management if logged in, or login if not. The coin-history
        // id opens the coin record. Each case tags the click with the stored module.
        switch (v.getId()) {
            case R.id.mine_tv_userName:
            case R.id.mine_ic_header:
                if (LoginControl.isLogin()) {
                    AppManager.startActivityByClass(v.getContext(), AccountManagerActivity.class);
                } else {
                    AppManager.startActivityByClass(v.getContext(), LoginActivity.class);
                }
                MineFunTags.tagBlockClick(v.getContext(), module, "user", "用户信息");
                break;
            case R.id.mine_ll_coin_history:
                AppManager.openCoinRecord(null);
                MineFunTags.tagBlockClick(v.getContext(), module, "coinHistory", "金币记录");
                break;
        }
    }

}
