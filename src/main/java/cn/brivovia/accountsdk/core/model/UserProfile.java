/*
 * Holds a user's details (ucid, third-party avatar and nickname, mobile, email, an integer sex and
 * a completeness flag) and passes them through a Parcel.
 */
package cn.brivovia.accountsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户详细信息。
 */
public class UserProfile implements Parcelable {

    /**
     * 全盘化ID
     */
    public long ucid = 0;

    /**
     * 第三方的头像
     */
    public String thirdPartyAvatarUri;

    /**
     * 第三方的昵称
     */
    public String thirdPartyNickName;

    /**
     * 手机
     */
    public String mobile;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 性别
     */
    private int sex;

    /**
     * 用户资料是否完善
     */
    public boolean profileComplete;

    @Override
    public String toString() {
        // Includes only ucid and the third-party avatar and nickname; mobile, email and sex are
        // left out.
        return "ucid:" + ucid + ", thirdPartyAvatarUri:" + thirdPartyAvatarUri + ", thirdPartyNickName:" + thirdPartyNickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (ucid, avatar, nickname, mobile, email, sex, flag) must match
        // UserProfile(Parcel), since Parcel keeps no field names.
        dest.writeLong(this.ucid);
        dest.writeString(this.thirdPartyAvatarUri);
        dest.writeString(this.thirdPartyNickName);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeInt(this.sex);
        // The boolean travels as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.profileComplete ? (byte) 1 : (byte) 0);
    }

    public UserProfile() {
    }

    protected UserProfile(Parcel in) {
        this.ucid = in.readLong();
        this.thirdPartyAvatarUri = in.readString();
        this.thirdPartyNickName = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.sex = in.readInt();
        this.profileComplete = in.readByte() != 0;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
