/*
 * Shows a gift dialog that lists GiftBean rows in a RecyclerView and has one action button that
 * changes with the data. The constructor inflates the layout, wires the close, get and my-gift
 * views, and binds the adapter to the shared items list. updataData refills that list and picks
 * the button's text and click listener from each gift's status and get_way. The helper listener
 * classes below each hold the dialog and call back into it. A GetGiftListener must be set before
 * the get button is tapped or dismiss runs, because both call it without a null check.
 */
package com.quasanex.game.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.binder.InitGiftViewBinder;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.LogUtil;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class InitGiftDialog {
    /**
     * Left package-visible so the click listener classes in this file can call getAllGift on it
     * directly.
     */
    GetGiftListener listener;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private Context context;
    private Dialog dialog;
    private TextView tvDialogTitle;
    private Button btn_get;
    private RecyclerView recyclerView;

    public InitGiftDialog(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_init_gift, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(contentView);
        tvDialogTitle = (TextView) contentView.findViewById(R.id.tv_gift_title);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        btn_get = (Button) contentView.findViewById(R.id.btn_get);
        btn_get.setEnabled(true);
        btn_get.setOnClickListener(new GetGiftClickListener(this));
        contentView.findViewById(R.id.tv_my_gift).setOnClickListener(new MyGiftClickListener(this));
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_gift);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.register(GiftBean.class, new InitGiftViewBinder());
        recyclerView.setAdapter(adapter);
        // The adapter keeps this same items list, so updataData only needs to change the list and
        // then call notifyDataSetChanged.
        adapter.setItems(items);
    }

    public void show() {
        dialog.show();
    }

    /**
     * The list must not be null. Null entries are skipped. The button is re-enabled first because
     * the get listeners disable it on tap. A status 1 gift does not stop the loop, so a later
     * status 2 gift replaces it. For example, [status 1, status 2 with get_way "1"] leaves the
     * button as 前往礼包. If no gift matches, the button keeps its previous text and listener.
     */
    public void updataData(List<GiftBean> appDataItem) {
        items.clear();
        items.addAll(appDataItem);
        adapter.notifyDataSetChanged();
        btn_get.setEnabled(true);
        for (GiftBean giftBean: appDataItem) {
            if (giftBean == null) {
                continue;
            }
            Log.d("test", "gift getGet_way ---- " + giftBean.getGet_way());
            Log.d("test", "gift getStatus ---- " + giftBean.getStatus());

            // A status 2 gift stops the loop only when get_way is "1" or "2". Any other get_way
            // falls through to the next gift.
            if (giftBean.getStatus() == 2) {
                //礼包的获取率如果不是自己接口获取多个礼包，只取第一个礼包的获取方式，进行跳转
                if ("1".equals(giftBean.getGet_way())) {
                    btn_get.setText("前往礼包");
                    btn_get.setOnClickListener(new GoToGiftClickListener(this));
                    break;
                } else if ("2".equals(giftBean.getGet_way())) {
                    btn_get.setText("查看详情");
                    btn_get.setOnClickListener(new ViewDetailClickListener(this));
                    break;
                }
            } else  if (giftBean.getStatus() == 1) {
                btn_get.setText("全部领取");
                btn_get.setEnabled(true);
                btn_get.setOnClickListener(new GetAllGiftClickListener(this));
            }
        }
    }

    /**
     * onDismiss fires before the cancel. The dialog field is then nulled, so a second call skips
     * the cancel and isShowingGiftDialog reports false.
     */
    public void dismiss() {
        listener.onDismiss();
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void setGetGiftListener(GetGiftListener giftListener) {
        this.listener = giftListener;
    }

    /**
     * 领取礼包接口
     */
    public interface GetGiftListener {
        void getAllGift();

        void onDismiss();
    }

    /**
     * A null or empty name falls back to the default title 新人礼包.
     */
    public void setDialogTitle(String gameName) {
        if (TextUtils.isEmpty(gameName)) {
            gameName = "新人礼包";
        }
        if (null != tvDialogTitle) {
            tvDialogTitle.setText(gameName);
        }
    }

    public boolean isShowingGiftDialog() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}

/**
 * The button's first listener, until updataData replaces it.
 */
class GetGiftClickListener implements View.OnClickListener {
    final InitGiftDialog dialog;

    GetGiftClickListener(InitGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logDebug("TEST", "btn get onclick ");
        // Disables the tapped button so repeat taps don't request again while the claim is
        // pending.
        v.setEnabled(false);
        dialog.listener.getAllGift();
    }
}

class MyGiftClickListener implements View.OnClickListener {
    final InitGiftDialog dialog;

    MyGiftClickListener(InitGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the gift screen and leaves this dialog open.
        AppManager.openGift((IntentArgsBean) null);
    }
}

/**
 * Set for status 2 gifts with get_way "1". It opens the gift screen and then closes the dialog,
 * which also triggers onDismiss.
 */
class GoToGiftClickListener implements View.OnClickListener {
    final InitGiftDialog dialog;

    GoToGiftClickListener(InitGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppManager.openGift((IntentArgsBean) null);
        dialog.dismiss();
    }
}

class ViewDetailClickListener implements View.OnClickListener {
    final InitGiftDialog dialog;

    ViewDetailClickListener(InitGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppManager.openGift((IntentArgsBean) null);
        dialog.dismiss();
    }
}

/**
 * Set for status 1 gifts. Like the first listener, it disables the button and asks the listener to
 * claim all gifts.
 */
class GetAllGiftClickListener implements View.OnClickListener {
    final InitGiftDialog dialog;

    GetAllGiftClickListener(InitGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        dialog.listener.getAllGift();
    }
}
