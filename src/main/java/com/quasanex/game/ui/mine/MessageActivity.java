/*
 * Message list screen: the base list activity shows MessageBean rows through MessageViewBinder,
 * with a gray background and its own empty image and text. Loading goes through
 * MessageViewModel.loadMessages both on each resume and when the base asks for a page. A
 * MessageDelEvent from EventBus asks the view model to delete that message.
 */
package com.quasanex.game.ui.mine;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.MessageBean;
import com.quasanex.game.binder.MessageViewBinder;
import com.quasanex.game.event.MessageDelEvent;
import com.quasanex.game.viewmodel.mine.MessageViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

public class MessageActivity extends BaseCommonActivity<MessageViewModel> {
    /**
     * Never reassigned in this class, so loadMessages and deleteMessage receive 0 here every time.
     */
    private int page = 0;

    @Override
    protected void initTitle() {
        setTitleText("消息");
        binding.recyclerView.setBackgroundResource(R.color.bg_gray);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first included, with 1 as the first argument, so the list
        // reloads each time the screen comes back.
        viewModel.loadMessages(1, page);
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(MessageBean.class, new MessageViewBinder());
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadMessages(page, this.page);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true so the @Subscribe method below can be bound to EventBus.
        return true;
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.nomessage;
    }

    @Override
    protected String getEmptyText() {
        return "暂无消息~";
    }

    @Override
    public String getPageName() {
        return "xx";
    }

    @Subscribe
    public void msgDelEvent(MessageDelEvent event) {
        // Events without a message are ignored.
        if (event.getMessage() != null) {
            viewModel.deleteMessage(event.getMessage(), this.page);
        }
    }
}
