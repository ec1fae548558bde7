/*
 * Holds one server and its list of roles as observable properties, nesting RoleListBean items as
 * in the sample above.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

public class ServerListBean extends BaseObservable {

    /**
     * server_id : 222
     * server_name : 222
     * role_list : [{"role_id":"222","role_name":"222","mg_mem_id":"2"}]
     */

    private String server_id;
    private String server_name;
    private List<RoleListBean> role_list;

    @Bindable
    public String getServer_name() {
        return server_name;
    }

    /**
     * Each setter notifies its own binding id. 64 and 65 are the same ids RoleServerBean uses for
     * its server_id and server_name.
     */
    public void setServer_name(String server_name) {
        this.server_name = server_name;
        notifyPropertyChanged(65);
    }

    @Bindable
    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
        notifyPropertyChanged(64);
    }

    @Bindable
    public List<RoleListBean> getRole_list() {
        return role_list;
    }

    /**
     * Notification fires only when a whole list is assigned here. Editing the held list, or a
     * RoleListBean inside it, notifies through that item alone.
     */
    public void setRole_list(List<RoleListBean> role_list) {
        this.role_list = role_list;
        notifyPropertyChanged(58);
    }

}
