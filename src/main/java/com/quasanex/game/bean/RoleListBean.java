/*
 * Holds one role, with bindable id and name and a plain member id.
 */
package com.quasanex.game.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class RoleListBean extends BaseObservable {

    /**
     * role_id : 222
     * role_name : 222
     * mg_mem_id : 2
     */

    private String role_id;
    /**
     * The sample values in the comment above are all strings, matching the String types here.
     */
    private String role_name;
    private String mg_mem_id;

    @Bindable
    public String getRole_id() {
        return role_id;
    }

    /**
     * Uses the same ids, 57 and 59, that RoleServerBean uses for its role_id and role_name
     * setters.
     */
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

    public String getMg_mem_id() {
        return mg_mem_id;
    }

    public void setMg_mem_id(String mg_mem_id) {
        this.mg_mem_id = mg_mem_id;
    }
}
