/*
 * Lists Ptb records one page at a time on BaseCommonActivity. classifyId from the intent arguments
 * chooses recharge (0) or consumption (any other value), both for the title and for
 * PtbRecordViewModel.loadRecords.
 */
package com.quasanex.game.ui.mine;

import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.ConsumeRecordBean;
import com.quasanex.game.bean.RechargeRecordBean;
import com.quasanex.game.binder.PtbConsumeRecordViewBinder;
import com.quasanex.game.binder.PtbRechargeRecordViewBinder;
import com.quasanex.game.viewmodel.mine.PtbRecordViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class PtbRecordActivity extends BaseCommonActivity<PtbRecordViewModel> {
    private int classifyId;

    @Override
    protected void initTitle() {
        // Without an args bean, classifyId keeps its default 0, so the screen shows recharge
        // records.
        if (getArgsBean() != null) {
            classifyId = getArgsBean().getClassifyId();
        }
        // 0.获取充值记录，1获取消耗记录
        if (classifyId == 0) {
            setTitleText("充值记录");
        } else {
            setTitleText("消费记录");
        }
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        // Both binders are registered whatever classifyId is, so either bean type can render.
        adapter.register(RechargeRecordBean.class, new PtbRechargeRecordViewBinder());
        adapter.register(ConsumeRecordBean.class, new PtbConsumeRecordViewBinder());
    }

    @Override
    protected void loadData(int pageNo) {
        viewModel.loadRecords(classifyId, pageNo);
    }
}
