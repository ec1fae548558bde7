/*
 * Shows one gift package, fetched by the id passed in the launching intent, and lets the user
 * claim, exchange or copy its code. loadData requests the details and hands them to
 * showGiftDetails, which stores them in giftDetails and sets hasGiftCode, the action button's
 * label and listener, and the description list. onClick branches on those same stored fields.
 * Claims go through GetGiftViewModel, and each result triggers loadData again so the button shows
 * the new state. Confirming a CommonDialog comes back through ok, which also claims.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.GiftDetailsBean;
import com.quasanex.game.bean.ItemGiftDesc;
import com.quasanex.game.binder.ItemGiftDescViewBinder;
import com.quasanex.game.databinding.ActivityGiftDetailsBinding;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.CommonDialog;
import com.quasanex.game.view.dialog.GetTipDialog;
import com.quasanex.game.viewmodel.game.GetGiftViewModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 礼包详情
 */

public class GiftDetailsActivity extends BaseActivity<ActivityGiftDetailsBinding> implements View.OnClickListener, CommonDialog.OnClickDialogListener {

    private TextView titleView;
    private ImageView iconView;
    private RecyclerView recyclerView;
    private TextView actionButton;
    /**
     * Read from the "gift_id" extra and passed unchanged to getGiftDetails, so a missing extra
     * means a null id is sent.
     */
    private String giftId;
    private GetGiftViewModel viewModel;
    /**
     * Stays null until the first successful load, and while it is null onClick and claimGift do
     * nothing.
     */
    private GiftDetailsBean giftDetails;
    /**
     * Assigned only when get_way is not "2", so for a get_way "2" gift it keeps its previous
     * value, which starts as false.
     */
    private boolean hasGiftCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_details);
        setTitleText("礼包详情");
        viewModel = ViewModelProviders.of(this).get(GetGiftViewModel.class);
        giftId = getIntent().getStringExtra("gift_id");
        initViews();
    }

    private void initViews() {

        iconView = binding.ivGameIcon;
        titleView = binding.tvGameName;
        actionButton = binding.tvLook;
        recyclerView = binding.rvDesc;
        // The listener is attached only here; showGiftDetails removes it for claimed, sold-out or
        // expired gifts, and nothing in this class attaches it again after a later reload.
        actionButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void loadData() {
        NetworkApi.getInstance().getGiftDetails(giftId)
                .subscribe(new HttpResultCallBack<GiftDetailsBean>() {
                    @Override
                    public void onSuccess(GiftDetailsBean data) {
                        // A null result is ignored by showGiftDetails, leaving the screen as it
                        // was.
                        showGiftDetails(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure only the server message is shown, and giftDetails keeps its
                        // earlier value.
                        T.showToast(context, msg);
                    }
                });
    }

    private void showGiftDetails(GiftDetailsBean data) {
        if (data != null) {
            this.giftDetails = data;
            ImageUtil.loadImage(iconView, data.getIcon());
            titleView.setText(data.getTitle());
            // In this branch the label depends only on status, and the type line shows the content
            // text instead of a gift type.
            if ("2".equals(data.getGet_way())) {
                // get_way等于2时，根据status是否等于2判断是否已领取
                if (data.getStatus() == 2) {
                    actionButton.setText("已领取");
                    actionButton.setOnClickListener(null);
                } else {
                    actionButton.setText("领取");
                }
                binding.tvGiftType.setText(data.getContent());
            } else {
                // 根据gift_code是否为空判断是否已有兑换码
                hasGiftCode = !TextUtils.isEmpty(data.getGift_code());
                // 礼包类型（1：普通礼包；2：金币兑换礼包；4：充值礼包）
                switch (data.getGift_type()) {
                    // Any gift_type other than 1, 2 or 4 leaves the label and type text from the
                    // layout or an earlier load.
                    case 1:
                        // 普通礼包
                        actionButton.setText("领取");
                        binding.tvGiftType.setText("普通礼包");
                        break;
                    case 2:
                        // 金币兑换礼包
                        binding.tvGiftType.setText(String.format("金币兑换礼包(%s金币可兑换)", data.getCondition() + ""));
                        actionButton.setText("兑换");
                        break;
                    case 4:
                        // 充值礼包
                        binding.tvGiftType.setText("充值礼包（累计充值" + data.getCondition() + "元可兑换）");
                        actionButton.setText("领取");
                        break;
                }
                // A gift is shown as sold out only when the user holds no code, so an owner of a
                // code still gets the copy action even at zero stock.
                if (data.getRemain_cnt() == 0 && !hasGiftCode) {
                    // 剩余个数为0，显示已兑完
                    actionButton.setText("已兑完");
                    actionButton.setOnClickListener(null);
                    actionButton.setTextColor(context.getResources().getColor(R.color.text_gray));
                    actionButton.setBackgroundResource(R.drawable.shape_stroke_color_gray);
                }
                // 是否有礼包码显示形式不一样
                actionButton.setText(hasGiftCode ? "复制" : actionButton.getText().toString());
                if ("2".equals(data.getGet_way())) {
                    binding.tvGiftType.setText(data.getContent());
                } else {
                    // With a code, the type line shows "兑换码：" followed by the code; otherwise the
                    // type description set above stays.
                    binding.tvGiftType.setText(hasGiftCode ? String.format("兑换码：%s", data.getGift_code()) : binding.tvGiftType.getText().toString());
                }
            }

            // This runs after both branches, so an expired gift gets "已过期" and loses its listener,
            // overriding any earlier label. A parse failure is only logged, and the button keeps
            // its state.
            try {
                if (BaseAppUtil.isOverDate(StringUtil.formatTime2(data.getEnd_time()))) {
                    LogUtil.logDebug(TAG, "gift isOverDate is true");
                    // 已过期
                    actionButton.setText("已过期");
                    actionButton.setEnabled(false);
                    actionButton.setOnClickListener(null);
                }
            } catch (Exception e) {
                LogUtil.logDebug(TAG, "parse date exception: " + e.getMessage());
            }
            binding.tvTime.setText("期限：" + StringUtil.formatTime2(data.getEnd_time()));

            List<Object> items = new ArrayList<>();
            // The period row needs both timestamps to be positive; a start_time of 0 drops the row
            // even when an end time exists.
            if (data.getStart_time() > 0L && data.getEnd_time() > 0L) {
                items.add(new ItemGiftDesc("领取期限", StringUtil.formatTime2(data.getStart_time()) +
                        "至" + StringUtil.formatTime2(data.getEnd_time())));
            }
            if (!TextUtils.isEmpty(data.getContent())) {
                items.add(new ItemGiftDesc("礼包内容", data.getContent()));
            }
            if (!TextUtils.isEmpty(data.getScope())) {
                items.add(new ItemGiftDesc("使用范围", data.getScope()));
            }
            if (!TextUtils.isEmpty(data.getFunc())) {
                items.add(new ItemGiftDesc("使用方法", data.getFunc()));
            }
            // A new adapter is built on every load and replaces the list from the previous load.
            MultiTypeAdapter adapter = new MultiTypeAdapter(items);
            adapter.register(ItemGiftDesc.class, new ItemGiftDescViewBinder());
            recyclerView.setAdapter(adapter);
        }
    }

    private void claimGift() {
        if (giftDetails != null) {
            // The emitted gift code is not used. Each emission only reloads the details, which
            // then set hasGiftCode and the label.
            viewModel.loadGift(giftDetails.getGift_id())
                    .observe(this, giftCode -> loadData());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_look) {
            if (giftDetails == null) {
                LogUtil.logDebug(TAG, "the data is null return");
                return;
            }
            // get_way "2" gifts are claimed directly, with no login or remaining-count check, and
            // only when status is not 2.
            if ("2".equals(giftDetails.getGet_way())) {
                // get_way等于2时，根据status是否等于2判断是否已领取
                if (giftDetails.getStatus() != 2) {
                    claimGift();
                }
            } else {
                // Holding a code skips the login and stock checks and just shows the code in a tip
                // dialog.
                if (hasGiftCode) {
                    // 已经拥有兑换码了
                    GetTipDialog.show(context, giftDetails.getGift_code());
                } else {
                    if (LoginControl.isLogin()) {
                        // This is reached only by a logged-in user without a code, so a zero count
                        // gives a toast instead of a claim.
                        if (giftDetails.getRemain_cnt() == 0) {
                            T.showToast(context, "已领取完");
                        } else {
                            // 礼包类型（1：普通礼包；2：金币兑换礼包；4：充值礼包）
                            switch (giftDetails.getGift_type()) {
                                case 1:
                                    // 普通礼包
                                    claimGift();
                                    break;
                                // Types 2 and 4 ask for confirmation first. The type 4 text states
                                // the recharge requirement but nothing here checks it; the server
                                // decides on the claim.
                                case 2:
                                    // 金币兑换礼包
                                    CommonDialog.show(context, "是否支付" + giftDetails.getCondition() + "金币", this);
                                    break;
                                case 4:
                                    // 充值礼包
                                    CommonDialog.show(context, "游戏内累计实充金额达到" + giftDetails.getCondition() + "元后才可领取", this);
                                    break;
                            }
                        }
                    } else {
                        // Only non-"2" gifts without a code reach this login redirect.
                        AppManager.startActivityByClass(context, LoginActivity.class);
                    }
                }
            }
        }
    }

    @Override
    public void ok() {
        // Both confirmation dialogs end here, so confirming either one sends the same claim
        // request.
        claimGift();
    }
}
