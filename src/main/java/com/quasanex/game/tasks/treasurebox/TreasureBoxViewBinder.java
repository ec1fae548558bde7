/*
 * Binds a TreasureBoxBeanBinder to the treasure-box card: the award marquee, the tip text, the
 * open-button label and the embedded OpenTreasureBoxView. Binding gives the box its gift id, cost,
 * request listener and module bean, plus an open listener that shows a win dialog once the opened
 * gift has a title. The button reaches openBox through TreasureBoxViewBinder$3. The HTTP result
 * comes back through onReqOpenSuccess, and dismissing the dialog resets the box and requests
 * HTTP_REQ_LOAD_DATA. mOpenTreasureBoxView and mBaseModuleBean hold only the most recently bound
 * item and its view.
 */
package com.quasanex.game.tasks.treasurebox;

import android.databinding.DataBindingUtil;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.TaskTreasureboxBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.viewmodel.CoinMarketVModel;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.view.dialog.TaskCenterDialog;
import com.quasanex.game.view.widget.marqueeview.HorizontalScrollMarqueeView;

import me.drakeet.multitype.ItemViewBinder;

@Keep
public class TreasureBoxViewBinder extends ItemViewBinder<TreasureBoxBeanBinder, BaseViewHolder<TaskTreasureboxBinding>> {

    /**
     * Used both for the open request made by the box and for the reload after the win dialog
     * closes.
     */
    private BaseUIView.IReqHttpDataListener mIReqHttpDataListener;

    static final String TAG = TreasureBoxBeanBinder.class.getSimpleName();

    /**
     * Package-private so TreasureBoxViewBinder$3 can reach it; each bind overwrites it, so clicks
     * and onReqOpenSuccess target the latest bound box.
     */
    OpenTreasureBoxView mOpenTreasureBoxView;

    public TreasureBoxViewBinder(BaseUIView.IReqHttpDataListener listener) {
        this.mIReqHttpDataListener = listener;
    }

    private BaseModuleBean mBaseModuleBean;

    public void setBaseModule(BaseModuleBean baseModuleBean) {
        this.mBaseModuleBean = baseModuleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<TaskTreasureboxBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TaskTreasureboxBinding taskTreasureboxBinding = DataBindingUtil.inflate(inflater, R.layout.task_treasurebox, parent, false);
        return new BaseViewHolder<>(taskTreasureboxBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<TaskTreasureboxBinding> holder, @NonNull final TreasureBoxBeanBinder item) {

        if (holder == null || item == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // The module bean is stored first so the box and the dialog callbacks below report against
        // this item.
        setBaseModule(item);
        holder.getBinding().marqueeView.setScrollSpeed(item.getAwardRecordScrollSpeed());

        holder.getBinding().marqueeView.setOnItemClickListener(new HorizontalScrollMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });
        holder.getBinding().marqueeView.startWithList(item.getAwardInfoList());

        mOpenTreasureBoxView = holder.getBinding().treasureBoxView;
        mOpenTreasureBoxView.setBaseModule(mBaseModuleBean);
        // The box gets the gift id and cost; for example, a cost of 50 means openBox needs a
        // balance of at least 50.
        mOpenTreasureBoxView.setGiftBean(item.getGiftId(), item.getOpenTreasureBoxCoinNum());
        mOpenTreasureBoxView.setIReqHttpDataListener(mIReqHttpDataListener);
        mOpenTreasureBoxView.setOnOpenListener(new OpenTreasureBoxView.OnOpenListener() {
            @Override
            public void onBoxOpened(final OpenTreasureBoxView view) {
                // A gift without a title stops here, so no dialog and no reload happen. The
                // animation view also stays visible, because only the dismiss handler hides it.
                if (view.getGiftBean() == null || TextUtils.isEmpty(view.getGiftBean().getTitle())) {
                    return;
                }

                if (mBaseModuleBean != null) {
                    TaskFunTags.reportModuleEvent(holder.getContext2(), mBaseModuleBean, Integer.toString(mBaseModuleBean.getId()),
                            "showWinDialog:" + view.getGiftBean().getTitle());
                }
                // The dialog title is the gift title returned by the open response.
                TaskCenterDialog.showWinDialog(holder.getContext2(), view.getGiftBean().getTitle(), new BaseLayer.OnClickListener() {
                    @Override
                    public void onClick(BaseLayer baseLayer, View v) {

                        TaskFunTags.reportButtonEvent(holder.getContext2(), mBaseModuleBean,
                                "winDialog", "clickBtnHappyAccepted");
                        baseLayer.dismiss();
                    }
                })
                        .onDismissListener(new BaseLayer.OnDismissListener() {

                            @Override
                            public void onDismissing(BaseLayer baseLayer) {
                            }

                            @Override
                            public void onDismissed(BaseLayer baseLayer) {
                                TaskFunTags.reportButtonEvent(holder.getContext2(), mBaseModuleBean,
                                        "winDialog", "dismiss");
                                // The box goes back to its static image before the reload
                                // refreshes the card data.
                                view.setAnimationVisible(false);
                                if (mIReqHttpDataListener != null) {
                                    mIReqHttpDataListener.requestHttpData(CoinMarketVModel.HttpMethods.HTTP_REQ_LOAD_DATA.getMethodName(), null);
                                }
                            }
                        });
            }
        });

        if (!TextUtils.isEmpty(item.getTips())) {
            holder.getBinding().numTextView.setVisibility(View.VISIBLE);
            ResUtil.setTextHtmlStyle(holder.getBinding().numTextView, item.getTips());
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout when there is no tip.
            holder.getBinding().numTextView.setVisibility(View.INVISIBLE);
        }

        int openCoinNum = item.getOpenTreasureBoxCoinNum();
        // For example, a cost of 30 formats task_coin_open with "30" and shows freeTextView, while
        // a cost of 0 uses task_free_open and hides freeTextView.
        if (openCoinNum > 0) {
            holder.getBinding().openButton.setText(holder.getContext2().getString(R.string.task_coin_open, String.valueOf(openCoinNum)));
            holder.getBinding().freeTextView.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().openButton.setText(holder.getContext2().getString(R.string.task_free_open));
            holder.getBinding().freeTextView.setVisibility(View.GONE);
        }
        // A non-empty button text is applied last, so it replaces either label chosen above.
        if (!TextUtils.isEmpty(item.getButtonText())){
            holder.getBinding().openButton.setText(item.getButtonText());
        }

        // Each bind attaches a new listener that reads the binder's current box at click time.
        holder.getBinding().openButton.setOnClickListener(new TreasureBoxViewBinder$3(this));

    }

    /**
     * Forwarded only to the last bound box; before the first bind it does nothing.
     */
    public void onReqOpenSuccess(GiftBean giftBean) {
        if (mOpenTreasureBoxView != null) {
            mOpenTreasureBoxView.onReqOpenSuccess(giftBean);
        }
    }
}
