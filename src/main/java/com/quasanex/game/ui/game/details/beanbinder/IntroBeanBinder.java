/*
 * A list item that carries a game's introduction text and media: a title, tags, a brief and a
 * detailed description, one video and a list of images. Each field is a plain value with a getter
 * and a setter, and any field left unset stays null.
 */
package com.quasanex.game.ui.game.details.beanbinder;

import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.bean.GameBean;

import java.util.List;

public class IntroBeanBinder extends BaseItemBeanBinder {
    private String title;
    private List<String> tags;
    private String brief;
    private String detail;
    private GameBean.Video video;
    private List<GameBean.GameImage> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public GameBean.Video getVideo() {
        return video;
    }

    public void setVideo(GameBean.Video video) {
        this.video = video;
    }

    public List<GameBean.GameImage> getImages() {
        return images;
    }

    public void setImages(List<GameBean.GameImage> images) {
        this.images = images;
    }
}
