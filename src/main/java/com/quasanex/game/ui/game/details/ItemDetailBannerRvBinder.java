/*
 * Binds one banner entry, either a video or a still image, inside a horizontal list, and keeps a
 * handle on the video container so scrolling can start or pause playback. onBindViewHolder chooses
 * video or image display from the entry's flag and video URL, sets the first position's left
 * margin and loads the image. For an entry without a video URL, a tap opens a photo browser over
 * all image-only entries. onVisiblePositionsChanged is driven by the owning list's scroll
 * listener, and release destroys the held player; after that the scroll handler does nothing until
 * a video entry is bound again.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.databinding.ItemRvVideoplayerBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.PhotoBrowserActivity;
import com.quasanex.game.ui.game.details.beanbinder.BannerBeanBinder;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.widget.VideoPlayerContainer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ItemDetailBannerRvBinder extends ItemViewBinder<BannerBeanBinder,BaseViewHolder<ItemRvVideoplayerBinding>> {
    private static final String TAG = "ItemDetailBannerRvBinder";
    /**
     * This is the last container bound with a video entry (flag 1 and a non-empty video URL). It
     * is null until then and after release, and both the scroll handler and release read it.
     */
    private VideoPlayerContainer videoPlayer;

    BaseModuleBean moduleBean;

    public ItemDetailBannerRvBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemRvVideoplayerBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvVideoplayerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_videoplayer,parent,false);
        return new BaseViewHolder<ItemRvVideoplayerBinding>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemRvVideoplayerBinding> holder, @NonNull final BannerBeanBinder item) {
        LogUtil.logDebug(TAG, "onBindViewHolder entry");
        if (null == item){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // Made visible again because a recycled holder may have been hidden by an earlier null
        // item.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        VideoPlayerContainer itemVideoPlayer = holder.getBinding().videoContainer;
        itemVideoPlayer.setBaseModuleBean(this.moduleBean);
        LogUtil.logDebug(TAG, "video url = " + item.getVideoUrl());
        // Only flag 1 with a non-empty video URL plays video; a flag 1 entry without a URL falls
        // to the image branch. The video container also receives the image URL, and a module click
        // is tracked on each such bind.
        if (item.getFlag() == 1 && !TextUtils.isEmpty(item.getVideoUrl())){
            videoPlayer = itemVideoPlayer;
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.initPlayer(item.getVideoUrl(),item.getImgUrl());

            DetailsFunTags.trackModuleClickWithExtra(holder.getContext2(),moduleBean,"视频");
        }else{
            itemVideoPlayer.setVisibility(View.GONE);
            holder.getBinding().playerImage.setVisibility(View.VISIBLE);
        }
        LogUtil.logDebug(TAG, "getAdapterPosition = " + holder.getAdapterPosition());
        // Holders are recycled, so the margin is set in both branches: position 0 gets a 14dp left
        // inset and every other position gets 0. Without the reset, a reused first-position view
        // would keep its inset.
        if (holder.getAdapterPosition() == 0){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getBinding().rootLayout.getLayoutParams();
            layoutParams.leftMargin = DimensionUtil.dpToPx(holder.getContext2(),14);
            holder.getBinding().rootLayout.setLayoutParams(layoutParams);
        }else{
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getBinding().rootLayout.getLayoutParams();
            layoutParams.leftMargin = 0;
            holder.getBinding().rootLayout.setLayoutParams(layoutParams);
        }

        // Image entries (flag 0) get a fixed 108dp image width; other flags keep the layout's
        // width.
        if (item.getFlag() == 0){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.getBinding().playerImage.getLayoutParams();
            layoutParams.width = DimensionUtil.dpToPx(holder.getContext2(),108);
            holder.getBinding().playerImage.setLayoutParams(layoutParams);
            LogUtil.logDebug(TAG, "set width is 108dp = ");
        }
        // The URL goes to the binding and is applied at once. It is then loaded directly into the
        // image view and kept as its tag.
        holder.getBinding().setUrl(item.getImgUrl());
        holder.getBinding().executePendingBindings();
        ImageUtil.loadImage(holder.getBinding().playerImage,item.getImgUrl());
        holder.getBinding().playerImage.setTag(item.getImgUrl());
        // The listener is replaced on every bind and reads the adapter's items at tap time, not
        // those present at bind time.
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //避免视频点击放大
                if (TextUtils.isEmpty(item.getVideoUrl())){
                    // The tapped position is shifted to an index into the image-only list. Each
                    // earlier entry with a video URL, or a null entry, lowers it by one. Example: entries
                    // [video, img, img], tap position 2 gives 2 - 1 = 1, the second of the two
                    // images.
                    try {
                        List<BannerBeanBinder> adapterData = (List<BannerBeanBinder>) getAdapter().getItems();
                        List<String> imgList = new ArrayList<>();
                        int index = holder.getAdapterPosition();
                        int tapped = index;
                        for (int i = 0; i < adapterData.size(); i++) {
                            BannerBeanBinder bean = adapterData.get(i);
                            if (bean != null && TextUtils.isEmpty(bean.getVideoUrl())){
                                imgList.add(bean.getImgUrl());
                            }else if (i < tapped){
                                index --;
                            }
                        }
                        // The photo browser receives the shifted index, a not-a-file flag, and the
                        // image URLs in adapter order.
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentIndex",index);
                        bundle.putBoolean("isFile",false);
                        bundle.putStringArrayList("photoUrlsJson", (ArrayList<String>) imgList);
                        AppManager.animationReayGo(AppManager.getTopActivity(), holder.getBinding().playerImage,PhotoBrowserActivity.class,bundle);

                        DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),moduleBean,"lunbo","图片扩大显示"+holder.getAdapterPosition());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 控制视频播放，滚动后也播放视频的问题
     * @param firstVisible firstVisible
     * @param lastVisible lastVisible
     */
    public void onVisiblePositionsChanged(int firstVisible, int lastVisible){
        LogUtil.logDebug(TAG, "setVisiblePositionItems firstVisible = "+ firstVisible);
        // Either no video entry has been bound or release has run, so there is nothing to start or
        // pause.
        if(videoPlayer == null){
            return;
        }
        // setBannerData in ItemGameDescViewBinder puts the video first, so a first visible
        // position of 0 means the video item is on screen. Playback starts only if it is not
        // playing and the play button is in its play state, and the start is tracked.
        if(firstVisible == 0 ){
            if(!videoPlayer.getPlayStatus() && videoPlayer.isActionBtnPlay()){
                LogUtil.logDebug(TAG, "setVisiblePositionItems start ");
                videoPlayer.start();
                DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),moduleBean,"video","视频:滑动启动");

            }
        }else{
            // Once position 0 leaves the first slot, playback pauses if it is playing or the play
            // button is in its play state, and the pause is tracked.
            if(videoPlayer.getPlayStatus() || videoPlayer.isActionBtnPlay()){
                LogUtil.logDebug(TAG, "setVisiblePositionItems pause ");
                videoPlayer.pause();
                DetailsFunTags.trackModuleClickWithSource(AppManager.getTopActivity(),moduleBean,"video","视频:滑动暂停");

            }
        }
    }

    /**
     * Destroys the held player and clears the field, so later scroll callbacks return early; a
     * second call does nothing.
     */
    public void release(){
        if(videoPlayer != null){
            videoPlayer.onDestroy();
            videoPlayer = null;
        }
    }

}
