/*
 * Builds a centered share button in code and, on a click anywhere in the layout, reports the
 * module's share click and opens the share dialog with the share detail set beforehand. The
 * setters must have run before a click: without a share detail or a view model the click only
 * shows a toast and returns.
 */
package com.quasanex.game.invite;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.ShareDialog;
import com.quasanex.game.viewmodel.game.ShareInfoViewModel;

/**
 * The share button of the invite page: opens the share dialog with the invite's share detail.
 */
public class InviteShareView extends LinearLayout implements View.OnClickListener {

    private BaseModuleBean mBaseModuleBean;
    private ShareInfoViewModel mShareInfoViewModel;
    private ShareDetail mShareDetail;

    public InviteShareView(Context context) {
        this(context, null);
    }

    public InviteShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView shareButton = new TextView(context);
        shareButton.setText(R.string.invite_share_now);
        shareButton.setGravity(Gravity.CENTER);
        addView(shareButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The whole layout is the click target; the inner text view sets no listener of its own.
        setOnClickListener(this);
    }

    public void setBaseModuleBean(BaseModuleBean baseModuleBean) {
        mBaseModuleBean = baseModuleBean;
    }

    public void setShareInfoViewModel(ShareInfoViewModel shareInfoViewModel) {
        mShareInfoViewModel = shareInfoViewModel;
    }

    public void setShareDetail(ShareDetail shareDetail) {
        mShareDetail = shareDetail;
    }

    @Override
    public void onClick(View view) {
        // Both must be set, though the dialog is built from the share detail alone; the view model
        // is only checked here.
        if (mShareDetail == null || mShareInfoViewModel == null) {
            T.showToast(getContext(), "暂未获取到分享信息，请稍后再试");
            return;
        }
        InviteFunTags.reportModuleWithTitle(getContext(), mBaseModuleBean, "share");
        // The cast requires the view's context to be a FragmentActivity, or it throws a
        // ClassCastException; the dialog gets null as its second argument.
        ShareDialog.newInstance(mShareDetail, null)
                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "invite_share");
    }
}
