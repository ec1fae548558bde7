/*
 * Android Parcelable that carries one server-opening entry between components. The Parcel
 * constructor reads six fields in exactly the order writeToParcel writes them. The platform calls
 * CREATOR to rebuild single instances and arrays.
 */
package com.quasanex.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开服信息
 */
public class StartServerInfo implements Parcelable {
    private String ser_id;
    private String app_id;
    private String server_name;
    private String server_desc;
    private int status;
    private long start_time;


    /**
     * The reads must follow the write order in writeToParcel: the two IDs, the name, the
     * description, the status, then the start time. Reordering or adding a field on only one side
     * shifts every later value into the wrong field.
     */
    protected StartServerInfo(Parcel in) {
        ser_id = in.readString();
        app_id = in.readString();
        server_name = in.readString();
        server_desc = in.readString();
        status = in.readInt();
        start_time = in.readLong();
    }

    public String getSer_id() {
        return ser_id;
    }

    public void setSer_id(String ser_id) {
        this.ser_id = ser_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getSer_name() {
        return server_name;
    }

    public void setSer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getSer_desc() {
        return server_desc;
    }

    public void setSer_desc(String server_desc) {
        this.server_desc = server_desc;
    }

    /**
     * status has a getter but no setter, so it only gets a value through the Parcel constructor.
     */
    public int getStatus() {
        return status;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ser_id);
        dest.writeString(app_id);
        dest.writeString(server_name);
        dest.writeString(server_desc);
        dest.writeInt(status);
        dest.writeLong(start_time);
    }

    /**
     * Must stay public, static, final and named CREATOR, because Android looks it up by that name
     * when unparceling.
     */
    public static final Creator<StartServerInfo> CREATOR = new Creator<StartServerInfo>() {
        @Override
        public StartServerInfo createFromParcel(Parcel in) {
            return new StartServerInfo(in);
        }

        @Override
        public StartServerInfo[] newArray(int size) {
            return new StartServerInfo[size];
        }
    };
}
