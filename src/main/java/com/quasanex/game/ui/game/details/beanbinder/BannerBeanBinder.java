package com.quasanex.game.ui.game.details.beanbinder;

/**
 * One slide of the game-details banner: a video (with its cover image) or an image, told apart by
 * flag.
 */
public class BannerBeanBinder {
    private String imgUrl;
    private String videoUrl;
    private int flag;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
