/*
 * A selectable tag that can be sent as a Parcelable. Only tid, name and the select flag are
 * written, so a Tag rebuilt from a Parcel has extra null and position 0.
 */
package cn.v6.voicechat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签：id 与名称，选中态。
 */
public class Tag extends SkillsParentBean implements Parcelable {
    public Tag() {
    }

    /**
     * Read order must match writeToParcel: tid, then name, then one select byte.
     */
    protected Tag(Parcel in) {
        this.tid = in.readString();
        this.name = in.readString();
        setSelect(in.readByte() != 0);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tid);
        dest.writeString(this.name);
        // Selection is written as a single byte, 1 or 0; reading treats any nonzero byte as
        // selected.
        dest.writeByte(isSelect() ? (byte) 1 : (byte) 0);
    }

    private String tid;
    private String name;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
