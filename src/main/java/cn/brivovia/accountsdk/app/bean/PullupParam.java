/*
 * Fields are filled in two ways: Gson sets them from JSON by their serialized names, and the
 * Parcelable part carries them between components as six strings. There are no setters, so these
 * are the only ways the fields get values.
 */
package cn.brivovia.accountsdk.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a calling app sends to pull up a login: its package, the login type it wants, and the
 * from/to/action/data it reports.
 */
public class PullupParam implements Parcelable {

    @Expose
    @SerializedName("loginType")
    private String loginType;
    @Expose
    @SerializedName("from")
    private String from;
    @Expose
    @SerializedName("to")
    private String to;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("data")
    private String data;
    @Expose
    @SerializedName("packageName")
    private String packageName;

    public PullupParam() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; a new field must go at
     * the same place in both, or every later field is read shifted.
     */
    protected PullupParam(Parcel in) {
        loginType = in.readString();
        from = in.readString();
        to = in.readString();
        action = in.readString();
        data = in.readString();
        packageName = in.readString();
    }

    public String getLoginType() {
        return loginType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginType);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(action);
        dest.writeString(data);
        dest.writeString(packageName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    public static final Creator<PullupParam> CREATOR = new Creator<PullupParam>() {
        @Override
        public PullupParam createFromParcel(Parcel in) {
            return new PullupParam(in);
        }

        @Override
        public PullupParam[] newArray(int size) {
            return new PullupParam[size];
        }
    };
}
