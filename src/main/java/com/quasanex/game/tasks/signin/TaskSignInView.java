/*
 * Renders the task-centre sign-in card: a snake-shaped grid of gift items, six per row, plus a
 * sign-in button whose state and text follow the gift list, a streak caption, and a switch that
 * adds or removes a device calendar reminder. updateData is the entry point. It requests reminder
 * info, picks today's claimable entry, rebuilds every row from scratch, and then refreshes the
 * button, caption and menu-tab tip. Requests leave through mIReqHttpDataListener by method name.
 * The public methods getSignInRemindSuccess, signInSuccess and remindSuccess accept results and
 * update mOpenRemindGetGiftBean and mCurAllowGetGiftBean. Calendar changes run only after
 * WRITE_CALENDAR is granted, and the event id is kept in SPUtils under
 * spTaskSignInCalendarEventId.
 */
package com.quasanex.game.tasks.signin;

import android.Manifest;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemTaskSigninGiftBinding;
import com.quasanex.game.databinding.ViewSigninTipsBinding;
import com.quasanex.game.databinding.ViewTaskSigninBinding;
import com.quasanex.game.event.TipsEvent;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.signin.bean.CalendarEventBean;
import com.quasanex.game.tasks.viewmodel.TasksViewModel.TasksHttpMethods;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.util.ViewHelper;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.view.dialog.TaskCenterDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务中心签到视图：展示签到礼包、签到按钮及日历提醒开关
 */
@Keep
public class TaskSignInView extends BaseUIView<ViewTaskSigninBinding> implements View.OnClickListener, CalendarHandler.OnCompleteListener {
    private static final String TAG = TaskSignInView.class.getSimpleName();
    private static final int COLUMN = 6;//每行放6个图标

    private TextView mSignInDayTv;//已连续签到天数及金币
    private Switch mSignInSwitch;
    private LinearLayout mGiftContainer;
    private TextView mSignInRemind;//签到提醒
    private GiftBean mCurAllowGetGiftBean;//标记当前这个图标可领取礼包
    private GiftBean mOpenRemindGetGiftBean;//打开日历提醒后可领取的金币，领取后置为空
    private TextView mSignInBtn;
    /**
     * Holds the last list given to updateData. signInSuccessToUpdateData changes an entry's status
     * in place and redraws from it. The streak, the claimable entry and the button text all read
     * this full list, not the icon-filtered one.
     */
    private List<GiftBean> mDataList;
    private BaseModuleBean mBaseModuleBean;
    /**
     * Created in initView with this view as its listener, so inserts and deletes come back to
     * onInsertComplete and onDeleteComplete.
     */
    private CalendarHandler mCalendarHandler;

    public TaskSignInView(Context context) {
        super(context);
    }

    public TaskSignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskSignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TaskSignInView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_task_signin;
    }

    /**
     * Module data passed to TaskFunTags reports. Some reports check it for null first; the others
     * pass whatever is set here, including null before this is called.
     */
    public void setBaseModule(BaseModuleBean baseModuleBean) {
        mBaseModuleBean = baseModuleBean;
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mSignInDayTv = bindingView.dayText;
        mSignInRemind = bindingView.remindText;
        mSignInSwitch = bindingView.signinSwitch;
        mGiftContainer = bindingView.giftContainer;
        mSignInBtn = bindingView.signinButton;

        mSignInBtn.setOnClickListener(this);
        // A non-empty stored event id means a reminder was created earlier, so the switch starts
        // checked. onInsertComplete and onDeleteComplete keep this key current.
        String eventId = SPUtils.getInstance().getString("spTaskSignInCalendarEventId");
        mSignInSwitch.setChecked(!TextUtils.isEmpty(eventId));
        mSignInSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic setChecked calls, such as reverting after a refused login or
                // permission or confirming after an insert, do not come from a press. They return
                // here rather than starting another calendar change and report.
                if (!buttonView.isPressed()) {
                    return;
                }
                switchRemind(isChecked);
                if (null != mBaseModuleBean) {
                    TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, Integer.toString(mBaseModuleBean.getId()), "clickSwitchRemind:" + (isChecked ? "open" : "close"));
                }
            }
        });
        mCalendarHandler = new CalendarHandler(mContext);
        mCalendarHandler.setOnCompleteListener(this);
    }

    /**
     * Picks the first entry with status 1 on today's slot, or leaves the field null when none
     * matches. The button state, onClick, signInSuccess and notifyMenuTabAlertTips all depend on
     * this choice.
     */
    private void initCurAllowGetGiftBean(List<GiftBean> dataList) {
        mCurAllowGetGiftBean = null;
        for (GiftBean giftBean : dataList) {
            //已到签到日 && 可领取，则标记
            if (giftBean.getStatus() == 1 && giftBean.getSignInToday() == 1) {
                mCurAllowGetGiftBean = giftBean;
                break;
            }
        }
    }

    //显示的件可能比传参件少，只计算显示的数量
    private List<GiftBean> getShowDataList(List<GiftBean> list) {
        // Grid positions index this filtered list, not mDataList, so an entry dropped for lacking
        // an icon shifts every later position.
        List<GiftBean> showList = new ArrayList<GiftBean>();
        for (GiftBean giftBean : list) {
            if (!TextUtils.isEmpty(giftBean.getGiftIcon())) {
                showList.add(giftBean);
            }
        }
        return showList;
    }

    /**
     * Rebuilds the whole card from the given list. A null list, or a call before initView has
     * bound the container, does nothing. Item views are inflated anew on each call, so view state
     * set for one build (alpha, visibility, drawables) never carries into the next.
     */
    public void updateData(List<GiftBean> dataList) {
        if (dataList == null || mGiftContainer == null) return;

        // Sent on every update, including the redraw that follows a successful sign-in.
        getSignInRemind();//刷新签到提醒信息
        mDataList = dataList;
        initCurAllowGetGiftBean(mDataList);

        // Clears the old rows first; without this each update would append a second grid.
        mGiftContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        List<GiftBean> showDataList = getShowDataList(mDataList);
        // With 14 shown items, 14 % 6 = 2, so the last row holds 2. With 12 items the remainder 0
        // becomes 6, and with 0 items it stays 0.
        int lastRowColumn = showDataList.size() % COLUMN;//最后一行列数
        lastRowColumn = lastRowColumn == 0 ? (showDataList.size() == 0 ? 0 : COLUMN) : lastRowColumn;
        // Ceiling of size / COLUMN: 14 gives 2 + 1 = 3 rows, 12 gives 2, and 0 gives 0, so no rows
        // are built.
        int row = showDataList.size() / COLUMN + (showDataList.size() % COLUMN == 0 ? 0 : 1);

        for (int i = 0; i < row; i++) {
            boolean haveTips = false;
            int r = -1, c = -1, columnNum = -1;
            String tips = null;
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(params);
            // Only the final row can be short; every earlier row has exactly COLUMN items.
            int length = i == row - 1 ? lastRowColumn : COLUMN;
            for (int j = 0; j < length; j++) {
                // createItemView adds the item to the row itself. setItemViewData then fills it by
                // flat index, so row 1 column 2 is entry 8.
                ItemTaskSigninGiftBinding binding = createItemView(inflater, linearLayout, showDataList, i, j, length);
                setItemViewData(binding, showDataList, i * COLUMN + j);
                // If several items in one row show a tip, the last one found overwrites the
                // earlier ones, so a row gets at most one overlay bubble.
                if (binding.layoutTips.getVisibility() == View.VISIBLE) {
                    tips = binding.tvTips.getText().toString();
                    haveTips = true;
                    r = i;
                    c = j;
                    columnNum = length;
                }
            }

            // A row with a tip is wrapped so the floating bubble can overlay it; other rows are
            // added directly.
            if (haveTips) {
                addViewWithTips(inflater, mGiftContainer, linearLayout, r, c, columnNum, tips);
            } else {
                mGiftContainer.addView(linearLayout);
            }
        }

        setIsEnableSignInButton();

        int signInCount = countLastContinueSignNum(mDataList);//连续签到天数
        if (signInCount > 0) {
            ResUtil.setTextHtmlStyle(mSignInDayTv, getResources().getString(R.string.signin_day_continue, Integer.toString(signInCount)));
        } else {
            // With no streak, the first shown entry's signInBreak flag picks the broken-streak
            // caption or the plain earn-coins caption. An empty grid always gets the latter.
            boolean isBreak = false;
            if (showDataList.size() > 0) {
                isBreak = showDataList.get(0).getSignInBreak() == 1;
            }
            if (isBreak) {//断签
                mSignInDayTv.setText(R.string.signin_break);
            } else {
                mSignInDayTv.setText(R.string.signin_get_coin);
            }
        }
        // The caption just set is sent as part of the report title, so it records whichever branch
        // above ran.
        TaskFunTags.reportModuleClickWithTitle(mContext, mBaseModuleBean, "signInTitle:" + mSignInDayTv.getText().toString());

        // Runs last, after mCurAllowGetGiftBean has been recomputed for this list.
        notifyMenuTabAlertTips();
    }

    /**
     * Stacks the finished row and a separate tips view in a FrameLayout, then places the tips
     * horizontally over the item at (row, column). Measuring waits for post because widths are
     * still zero right after the views are added.
     */
    private void addViewWithTips(LayoutInflater inflater, final ViewGroup container, final LinearLayout linearLayout, final int row, final int column, final int columnNum, String tips) {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.addView(linearLayout);

        final ViewSigninTipsBinding tipsBinding = DataBindingUtil.inflate(inflater, R.layout.view_signin_tips, frameLayout, false);
        tipsBinding.tvTips.setText(tips);
        frameLayout.addView(tipsBinding.getRoot());
        container.addView(frameLayout);

        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                float width = (float) linearLayout.getWidth();
                // Items share the row width equally because createItemView gives each a weight of
                // 1, so a short last row divides by its own columnNum.
                float lineItemW = width / columnNum; //每项宽度
                float leftItemW = 0;
                // Odd rows were filled by inserting at index 0, so their column 0 sits at the
                // right edge, and counting from the right mirrors that. With 6 columns on an odd
                // row, column 1 has 6 - 1 - 1 = 4 items to its left.
                if (row % 2 == 0) {
                    leftItemW = column * lineItemW;
                } else {
                    leftItemW = (columnNum - 1 - column) * lineItemW;
                }
                float tipsCenter = leftItemW + lineItemW / 2;
                float tipsW = tipsBinding.tvTips.getWidth();
                int triangleWidth = getResources().getDimensionPixelSize(R.dimen.sign_in_line_size);
                float minContent = Math.min(tipsCenter, width - tipsCenter);
                float startX = tipsCenter - tipsW / 2;
                // If the bubble plus the triangle margin would cross the nearer edge, the bubble
                // moves left by the shortfall. Example: width 600, item width 100, bubble 200,
                // triangle 10. Column 5 on an even row centres at 550, minContent is 50, and
                // startX 450 falls short by 60, so it becomes 390 and leaves 10 px on the right.
                if (minContent < tipsW / 2 + triangleWidth) {
                    startX -= (tipsW / 2 + triangleWidth) - minContent;
                }
                // Near the left edge the same shift drives startX below zero (column 0 in that
                // example: 50 - 100 - 60 = -110), so it is pinned at triangleWidth instead.
                if (startX < 0) startX = triangleWidth;//顶到左边了，两边的线留出来
                int marginleft = getResources().getDimensionPixelSize(R.dimen.sign_in_item_margin_top);
                // startX and the sign_in_item_margin_top dimension go to ViewHelper.setMargins,
                // with zero for the other two values.
                ViewHelper.setMargins(tipsBinding.tvTips, (int) startX, marginleft, 0, 0);
            }
        });
    }

    //创建子视图，并添加至容器中
    private ItemTaskSigninGiftBinding createItemView(LayoutInflater inflater, ViewGroup container, List<GiftBean> showDataList, int row, int column, int lineCount) {
        // Inflated without attaching, so the addView calls below decide the order.
        ItemTaskSigninGiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_task_signin_gift, container, false);
        // Even rows append and odd rows prepend. This reverses odd rows on screen, so the items
        // run as one snake: row 0 left to right, row 1 right to left, and so on.
        if (row % 2 == 0) {
            container.addView(binding.getRoot());
        } else {
            container.addView(binding.getRoot(), 0);
        }
        LinearLayout.LayoutParams paramsGift = (LinearLayout.LayoutParams) binding.layoutGift.getLayoutParams();
        // Equal weight gives every item in a row the same width, which addViewWithTips relies on.
        paramsGift.weight = 1;
        binding.layoutGift.setLayoutParams(paramsGift);

        // Connectors join rows at the turns. An even row's column 0 sits at the left end and links
        // up to the previous odd row's column 5, which also sits at the left. On the right, an
        // even row's column 5 meets the next odd row's column 0.
        if (row % 2 == 0 && row > 0 && column == 0) {
            binding.lineLeftTop.setVisibility(View.VISIBLE);
        } else {
            binding.lineLeftTop.setVisibility(View.GONE);
        }

        // Bottom connectors appear only when (row + 1) * COLUMN < size, that is, when another row
        // follows. With 12 items, row 1 column 5 gets none.
        if (row % 2 == 1 && column == (COLUMN - 1) && (row + 1) * COLUMN < showDataList.size()) {//还有下一排，且是最后一列
            binding.lineLeftBottom.setVisibility(View.VISIBLE);
        } else {
            binding.lineLeftBottom.setVisibility(View.GONE);
        }

        if (row % 2 == 1 && column == 0) {
            binding.lineRightTop.setVisibility(View.VISIBLE);
        } else {
            binding.lineRightTop.setVisibility(View.GONE);
        }

        if (row % 2 == 0 && column == (COLUMN - 1) && (row + 1) * COLUMN < showDataList.size()) {//还有下一排，且是最后一列
            binding.lineRightBottom.setVisibility(View.VISIBLE);
        } else {
            binding.lineRightBottom.setVisibility(View.GONE);
        }

        // lineCenter gets a corner-variant drawable for the first item, the last item and items at
        // a row turn; ordinary middle items keep the layout's own background. The first item gets
        // selector_signin_line_round only when it is the sole item.
        int resId = R.drawable.selector_signin_line_round_tl_bl;
        if (row == 0 && column == 0) {
            resId = R.drawable.selector_signin_line_round;
            if (showDataList.size() != 1) {
                resId = R.drawable.selector_signin_line_round_tl_bl;
            }
            binding.lineCenter.setBackgroundResource(resId);
        } else if (row * COLUMN + column == showDataList.size() - 1) {
            if (row % 2 == 0) {
                resId = R.drawable.selector_signin_line_round_tr_br;
                if (column == 0) {
                    resId = R.drawable.selector_signin_line_round_tr_br_bl;
                }
            } else {
                resId = R.drawable.selector_signin_line_round_tl_bl_br;
                if (column != 0) {
                    resId = R.drawable.selector_signin_line_round_tl_bl;
                }
            }
            binding.lineCenter.setBackgroundResource(resId);
        } else {
            if (row % 2 == 0 && column == 0) {
                binding.lineCenter.setBackgroundResource(R.drawable.selector_signin_line_round_bl);
            } else if (row % 2 == 0 && column == 5) {
                binding.lineCenter.setBackgroundResource(R.drawable.selector_signin_line_round_tr);
            } else if (row % 2 == 1 && column == 5) {
                binding.lineCenter.setBackgroundResource(R.drawable.selector_signin_line_round_tl);
            } else if (row % 2 == 1 && column == 0) {
                binding.lineCenter.setBackgroundResource(R.drawable.selector_signin_line_round_br);
            }
        }

        // The final shown item gets a fixed 36dp icon size and a local image before
        // setItemViewData loads the entry's own icon into the same view.
        if (row * COLUMN + column == showDataList.size() - 1) {
            int sizePx = DimensionUtil.dp2px(mContext, 36);
            ViewGroup.LayoutParams paramsTips = binding.ivGiftIcon.getLayoutParams();
            paramsTips.width = sizePx;
            paramsTips.height = sizePx;
            binding.ivGiftIcon.setLayoutParams(paramsTips);
            binding.ivGiftIcon.setImageResource(R.mipmap.icon_rwxt_reg_purse);
        }

        return binding;
    }

    //给子视图添加数据，在此之前已存在
    private void setItemViewData(ItemTaskSigninGiftBinding binding, List<GiftBean> showDataList, int index) {
        // Fills an already-inflated item from the filtered list. Text and lines are enabled only
        // for claimed entries (status 2); expired (-1) and every other status disable them.
        GiftBean giftBean = showDataList.get(index);
        binding.setGiftBean(giftBean);

        if (giftBean.getStatus() == 2) {//已领取
            binding.tvGolds.setEnabled(true);
            binding.lineCenter.setEnabled(true);
            binding.tvTitle.setEnabled(true);
            binding.lineLeftTop.setEnabled(true);
            binding.lineLeftBottom.setEnabled(true);
            binding.lineRightTop.setEnabled(true);
            binding.lineRightBottom.setEnabled(true);
        } else if (giftBean.getStatus() == -1) {//已过期
            binding.tvGolds.setEnabled(false);
            // Expired entries show this text in place of coins at half opacity. The coin step
            // below skips them so the text stays.
            binding.tvGolds.setText("已过期");
            binding.tvGolds.setAlpha(0.5f);
            binding.lineCenter.setEnabled(false);
            binding.tvTitle.setEnabled(false);
            binding.lineLeftTop.setEnabled(false);
            binding.lineLeftBottom.setEnabled(false);
            binding.lineRightTop.setEnabled(false);
            binding.lineRightBottom.setEnabled(false);
        } else {
            binding.tvGolds.setEnabled(false);
            binding.lineCenter.setEnabled(false);
            binding.tvTitle.setEnabled(false);
            binding.lineLeftTop.setEnabled(false);
            binding.lineLeftBottom.setEnabled(false);
            binding.lineRightTop.setEnabled(false);
            binding.lineRightBottom.setEnabled(false);
        }
        //金币
        if (giftBean.getStatus() != -1) {
            binding.tvGolds.setText("" + giftBean.getGolds());
        }
        //标题
        binding.tvTitle.setText(giftBean.getTitle());
        // Today's slot replaces the server title: a claimable entry shows the claim prompt and a
        // claimed one the signed-in-today text. Any other status keeps the title.
        if (giftBean.getSignInToday() == 1) {
            if (giftBean.getStatus() == 1) {
                binding.tvTitle.setText(R.string.signin_get_gift);
            } else if (giftBean.getStatus() == 2) {
                binding.tvTitle.setText(R.string.signed_in_today);
            }
        }

        binding.layoutTips.setVisibility(View.GONE);
        // A tip shows on the first unclaimed entry right after a claimed one, when it has tip
        // text. getGiftBean returns null for index -1, so the first entry never gets one. The
        // item's own text stays INVISIBLE, keeping its space, while addViewWithTips draws the
        // visible bubble from the text updateData reads back.
        GiftBean preGiftBean = getGiftBean(showDataList, index - 1);
        if (preGiftBean != null && preGiftBean.getStatus() == 2 && giftBean.getStatus() != 2 && !TextUtils.isEmpty(giftBean.getTips())) {
            binding.layoutTips.setVisibility(View.VISIBLE);
            binding.tvTips.setVisibility(View.INVISIBLE);
            binding.tvTips.setText(giftBean.getTips());
        }

        //礼包图标
        if (!TextUtils.isEmpty(giftBean.getGiftIcon())) {
            ImageUtil.loadImage(binding.ivGiftIcon, giftBean.getGiftIcon());
        }
    }

    /**
     * Posts TipsEvent(true) once per claimable gift id, stored under key_welfare_tips. If saved is
     * 7 and current is 7, nothing is posted; a new gift 8 overwrites the key and posts. With no
     * claimable gift, nothing is stored or posted.
     */
    private void notifyMenuTabAlertTips() {
        if (mCurAllowGetGiftBean == null) return;
        int savedId = SPUtils.getInstance().getInt("key_welfare_tips", -1);
        LogUtil.logInfo(TAG, "notifyMenuTabAlertTips tips = " + savedId);
        if (savedId == -1 || savedId != mCurAllowGetGiftBean.getGift_id()) {
            SPUtils.getInstance().put("key_welfare_tips", mCurAllowGetGiftBean.getGift_id());
            EventBus.getDefault().post(new TipsEvent(true));
            LogUtil.logInfo(TAG, "notifyMenuTabAlertTips post tipsEvent true");
        }
    }

    private GiftBean getGiftBean(List<GiftBean> list, int index) {
        // Any failure, such as index -1 or past the end, yields null instead of throwing.
        try {
            return list.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    //计算签到连续天数
    private int countLastContinueSignNum(List<GiftBean> list) {
        // Only status 2 entries count, and k resets when a claimed entry follows an unclaimed one,
        // so the result is the length of the last claimed run. Statuses 2,2,1,2,2,0 give 2; a null
        // or empty list gives 0.
        int k = 0;
        if (list != null) {
            GiftBean prev = null;
            for (GiftBean giftBean : list) {
                // Counts the claimed entries of the last unbroken run in the full list, including
                // entries hidden for lacking an icon.
                if (giftBean.getStatus() == 2) {
                    if (prev != null && prev.getStatus() != 2) {
                        k = 0;
                    }
                    k++;
                }
                prev = giftBean;
            }
        }
        return k;
    }

    private void setIsEnableSignInButton() {
        // A logged-out user gets an enabled button, so a tap leads to login. A logged-in user gets
        // it enabled only while a claimable gift exists; otherwise it is disabled and shows the
        // next-reward text.
        if(LoginControl.isLogin()) {//已登录，按钮显示
            if(null == mCurAllowGetGiftBean) {//没有礼包可以签到了，按钮灰色不可点击
                mSignInBtn.setEnabled(false);
                ResUtil.setTextHtmlStyle(mSignInBtn,getSignedInButtonText());
            } else {
                mSignInBtn.setEnabled(true);
                mSignInBtn.setText(R.string.signin_now);
            }
        } else {//未登录,按钮可点击
            mSignInBtn.setEnabled(true);
            mSignInBtn.setText(R.string.signin_now);
        }
    }

    private String getSignedInButtonText() {
        // Finds today's entry and looks forward to the first later entry with coins above zero. If
        // today is index 2, index 3 has 0 coins and index 4 has 50, this gives j - i = 2 days and
        // +50金币. If today is the final entry, the tomorrow-new-day text is used. No today entry,
        // no later coins, or any exception such as a null list all yield the plain signed-in text.
        try {
            for (int i = 0; i < mDataList.size(); i++) {
                GiftBean giftBean = mDataList.get(i);
                if (giftBean.getSignInToday() == 1) {
                    if (i == mDataList.size() - 1) {
                        return mContext.getString(R.string.signed_in_tomorrow_new_day);
                    } else {
                        int start = i + 1;
                        for (int j = start; j < mDataList.size(); j++) {
                            giftBean = mDataList.get(j);
                            int gold = giftBean.getGolds();
                            if (gold > 0) {
                                if (j == start) {
                                    return mContext.getString(R.string.signed_in_tomorrow_coin_number, "+" + gold + "金币");
                                } else {
                                    return mContext.getString(R.string.signed_in_days_coin_number, String.valueOf(j - i), "+" + gold + "金币");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return mContext.getString(R.string.signed_in);
        }
        return mContext.getString(R.string.signed_in);
    }

    @Override
    @SingleClick(intervalMillis = 2000)
    public void onClick(View v) {
        //登录后判断有无多余的可领取，有就领取
        if(LoginControl.isLogin()) {//已登录
            // A logged-in tap with no claimable gift sends nothing but is still reported. The
            // request carries the gift id and its coin amount as text, and signInSuccess later
            // reads the same field for the dialog amounts.
            if(mCurAllowGetGiftBean != null) {
                IntentArgsBean intentArgs = new IntentArgsBean();
                intentArgs.setGiftId(mCurAllowGetGiftBean.getGift_id());
                intentArgs.setDesc(String.valueOf(mCurAllowGetGiftBean.getGolds()));
                if (mIReqHttpDataListener != null){
                    mIReqHttpDataListener.requestHttpData(TasksHttpMethods.HTTP_REQ_TASK_SIGN_IN.getMethodName(),intentArgs);
                }
            }
            if (null != mBaseModuleBean) {
                TaskFunTags.reportButtonEvent(v.getContext(), mBaseModuleBean, Integer.toString(mBaseModuleBean.getId()), "signIn_button_get_gift");
            }
        } else {//未登录
            gotoLogin();
        }
    }

    /**
     * Reports the event and opens LoginActivity. Used by the button when logged out and by
     * switchRemind when a logged-out user flips the switch.
     */
    private void gotoLogin() {
        if (null != mBaseModuleBean) {
            TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, Integer.toString(mBaseModuleBean.getId()), "signIn_button_go_login");
        }
        readyGo(LoginActivity.class);
    }

    /**
     * 获取签到提醒信息
     */
    private void getSignInRemind(){
        if (mIReqHttpDataListener != null){
            mIReqHttpDataListener.requestHttpData(TasksHttpMethods.HTTP_GET_SIGN_IN_REMIND.getMethodName(),null);
        }
    }

    /**
     * 获取签到提醒信息成功
     */
    public void getSignInRemindSuccess(GiftBean giftBean){
        // The stored entry sets the reminder caption and decides whether enabling the calendar
        // reminder also requests coins in onInsertComplete.
        mOpenRemindGetGiftBean = giftBean;
        setRemindText();
    }

    private void setRemindText(){
        String gold = "";
        // Only a claimable (status 1) reward adds the coin suffix; otherwise the caption gets an
        // empty string.
        if(mOpenRemindGetGiftBean != null && mOpenRemindGetGiftBean.getStatus() == 1) {
            gold = "+" + mOpenRemindGetGiftBean.getGolds() + "金币";
        }
        ResUtil.setTextHtmlStyle(mSignInRemind,getResources().getString(R.string.signin_remind,gold));
    }

    /**
     * 签到提醒领取成功
     */
    public void remindSuccess(GiftBean giftBean){
        String gold = "";
        // The amount comes from mOpenRemindGetGiftBean, which is cleared once taken. This drops
        // the caption suffix, and later inserts no longer request the reward. The dialog still
        // shows, with an empty amount, when nothing was pending.
        if(mOpenRemindGetGiftBean != null && mOpenRemindGetGiftBean.getStatus() == 1) {
            gold = mOpenRemindGetGiftBean.getGolds() + "";
            mOpenRemindGetGiftBean = null;
            setRemindText();//金币已领取，里面不显示
        }

        TaskFunTags.reportModuleClickWithTitle(mContext, mBaseModuleBean, "showRemindSuccessDialog:" + gold);

        TaskCenterDialog.showRemindSuccessDialog(mContext, gold, new BaseLayer.OnClickListener(){
            @Override
            public void onClick(BaseLayer baseLayer, View view) {
                baseLayer.dismiss();
                TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, "remindSuccessDialog", "clickBtnHappyAccepted");
            }
        });
    }

    /**
     * 签到成功
     */
    public void signInSuccess(GiftBean giftBean){
        String gold = "";
        String chest = "";
        // Zero coins or chests become empty strings. The field is cleared before the redraw so the
        // button disables at once; updateData then recomputes it from the updated list.
        if(mCurAllowGetGiftBean != null) {
            gold = mCurAllowGetGiftBean.getGolds() > 0 ? String.valueOf(mCurAllowGetGiftBean.getGolds()) : "";
            chest = mCurAllowGetGiftBean.getChest() > 0 ? String.valueOf(mCurAllowGetGiftBean.getChest()) : "";
            mCurAllowGetGiftBean = null;
            setIsEnableSignInButton();
            signInSuccessToUpdateData();//对界面数据的处理
        }

        // Reads whatever getSignInRemindSuccess last stored. When true, the dialog's main button
        // turns the calendar reminder on and a second listener just closes it; otherwise the
        // second listener is null.
        final boolean openRemind = mOpenRemindGetGiftBean != null && mOpenRemindGetGiftBean.getStatus() == 1;//有“开启获金币”的提醒
        TaskFunTags.reportModuleClickWithTitle(mContext, mBaseModuleBean, "showSignInSuccessDialog:" + gold + ":" + chest);
        TaskCenterDialog.showSignInSuccessDialog(mContext, "", gold,chest, new BaseLayer.OnClickListener(){
                    @Override
                    public void onClick(BaseLayer baseLayer, View view) {
                        baseLayer.dismiss();//openRemind为true时开启日历提醒，否则只记录“开心收下”
                        if(openRemind) {
                            TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, "signInSuccessDialog", "clickBtnOpenRemind");
                            // Goes through the same login and permission path as the switch.
                            switchRemind(true);
                        } else {
                            TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, "signInSuccessDialog", "clickBtnHappyAccepted");
                        }
                    }
                }
                , openRemind ? new BaseLayer.OnClickListener(){
                    @Override
                    public void onClick(BaseLayer baseLayer, View view) {
                        baseLayer.dismiss();
                        TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, "signInSuccessDialog", "clickBtnHappyAccepted");
                    }
                } : null);

    }

    /**
     * Marks the same entry initCurAllowGetGiftBean picked as claimed, in place, then redraws. The
     * redraw also re-requests the reminder info.
     */
    private void signInSuccessToUpdateData() {//领完金币后更新一下界面
        if(mDataList != null) {
            for(GiftBean givGiftBean : mDataList) {
                if(givGiftBean.getStatus() == 1 && givGiftBean.getSignInToday() == 1) {
                    givGiftBean.setStatus(2);
                    break;
                }
            }
            updateData(mDataList);//同步显示
        }
    }

    private void switchRemind(final boolean isChecked) {
        // When logged out, the switch is reverted, which the listener ignores because it is not a
        // press, and login opens.
        if (!LoginControl.isLogin()) {//未登录，点击开启提醒，提示登录
            mSignInSwitch.setChecked(!isChecked);
            gotoLogin();
            return;
        }

        // The calendar is touched only once WRITE_CALENDAR is granted. On denial the switch is
        // reverted, and the failure dialog offers retry or cancel; retry sets the switch back and
        // runs this method again.
        AndPermission.with(mContext).permission(Manifest.permission.WRITE_CALENDAR).onGranted(permissions -> {
            //授权后才操作日历
            LogUtil.logInfo(TAG, "onGranted ==> Manifest.permission.WRITE_CALENDAR");
            insertOrDeleteRemind(isChecked);
        }).onDenied(permissions -> {
            LogUtil.logDebug(TAG, "onDenied ==> Manifest.permission.WRITE_CALENDAR");
            TaskFunTags.reportModuleClickWithTitle(mContext, mBaseModuleBean, "showRemindErrorDialog");
            mSignInSwitch.setChecked(!isChecked);
            TaskCenterDialog.showRemindFailDialog(mContext, new BaseLayer.OnClickListener(){
                @Override
                public void onClick(BaseLayer baseLayer, View view) {
                    baseLayer.dismiss();
                    TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, "remindErrorDialog", "clickBtnRetry");
                    mSignInSwitch.setChecked(isChecked);
                    switchRemind(isChecked);
                }
            }, new BaseLayer.OnClickListener(){
                @Override
                public void onClick(BaseLayer baseLayer, View view) {
                    baseLayer.dismiss();
                    TaskFunTags.reportButtonEvent(mContext, mBaseModuleBean, "remindErrorDialog", "clickBtnCancel");
                }
            });
        }).start();
    }

    private void insertOrDeleteRemind(boolean isChecked) {
        // Any stored event is deleted first, so turning the reminder on again replaces the old
        // event rather than adding a second. Turning it off with no stored id does nothing.
        // Results arrive through the listener callbacks below.
        String eventId = SPUtils.getInstance().getString("spTaskSignInCalendarEventId");
        if(!TextUtils.isEmpty(eventId)) {
            mCalendarHandler.deleteEvent(Long.parseLong(eventId));
        }
        if(isChecked) {
            CalendarEventBean event = CalendarEventBean.createSignInInstance();
            mCalendarHandler.addEvent(event);
        }
    }

    @Override
    public void onQueryComplete(List<String> mAllCalendars) {

    }


    @Override
    public void onDeleteComplete(int token, Object cookie, int result) {
        LogUtil.logInfo(TAG, "删除日历事件，受影响行数：" + result);
        // Any non-negative row count clears the stored id, including 0 when no row matched, so the
        // next initView starts with the switch unchecked.
        if (result >= 0) {
            SPUtils.getInstance().put("spTaskSignInCalendarEventId", "");
        }
    }

    @Override
    public void onInsertComplete(int token, Object cookie, Uri uri) {
        // Success needs the cookie to be a CalendarEventBean with an id. The id is saved so a
        // later delete can find the event and initView can restore the switch.
        if(((cookie instanceof CalendarEventBean) && (((CalendarEventBean) cookie).getId() != null))) {
            CalendarEventBean event = (CalendarEventBean)cookie;
            SPUtils.getInstance().put("spTaskSignInCalendarEventId", String.valueOf(event.getId()));
            mSignInSwitch.setChecked(true);
            //成功开启提醒，领取“提醒获金币”
            if(mOpenRemindGetGiftBean != null && mOpenRemindGetGiftBean.getStatus() == 1) {
                IntentArgsBean intentArgs = new IntentArgsBean();
                intentArgs.setGiftId(mOpenRemindGetGiftBean.getGift_id());
                intentArgs.setDesc(String.valueOf(mOpenRemindGetGiftBean.getGolds()));
                if (mIReqHttpDataListener != null){
                    mIReqHttpDataListener.requestHttpData(TasksHttpMethods.HTTP_OPEN_SIGN_IN_REMIND.getMethodName(),intentArgs);
                }
            } else {
                TaskFunTags.reportModuleClickWithTitle(mContext, mBaseModuleBean, "showRemindSuccessToast");
                DialogFactory.toast("成功创建签到提醒", DialogManager.ToastTime.SHORT);
            }
        } else {
            // Any other result counts as failure and unchecks the switch, which the listener
            // ignores because it is not a press.
            TaskFunTags.reportModuleClickWithTitle(mContext, mBaseModuleBean, "showRemindErrorToast");
            T.showToast(mContext,"抱歉，日历提醒开启失败！");
            mSignInSwitch.setChecked(false);
        }
    }
}
