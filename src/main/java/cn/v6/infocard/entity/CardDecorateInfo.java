/*
 * Holds the decoration strings for an info card (frames, animated frames, a pendant and several
 * avatar-frame variants) and carries them across Android Parcels. The constructor reads the nine
 * strings back in exactly the order writeToParcel writes them, and CREATOR hands each incoming
 * parcel to that constructor. The getters and setters only store and return each string. Any field
 * may be null, since Parcel.writeString and readString carry null through unchanged.
 */
package cn.v6.infocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 资料卡装饰
 */
@Keep
public class CardDecorateInfo implements Parcelable {
    /**
     * Framework entry point for unparceling: createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<CardDecorateInfo> CREATOR = new Creator<CardDecorateInfo>() {
        @Override
        public CardDecorateInfo createFromParcel(Parcel source) {
            return new CardDecorateInfo(source);
        }

        @Override
        public CardDecorateInfo[] newArray(int size) {
            return new CardDecorateInfo[size];
        }
    };
    /**
     * 边框
     */
    private String frame;
    /**
     * 动态边框
     */
    private String frame_lottie;
    /**
     * 挂坠
     */
    private String pendant;
    /**
     * 头像边框
     */
    private String avatarHead;
    /**
     * 动态头像框
     */
    private String avatarHead_lottie;
    /**
     * 新个人中心 头像框
     * */
    private String frameNew;
    /**
    *新个人中心 头像框
     */
    private String avatarHeadNew;
    /**
     * 新个人中心2.0 头像框
     */
    private String frameNewV2;
    /**
     * 额外装饰头像框
     */
    private String extraAvatarHeadNew;

    /**
     * Field order here must match writeToParcel one for one, because strings in a Parcel carry no
     * names. A new field needs its read and its write inserted at the same position; otherwise
     * every later field would pick up its neighbour's value.
     */
    public CardDecorateInfo(Parcel in) {
        frame = in.readString();
        frame_lottie = in.readString();
        pendant = in.readString();
        avatarHead = in.readString();
        avatarHead_lottie = in.readString();
        frameNew = in.readString();
        avatarHeadNew = in.readString();
        frameNewV2 = in.readString();
        extraAvatarHeadNew = in.readString();
    }

    /**
     * Lists the fields in a different order from the parcel layout, which affects only log output
     * and not serialization.
     */
    @Override
    public String toString() {
        return "CardDecorateInfo{" +
                "frame='" + frame + '\'' +
                ", pendant='" + pendant + '\'' +
                ", avatarHead='" + avatarHead + '\'' +
                ", avatarHead_lottie='" + avatarHead_lottie + '\'' +
                ", frame_lottie='" + frame_lottie + '\'' +
                ", frameNew='" + frameNew + '\'' +
                ", frameNewV2='" + frameNewV2 + '\'' +
                ", avatarHeadNew='" + avatarHeadNew + '\'' +
                ", extraAvatarHeadNew='" + extraAvatarHeadNew + '\'' +
                '}';
    }

    /**
     * Writes the same nine strings in the order the constructor reads them; flags goes unused
     * because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.frame);
        dest.writeString(this.frame_lottie);
        dest.writeString(this.pendant);
        dest.writeString(this.avatarHead);
        dest.writeString(this.avatarHead_lottie);
        dest.writeString(this.frameNew);
        dest.writeString(this.avatarHeadNew);
        dest.writeString(this.frameNewV2);
        dest.writeString(this.extraAvatarHeadNew);
    }

    /**
     * Returns 0, since the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatarHead() {
        return avatarHead;
    }

    public String getAvatarHeadNew() {
        return avatarHeadNew;
    }

    public String getAvatarHead_lottie() {
        return avatarHead_lottie;
    }

    public String getExtraAvatarHeadNew() {
        return extraAvatarHeadNew;
    }

    public String getFrame() {
        return frame;
    }

    public String getFrameNew() {
        return frameNew;
    }

    public String getFrameNewV2() {
        return frameNewV2;
    }

    public String getFrame_lottie() {
        return frame_lottie;
    }

    public String getPendant() {
        return pendant;
    }

    public void setAvatarHead(String avatarHead) {
        this.avatarHead = avatarHead;
    }

    public void setAvatarHeadNew(String avatarHeadNew) {
        this.avatarHeadNew = avatarHeadNew;
    }

    public void setAvatarHead_lottie(String avatarHead_lottie) {
        this.avatarHead_lottie = avatarHead_lottie;
    }

    public void setExtraAvatarHeadNew(String extraAvatarHeadNew) {
        this.extraAvatarHeadNew = extraAvatarHeadNew;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setFrameNew(String frameNew) {
        this.frameNew = frameNew;
    }

    public void setFrameNewV2(String frameNewV2) {
        this.frameNewV2 = frameNewV2;
    }

    public void setFrame_lottie(String frame_lottie) {
        this.frame_lottie = frame_lottie;
    }

    public void setPendant(String pendant) {
        this.pendant = pendant;
    }
}
