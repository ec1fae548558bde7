/*
 * Holds one server and role pairing as observable properties. Five of its six fields notify data
 * binding when set, and mg_mem_id does not.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class RoleServerBean extends BaseObservable {
    /**
     * server_id : 222
     * server_name : 222
     * role_id : 222
     * role_name : 222
     * mg_role_id : 222
     * mg_mem_id : 222
     */

    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * The sample in the comment above shows every field as a string, matching the String types
     * used here.
     */
    private String mg_role_id;
    private String mg_mem_id;

    @Bindable
    public String getMg_role_id() {
        return mg_role_id;
    }

    /**
     * mg_role_id is bindable and notifies, while the next property, mg_mem_id, does neither. A
     * change to the member id alone therefore does not refresh bound views.
     */
    public void setMg_role_id(String mg_role_id) {
        this.mg_role_id = mg_role_id;
        notifyPropertyChanged(47);
    }

    public String getMg_mem_id() {
        return mg_mem_id;
    }

    public void setMg_mem_id(String mg_mem_id) {
        this.mg_mem_id = mg_mem_id;
    }

    @Bindable
    public String getServer_id() {
        return server_id;
    }

    /**
     * The ids 64 and 65 for server_id and server_name match those in ServerListBean, and 57 and 59
     * for the role fields match RoleListBean. Identically named properties share one binding id
     * across these classes.
     */
    public void setServer_id(String server_id) {
        this.server_id = server_id;
        notifyPropertyChanged(64);
    }

    @Bindable
    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
        notifyPropertyChanged(65);
    }

    @Bindable
    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
        notifyPropertyChanged(57);
    }

    @Bindable
    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
        notifyPropertyChanged(59);
    }
}
