/*
 * Binds a game's introduction card, made of a one-line brief, two collapsible text blocks for the
 * welfare detail and the description, and a horizontal banner list. On each bind the banner list
 * gets a fresh ItemDetailBannerRvBinder and items rebuilt from the game's video and images, with
 * the video first. A scroll listener forwards idle visible positions to the current banner binder
 * so that video plays or pauses. The last banner view and banner binder are kept in fields, which
 * getPlayerView and releaseBanner read.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemGameDescDetailsBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.beanbinder.BannerBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.IntroBeanBinder;
import com.quasanex.game.view.widget.CollapsibleTextView;
import com.quasanex.game.view.widget.HorizontalVPlayerRView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 轮播图介绍部分 ViewBinder
 */

public class ItemGameDescViewBinder extends ItemViewBinder<IntroBeanBinder, BaseViewHolder<ItemGameDescDetailsBinding>> {
    /**
     * Holds the last banner list bound; setBannerData does nothing while this is null.
     */
    private HorizontalVPlayerRView playerView;
    /**
     * Holds the banner binder from the latest bind; both the scroll listener and releaseBanner
     * read it.
     */
    private ItemDetailBannerRvBinder bannerBinder;
    /**
     * Holds the views that already carry the scroll listener. Keys are weak, so a view the list
     * drops can be collected without being held here.
     */
    private final Set<HorizontalVPlayerRView> scrollListenedViews =
            Collections.newSetFromMap(new WeakHashMap<HorizontalVPlayerRView, Boolean>());

    private BaseModuleBean moduleBean;

    public ItemGameDescViewBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemGameDescDetailsBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemGameDescDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_game_desc_details,parent,false);
        return new BaseViewHolder<ItemGameDescDetailsBinding>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemGameDescDetailsBinding> holder, @NonNull IntroBeanBinder item) {
        if (null == item){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // 一句话简介
        if (!TextUtils.isEmpty(item.getBrief())){
            holder.getBinding().oneWordText.setText(item.getBrief());
            // A TextView's marquee scrolling runs only while the view is selected, so this enables
            // it if the layout uses marquee.
            holder.getBinding().oneWordText.setSelected(true);
            holder.getBinding().oneWordText.setVisibility(View.VISIBLE);
        }else {
            holder.getBinding().oneWordText.setVisibility(View.GONE);
        }

        // 福利部分 绑定数据
        CollapsibleTextView welfareText = holder.getBinding().welfareCollapsibleText;
        TextView welfareBtn = holder.getBinding().welfareCollapsedBtn;
        // The detail is HTML and is turned into plain text, which drops its tags. A null or empty
        // detail becomes an empty string, which hides the welfare block.
        setupCollapsibleText(holder.getBinding().welfareBlock, TextUtils.isEmpty(item.getDetail()) ? "" :
                Html.fromHtml(item.getDetail()).toString(), welfareText, welfareBtn);
        // 游戏介绍部分 绑定数据
        CollapsibleTextView descText = holder.getBinding().descCollapsibleText;
        TextView descBtn = holder.getBinding().descCollapsedBtn;
        setupCollapsibleText(holder.getBinding().descBlock, item.getTitle(), descText, descBtn);

        // 轮播图部分 绑定数据
        setupBannerPlayer(holder.getBinding().videoList);
        setBannerData(item.getVideo(), item.getImages());
    }

    /**
     * setup 折叠文本View
     * @param descBlock block
     * @param content content
     * @param collapsibleText Text
     * @param collapsedBtn Btn
     */
    private void setupCollapsibleText(ViewGroup descBlock, String content,
                                      CollapsibleTextView collapsibleText,
                                      TextView collapsedBtn) {
        // Empty or null content hides the whole block. Otherwise the text is reset to collapsed on
        // every bind, so a recycled view does not keep an expanded state, and the button switches
        // between the two labels.
        if (TextUtils.isEmpty(content)) {
            descBlock.setVisibility(View.GONE);
        } else {
            descBlock.setVisibility(View.VISIBLE);
            collapsibleText.setFullString(content);
            collapsibleText.setExpanded(false);
            collapsibleText.setCustomCollapsedView(collapsedBtn, " 全部", " 收起");
        }
    }

    /**
     * setup 轮播图 Banner
     * @param bannerPlayer  Banner
     */
    private void setupBannerPlayer(HorizontalVPlayerRView bannerPlayer) {
        // This runs on every bind. Each time it registers a new banner binder; the scroll listener
        // is added only once per view. The listener reads the field, so it forwards to the
        // latest binder.
        playerView = bannerPlayer;
        bannerBinder = new ItemDetailBannerRvBinder(moduleBean);
        playerView.registerItemBinder(BannerBeanBinder.class, bannerBinder);
        if (!scrollListenedViews.add(bannerPlayer)) {
            return;
        }
        playerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state counts, so positions are read once when a drag or fling
                // settles, not on every scroll step.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // The banner list must use a LinearLayoutManager; any other manager makes this
                    // cast throw.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    if (bannerBinder != null) {
                        bannerBinder.onVisiblePositionsChanged(firstVisible, lastVisible);
                    }
                }
            }
        });
    }

    /**
     * 设置 轮播图 Banner 数据
     * @param video video
     * @param images images
     */
    private void setBannerData(GameBean.Video video, List<GameBean.GameImage> images) {
        if (null != playerView) {
            List lists = new ArrayList<>();
            // A video item is added when either URL is present. A cover-only video therefore still
            // takes position 0 with flag 1, and ItemDetailBannerRvBinder shows it as an image
            // because its video URL is empty.
            if (video != null && (!TextUtils.isEmpty(video.getVideoUrl()) || !TextUtils.isEmpty(video.getImgUrl()))) {
                BannerBeanBinder videoItem = new BannerBeanBinder();
                videoItem.setImgUrl(video.getImgUrl());
                videoItem.setVideoUrl(video.getVideoUrl());
                videoItem.setFlag(1);
                lists.add(videoItem);
            }
            // Null images are skipped. Each image gets flag 0 and a null video URL, so a tap on it
            // opens the photo browser.
            if (null != images) {
                for (GameBean.GameImage image : images) {
                    if (image != null) {
                        BannerBeanBinder imageItem = new BannerBeanBinder();
                        imageItem.setImgUrl(image.getUrl());
                        imageItem.setVideoUrl(null);
                        imageItem.setFlag(0);
                        lists.add(imageItem);
                    }
                }
            }
            // Example: a video with both URLs plus three images gives four items, with the video
            // at 0 and the images at 1 to 3.
            playerView.setAdapterData(lists);
            // The stored flag defaults to true, and the delayed task sets it to false. Auto-scroll
            // is therefore switched on by the first bind that finds the flag true, and later binds
            // skip it.
            boolean isAutoScroll = SPUtils.getInstance().getBoolean("spHorizontalVPlayerRViewIsAutoScroll", true);
            if (isAutoScroll) {
                // Posted on the banner view with a 1000 ms delay, after the new items have been
                // handed to it.
                playerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerView.setAutoScrollInFirstVisible(true);
                        SPUtils.getInstance().put("spHorizontalVPlayerRViewIsAutoScroll", false);

                    }
                }, 1000);
            }
        }
    }

    /**
     * Returns null until the first bind.
     */
    public HorizontalVPlayerRView getPlayerView() {
        return playerView;
    }

    /**
     * Releases the player held by the banner binder of the latest bind; with no bind yet it does
     * nothing.
     */
    public void releaseBanner() {
        if (bannerBinder != null) {
            bannerBinder.release();
        }
    }

}
