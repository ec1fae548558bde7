/*
 * Mutable holder for share parameters: text, titles, URLs, an image given as a path, URL, resource
 * id or Bitmap, the source View and Activity, and a ShareResultListener for the outcome. All
 * fields are public and there is no constructor, so callers fill only the fields a share needs and
 * leave the rest null or zero.
 */
package com.quasanex.game.event;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.quasanex.game.listener.ShareResultListener;

public class ShareDataEvent {
    public String imagePath;
    public String text;
    public String titleUrl;
    public String title;
    public String url;
    public String comment;
    public String site;
    public String siteUrl;
    public String subtitle;
    public int resourceId;
    public View view;
    public Activity activity;
    public String imageUrl;
    public Bitmap bitmap;
    public ShareResultListener shareResultListener;

    /**
     * Lists every field in declaration order. String fields are wrapped in single quotes, while
     * the id, view, activity, bitmap and listener are printed through their own string forms, so
     * an unset one shows as null.
     */
    @Override
    public String toString() {
        return "ShareDataEvent{" +
               "imagePath='" + imagePath + '\'' +
               ", text='" + text + '\'' +
               ", titleUrl='" + titleUrl + '\'' +
               ", title='" + title + '\'' +
               ", url='" + url + '\'' +
               ", comment='" + comment + '\'' +
               ", site='" + site + '\'' +
               ", siteUrl='" + siteUrl + '\'' +
               ", resouceId=" + resourceId +
               ", view=" + view +
               ", activity=" + activity +
               ", imageURL='" + imageUrl + '\'' +
               ", bitmap=" + bitmap +
               ", com.kufeng.hj.cancer.listener=" + shareResultListener +
               '}';
    }
}
