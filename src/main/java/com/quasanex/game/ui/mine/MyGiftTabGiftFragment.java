/*
 * Pages through the user's gifts via GiftViewModel.loadGiftList and shows them with
 * MyGiftViewBinder. Tapping claim in a row calls viewModel.receiveGift. Success shows a toast and
 * reloads the list; failure shows the reason code and message. In this class, the type chosen in
 * newInstance only changes the empty-list text.
 */
package com.quasanex.game.ui.mine;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.binder.MyGiftViewBinder;
import com.quasanex.game.util.T;
import com.quasanex.game.viewmodel.mine.GiftViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**我的-礼包列表
 */
public class MyGiftTabGiftFragment extends BaseCommonFragment<GiftViewModel> {
    public static int TYPE_GIFT = 1;
    public static int TYPE_WELFARE = 2;
    /**
     * The default 1 applies only when there are no arguments; arguments without a type key make
     * getInt return 0.
     */
    private int type = 1;

    @Keep
    public static MyGiftTabGiftFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyGiftTabGiftFragment fragment = new MyGiftTabGiftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 if the key is missing, which getEmptyText treats as not
            // TYPE_GIFT.
            type = getArguments().getInt("type");
        }
    }


    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(GiftBean.class, new MyGiftViewBinder()
                .setGetGiftListener(new MyGiftViewBinder.GetGiftListener() {
                    @Override
                    public void onGiftClaim(long giftId) {

                        // A claim made while the view model is not set is dropped without
                        // feedback.
                        if (viewModel != null) {
                            viewModel.receiveGift(giftId, new PurchaseGiftCb() {
                                @Override
                                public void onPurchaseSuccess() {
                                    T.showToast(context, "折扣鱼: 兑换成功");
                                    // The reload runs after the toast, so the list is fetched
                                    // again after every successful claim.
                                    loadData();
                                }

                                @Override
                                public void onPurchaseFailed(int reason, String message) {
                                    // For reason 3 and message x the toast reads [3] x.
                                    T.showToast(context, "[" + reason + "] " + message);
                                }
                            });
                        }

                    }
                }));
    }

    @Override
    protected String getAcCt() {
        return "mygift";
    }

    @Override
    protected String getPagetype() {
        return "mgf";
    }

    @Override
    protected String getEmptyText() {
        // Any type other than TYPE_GIFT, including 0 from missing arguments, gets the welfare
        // text.
        return type == TYPE_GIFT ? "暂无礼包，赶紧去游戏详情中领取" : "暂无福利劵，赶紧去领取";
    }

    @Override
    protected void loadData(int page) {
        // Only the page is sent; the type stored in this fragment is not passed to the view model.
        viewModel.loadGiftList(page);
    }

    @Override
    protected int getDividerHeight() {
        // SizeUtils rounds half a dp to pixels: at density 2 it gives 1 px, at density 3 it gives
        // 2 px.
        return SizeUtils.dp2px(.5f);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.nogift;
    }

    /**
     * receiveGift reports back through this interface, either with success or with a failure
     * reason code and its message.
     */
    public interface PurchaseGiftCb {
        void onPurchaseSuccess();
        void onPurchaseFailed(int reason, String message);
    }
}
