package com.quasanex.game.welfare.signincoin;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 福利 -- 签到模块: shows the module in a SignInWelfareView, which asks for its gift list through
 * the listener; the answers and coin changes are passed on to the last bound view.
 */
@Keep
public class WelfareSignInViewBinder extends ItemViewBinder<WelfareSignInBeanBinder, WelfareSignInViewBinder.ViewHolder> {

    private BaseUIView.IReqHttpDataListener httpDataListener;

    /**
     * The view of the last bound module; null until the first bind.
     */
    private SignInWelfareView signInView;

    public WelfareSignInViewBinder(BaseUIView.IReqHttpDataListener httpDataListener) {
        this.httpDataListener = httpDataListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        SignInWelfareView view = new SignInWelfareView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WelfareSignInBeanBinder item) {
        signInView = holder.signInView;
        // A module without materiel hides the view.
        if (item.getMaterielList() == null || item.getMaterielList().size() == 0) {
            signInView.setVisibility(View.GONE);
            return;
        }
        signInView.setVisibility(View.VISIBLE);
        signInView.setBaseModule(item);
        signInView.setIReqHttpDataListener(httpDataListener);
        // The first materiel's jump target names the sign-in activity.
        HomeMaterielDataBean dataBean = (HomeMaterielDataBean) item.getMaterielList().get(0);
        signInView.setMaterielJumpTarget(dataBean.getJumpTarget());
    }

    /**
     * @param isVisibleToUser true reloads the gift list, as after login or a user-info change
     */
    public void resumeCoinView(boolean isVisibleToUser) {
        if (signInView != null) {
            signInView.onResume(isVisibleToUser);
        }
    }

    public void updateCoinData(List<GiftBean> dataList) {
        if (signInView != null) {
            signInView.updateCoinData(dataList);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SignInWelfareView signInView;

        ViewHolder(SignInWelfareView signInView) {
            super(signInView);
            this.signInView = signInView;
        }
    }
}
