/*
 * Holds one message, with seven observable properties that each notify data binding when set.
 * view_url is a plain property outside that scheme.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class MessageBean extends BaseObservable {

    private String id;
    private String type;
    private String game_id;
    private int status;
    private String title;
    private String content;

    public String getView_url() {
        return view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

    private String view_url;
    private long create_time;

    /**
     * Leaves every field null or 0, for filling by JSON parsing or setters.
     */
    public MessageBean(){

    }

    /**
     * Parameter order (id, title, content, game_id) differs from the field order, and four of the
     * Strings are adjacent. A swapped argument therefore compiles and lands in the wrong field.
     * view_url is not a parameter and stays null.
     */
    public MessageBean(String id, String title, String content, String game_id, int status, String type, long create_time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.game_id = game_id;
        this.status = status;
        this.type = type;
        this.create_time = create_time;
    }

    @Bindable
    public String getId() {
        return id;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    @Bindable
    public String getGame_id() {
        return game_id;
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    @Bindable
    public String getType() {
        return type;
    }

    /**
     * create_time is returned as the stored long; no unit or time zone conversion happens here.
     */
    @Bindable
    public long getCreate_time() {
        return create_time;
    }

    /**
     * Each setter fires its own literal binding id. Two setters sharing an id would refresh each
     * other's views, while a wrong id leaves this property's views stale.
     */
    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(34);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(76);
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(9);
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
        notifyPropertyChanged(22);
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(70);
    }

    public void setType(String type) {
        this.type = type;
        notifyPropertyChanged(80);
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
        notifyPropertyChanged(11);
    }
}
