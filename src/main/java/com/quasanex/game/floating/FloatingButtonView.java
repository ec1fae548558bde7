/*
 * Floating entry view that presents gift popups and folds itself away while a list scrolls.
 * showGiftResult picks a popup from the server list: a none popup for an empty list, a coupon
 * popup for a single gift of type 10, and a daily gift list for two or more entries, dismissing
 * the previous popup held in dialog first. Claim clicks go through the anonymous listener classes
 * to FloatingPresenter.IFloatingListener, and onGetGiftResult later updates the row stored in
 * giftButton, rewardIcon and rewardText. addScrollListener collapses the view while dragging or
 * settling and reopens it 1000 ms after scrolling stops, with shown keeping animations from
 * repeating.
 */
package com.quasanex.game.floating;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.http.ListData;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.AnimatorHelper;

import java.util.List;

public class FloatingButtonView extends BaseView {
    static final String TAG = "FloatingButtonView";
    /**
     * Row views of the claim awaiting a result; FloatingButtonView$3.handleClick sets them and
     * onGetGiftResult clears them after a success, which is why they are package-private.
     */
    Button giftButton;
    ImageView rewardIcon;
    TextView rewardText;
    /**
     * Current popup, if any; dismissDialog clears it only while it is still showing.
     */
    private Dialog  dialog;
    private Context context;
    /**
     * Whether the view is open; it starts true, so the first close request animates and an open
     * request before any close is skipped.
     */
    private boolean shown = true;
    /**
     * Despite its name this reopens the view: it is posted 1000 ms after a scroll goes idle and
     * removed again when scrolling resumes or onHide runs.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateOpen(true);
        }
    };

    public FloatingButtonView(Context context) {
        super(context);
        this.context = context;
    }

    public FloatingButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FloatingButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * A null listData or null list shows nothing; an empty list shows the none popup; one bean of
     * type 10 shows the coupon popup; one bean of any other type shows nothing; two or more
     * entries show the gift list. The old popup is dismissed even when nothing new is shown.
     */
    public void showGiftResult(ListData<GiftBean> listData, FloatingPresenter.IFloatingListener listener) {
        dismissDialog();
        if (listData == null) return;
        String title = listData.getGift_title();
        listData.getCount();
        List<GiftBean> list = listData.getList();
        if (list == null) return;
        int size = list.size();
        if (size > 0) {
            if (size == 1) {
                GiftBean bean = list.get(0);
                if (bean == null) return;
                switch(bean.getGift_type()) {
                    case 10:
                        // A claimable coupon (status 1) is claimed at once through onGetGift, with
                        // no click, before its popup is built.
                        if (bean.getStatus() == 1) {
                            LogUtil.logDebug(TAG, "get quan auto");
                            if (listener != null) listener.onGetGift(3, bean.getGift_id(), bean.getActivityId());
                        }
                        showCouponDialog(title, LoginControl.getNickname(), bean, listener);
                        break;
                    default:
                        break;
                }
            } else {
                showGiftListDialog(title, list, listener);
            }
        } else {
            // show none dialog
            showNoneDialog(title, LoginControl.getNickname());
        }
    }
    public boolean isPopupShowing() {
        return dialog != null && dialog.isShowing();
    }
    /**
     * A dialog that exists but is no longer showing stays referenced instead of being cleared.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * The alert text from the layout is used as a format string with the user name as its
     * argument, so that layout string needs a matching placeholder; any exception while binding is
     * caught and printed.
     */
    private void showNoneDialog(String popup_title, String user_name) {
        try {
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(context, R.layout.floating_popup, R.id.pop_btn_close, null);
            this.dialog = dialog;
            Button btn_see_gift = (Button) dialog.findViewById(R.id.pop_btn_see_gift);
            // The bottom button is hidden and given the dark, disabled style since this popup
            // offers nothing further.
            styleButton(View.GONE, false, btn_see_gift);
            ((TextView) dialog.findViewById(R.id.pop_tv_title)).setText(popup_title);
            LinearLayout content = (LinearLayout) dialog.findViewById(R.id.pop_ll_content);
            content.removeAllViews();
            content.addView(LayoutInflater.from(context).inflate(R.layout.floating_popup_content_non, null));
            final TextView pop_tv_alert = (TextView) dialog.findViewById(R.id.pop_tv_alert);
            pop_tv_alert.setText(String.format(pop_tv_alert.getText().toString(), user_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike showNoneDialog, dialog is assigned last, so if binding throws, the new popup is not
     * recorded in the field.
     */
    private void showCouponDialog(String popup_title, String user_name, GiftBean bean, FloatingPresenter.IFloatingListener listener) {
        try {
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(context, R.layout.floating_popup, R.id.pop_btn_close, null);
            View btn_see_gift = dialog.findViewById(R.id.pop_btn_see_gift);
            // The bottom button goes through FloatingButtonView$1, which reports 1 or 2 to the
            // listener depending on login state.
            btn_see_gift.setOnClickListener(new FloatingButtonView$1(this, listener));
            LogUtil.logDebug(TAG, "init bindData content");
            styleButton(View.VISIBLE, true, (Button) dialog.findViewById(R.id.pop_btn_see_gift));
            ((TextView) dialog.findViewById(R.id.pop_tv_title)).setText(popup_title);
            LinearLayout content = (LinearLayout) dialog.findViewById(R.id.pop_ll_content);
            content.removeAllViews();
            content.addView(LayoutInflater.from(context).inflate(R.layout.floating_popup_content_quan, null));
            ((TextView) dialog.findViewById(R.id.pop_tv_quan_price)).setText(bean.getContent());
            ((TextView) dialog.findViewById(R.id.pop_tv_quan_title)).setText(bean.getTitle());
            ((TextView) dialog.findViewById(R.id.pop_tv_quan_content)).setText(bean.getGift_desc());
            final TextView pop_tv_alert = (TextView) dialog.findViewById(R.id.pop_tv_alert);
            pop_tv_alert.setText(String.format(pop_tv_alert.getText().toString(), user_name));
            this.dialog = dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showGiftListDialog(String popup_title, List<GiftBean> list, FloatingPresenter.IFloatingListener listener) {
        try {
            Dialog dialog = DialogFactory.showSpecifyNativeDialog(context, R.layout.floating_popup, R.id.pop_btn_close, null);
            View btn_see_gift = dialog.findViewById(R.id.pop_btn_see_gift);
            // The bottom button goes through FloatingButtonView$2, which reports 1 or 2 to the
            // listener by login state.
            btn_see_gift.setOnClickListener(new FloatingButtonView$2(this, listener));
            bindGiftList(dialog, popup_title, list, listener);
            this.dialog = dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills the popup with one row per non-null bean inside pop_ll_content_gifts, choosing each
     * row's icon, day label, button text and colours from its status and the login state.
     */
    private void bindGiftList(Dialog dialog, String popup_title, List<GiftBean> list, FloatingPresenter.IFloatingListener listener) {
        Button btn_see_gift = (Button) dialog.findViewById(R.id.pop_btn_see_gift);
        styleButton(View.VISIBLE,true, btn_see_gift);
        ((TextView) dialog.findViewById(R.id.pop_tv_title)).setText(popup_title);
        LinearLayout content = (LinearLayout) dialog.findViewById(R.id.pop_ll_content);
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        View parent = inflater.inflate(R.layout.floating_popup_content_gift, null);
        content.addView(parent);
        LinearLayout contentGifts = (LinearLayout) parent.findViewById(R.id.pop_ll_content_gifts);
        int size = list.size();
        // Nulls are subtracted so size matches the largest value i reaches; for [a, null, b] size
        // is 2 and b is treated as the last row.
        for (GiftBean b : list) if (b == null) size--;
        // 1-based day index that counts only non-null entries, as size does.
        int i = 0;
        // Index of the most recent row with status 1 or 2 seen so far, or 0 before any; locked
        // rows count their unlock delay from it.
        int disable_shift = 0;
        for (GiftBean bean : list) {
            if (bean == null) continue;
            i++;
            View item = inflater.inflate(R.layout.floating_popup_content_gift_item, null);
            // A bean with an icon URL loads it into the remote image with n_pop_jiang_bg as
            // placeholder; otherwise the local icon shows the bean's content as a price.
            if (!TextUtils.isEmpty(bean.getGiftIcon())) {
                item.findViewById(R.id.pop_gift_quan_icon_local).setVisibility(View.GONE);
                ImageView remoteIcon = (ImageView) item.findViewById(R.id.pop_gift_quan_icon_remote);
                remoteIcon.setVisibility(View.VISIBLE);
                LogUtil.logDebug(TAG, "---- icon url = " + bean.getGiftIcon());
                ImageUtil.loadImageWithPlaceholder(context, remoteIcon, bean.getGiftIcon(), R.mipmap.n_pop_jiang_bg);
            } else {
                item.findViewById(R.id.pop_gift_quan_icon_remote).setVisibility(View.GONE);
                View localIcon = item.findViewById(R.id.pop_gift_quan_icon_local);
                localIcon.setVisibility(View.VISIBLE);
                TextView tv_price = (TextView) item.findViewById(R.id.pop_gift_item_tv_price);
                String content1 = bean.getContent();
                tv_price.setText(content1);
                // Only the last row, and only when it has no icon URL, swaps the price block for
                // the inner icon and the grand-prize title "超级大奖".
                if (i == size) {
                    item.findViewById(R.id.pop_gift_item_rl_price).setVisibility(View.GONE);
                    View innerIcon = item.findViewById(R.id.pop_gift_item_inner_icon);
                    innerIcon.setVisibility(View.VISIBLE);
                    TextView tv_title = (TextView) item.findViewById(R.id.pop_gift_item_tv_wml);
                    tv_title.setText("超级大奖");
                }
            }

            TextView tv_day = (TextView) item.findViewById(R.id.pop_gift_item_tv_day);
            String day_desc = Integer.toString(i);
            // The day label in the layout is a format string filled with the 1-based index, so row
            // 3 gets "3".
            String s_day = String.format(tv_day.getText().toString(), day_desc);
            tv_day.setText(s_day);
            ImageView iv_icon = (ImageView) item.findViewById(R.id.pop_gift_item_iv_icon);
            Button btn_get = (Button) item.findViewById(R.id.pop_gift_item_btn_get);
            // Each row gets its own FloatingButtonView$3 carrying its button, bean, icon and day
            // text, so a claim result can be applied to that exact row.
            btn_get.setOnClickListener(new FloatingButtonView$3(this, listener, btn_get, bean, iv_icon, tv_day));
            if (LoginControl.isLogin()) {
                // 0x80FFFFFF is half-transparent white for rows not yet reached; expired and
                // claimed rows switch to opaque white.
                tv_day.setTextColor(0x80FFFFFF);
                int status = bean.getStatus();
                switch (status) {
                    case 1:
                        iv_icon.setImageResource(R.mipmap.n_pop_reward_icon);
                        btn_get.setEnabled(true);
                        btn_get.setText("可领取");
                        // A claimable row also relabels the popup's bottom button, overriding the
                        // text styleButton set.
                        btn_see_gift.setText("领取福利");
                        disable_shift = i;
                        break;
                    // An expired row does not move disable_shift, so later locked rows still count
                    // from the last claimable or claimed row.
                    case -1:
                        iv_icon.setImageResource(R.mipmap.n_pop_reward_icon);
                        btn_get.setEnabled(false);
                        btn_get.setText("已过期");
                        tv_day.setTextColor(0xFFFFFFFF);
                        break;
                    case 2:
                        iv_icon.setImageResource(R.mipmap.n_pop_reward_icon);
                        btn_get.setEnabled(false);
                        btn_get.setText("已领取");
                        tv_day.setTextColor(0xFFFFFFFF);
                        disable_shift = i;
                        break;
                    case 3:
                        iv_icon.setImageResource(R.mipmap.n_pop_lock_icon);
                        btn_get.setEnabled(false);
                        // With statuses [2, 1, 3, 3, 3], disable_shift is 2 after row 2, so rows
                        // 3, 4 and 5 get shifts 1, 2 and 3 and read "明日解锁", "后日解锁" and "3日解锁".
                        // With no earlier status 1 or 2 row, disable_shift is 0 and shifts equals
                        // i.
                        int shifts = Math.abs(disable_shift - i);
                        if (shifts == 1) {
                            btn_get.setText("明日解锁");
                        } else if (shifts == 2) {
                            btn_get.setText("后日解锁");
                        } else {
                            btn_get.setText(shifts + "日解锁");
                        }
                        break;
                    default:
                        break;
                }
            } else { // not login
                // Logged out, the first row shows the reward icon and tips block with no button,
                // and later rows stay locked with labels from their index: row 2 "明日解锁", row 3
                // "后日解锁", row 5 "5日后解锁".
                btn_get.setEnabled(false);
                iv_icon.setImageResource(R.mipmap.n_pop_lock_icon);
                tv_day.setTextColor(0x80FFFFFF);
                if (i == 1) {
                    iv_icon.setImageResource(R.mipmap.n_pop_reward_icon);
                    btn_get.setVisibility(View.GONE);
                    tv_day.setTextColor(0xFFFFFFFF);
                    item.findViewById(R.id.pop_gift_item_ll_fd_tips).setVisibility(View.VISIBLE);
                } else {
                    btn_get.setVisibility(View.VISIBLE);
                    item.findViewById(R.id.pop_gift_item_ll_fd_tips).setVisibility(View.GONE);
                    if (i == 2) {
                        btn_get.setText("明日解锁");
                    } else if (i == 3) {
                        btn_get.setText("后日解锁");
                    } else {
                        btn_get.setText(i + "日后解锁");
                    }
                }
            }
            contentGifts.addView(item);
        }
    }

    /**
     * @param style View.VISIBLE | View.GONE | View.INVISIBLE
     * @param more  是否存在跳转"更多"的情形
     */
    private void styleButton(int style, boolean more, Button btn) {
        // A null button is ignored, so callers that look it up by id do not need their own check.
        if (btn == null) return;
        btn.setVisibility(style);
        // more=true gives the light, enabled style with a label that depends on login state; false
        // gives the dark, disabled style.
        if (more) {
            btn.setBackgroundResource(R.mipmap.n_pop_button_light);
            btn.setTextColor(0xFFFF4A41);
            btn.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.n_pop_more_icon),null);
            btn.setEnabled(true);
            if (!LoginControl.isLogin()) {
                btn.setText("马上登录");
            } else {
                btn.setText("更多福利");
            }
        } else {
            btn.setBackgroundResource(R.mipmap.n_pop_button_dark);
            btn.setTextColor(0xFFB7B7B7);
            btn.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.n_pop_more_icon_gray),null);
            btn.setEnabled(false);
            btn.setText("更多福利");
        }
    }
    /**
     * A false result returns at once. On success the stored row shows as claimed: it is clickable
     * again but disabled with "已领取", its icon becomes the reward icon and its day text turns
     * opaque white; the three fields are then cleared so a repeated result does nothing.
     */
    public void onGetGiftResult(boolean success) {
        LogUtil.logDebug(TAG, "notifyGetGiftResult isSuccess = " + success);
        if (!success) return;
        if (giftButton != null) {
            giftButton.setClickable(true);
            giftButton.setEnabled(false);
            giftButton.setText("已领取");
            rewardIcon.setImageResource(R.mipmap.n_pop_reward_icon);
            rewardText.setTextColor(0xFFFFFFFF);
            rewardIcon = null;
            rewardText = null;
            giftButton = null;
        }
    }
    @Override
    public void onShow() {
        LogUtil.logDebug(TAG, "onResume");
    }
    @Override
    public void onHide() {
        LogUtil.logDebug(TAG, "onDestroy");
        // Drops a pending reopen so it cannot run after the view is hidden.
        removeCallbacks(hideRunnable);
    }

    public void addScrollListener(@Nullable RecyclerView rv) {
        // A null RecyclerView adds nothing; listeners are added, not replaced, so calling this
        // twice on one list registers two.
        if (rv != null) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            // Cancelling first keeps a reopen posted by an earlier idle state from
                            // firing mid-scroll.
                            removeCallbacks(hideRunnable);
                            animateOpen(false);
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Repeated idle states can post the runnable more than once; the extra
                            // reopen calls return early in animateOpen because shown is already
                            // true.
                            postDelayed(hideRunnable, 1000);
                            break;
                    }
                }
            });
        }
    }

    private void animateOpen(boolean open) {
        // Returns when the view is already in the requested state, so repeated scroll events do
        // not restart the animation.
        if (open == shown) return;
        if (open) {
            LogUtil.logDebug(TAG, "FloatingButtonView open");
            AnimatorHelper.createOpenAnimator(this).start();
        } else {
            LogUtil.logDebug(TAG, "FloatingButtonView close");
            AnimatorHelper.createCloseAnimator(this).start();
        }
        // shown changes as soon as the animation starts, not when it ends.
        shown = open;
    }

}
