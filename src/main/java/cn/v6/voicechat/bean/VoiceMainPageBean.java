/*
 * Carries the data for one profile page as strings, plus lists of SkillsBean and Tag, and can be
 * passed between Android components as a Parcelable. Values come in through the setters or the
 * Parcel constructor and go out through the getters. getTagsString builds slash-joined text from
 * tags and stores it in tagsString, so that field, toString and the parcel only reflect the tags
 * after it has run. writeToParcel and the Parcel constructor share one fixed field order, and
 * CREATOR connects them for the framework.
 */
package cn.v6.voicechat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every scalar field is kept as the raw string it arrives as. Nothing here parses numbers, flags
 * or times, so callers must convert them themselves.
 */
public class VoiceMainPageBean extends BaseBean implements Parcelable {
    private String isAllowChat;
    private String uid;
    private String atype;
    private String sex;
    private String age;
    private String secret;
    private String audio;
    private String hours;
    private String intro;
    private String tm;
    private String asize;
    private String sid;
    private String avatar;
    private String utype;
    private String favorable;
    private String comments;
    private String score_num;
    private String orders;
    private String all_orders;
    private String refuse_orders;
    private String order_rate;
    private String city_id;
    private String lasttm;
    private String alias;
    /**
     * Holds the joined tag names. getTagsString overwrites it whenever tags is non-empty, and
     * setTagsString and the Parcel constructor also set it directly.
     */
    private String tagsString;
    /**
     * Written with writeList and read back using SkillsBean's class loader, so its elements go
     * through Parcel's generic value writing rather than a typed creator.
     */
    private List<SkillsBean> skills;
    /**
     * Written with writeTypedList and rebuilt through Tag.CREATOR, which requires Tag to be
     * Parcelable for this class to compile.
     */
    private List<Tag> tags;
    private String shengcoin;
    private String shengwealth;
    private String priv;

    /**
     * Lets the bean be created empty and then filled field by field through the setters.
     */
    public VoiceMainPageBean() {

    }

    public String getIsAllowChat() {
        return isAllowChat;
    }

    public void setIsAllowChat(String isAllowChat) {
        this.isAllowChat = isAllowChat;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Joins every tag name with '/' and uses the counter i to leave out the separator after the
     * last one. For names a, b and c it builds and stores a/b/c; for a single tag a it stores a. A
     * null name is appended as the text null. When tags is null or empty, nothing is rebuilt and
     * the current tagsString is returned, which may be null or a value set earlier.
     */
    public String getTagsString() {
        StringBuilder builder = new StringBuilder();
        if (tags != null && !tags.isEmpty()) {
            int i = 0;
            for (Tag tag : tags) {
                builder.append(tag.getName());
                if (i < tags.size() - 1) {
                    builder.append("/");
                }
                i++;
            }
            // Storing the result means toString and writeToParcel, which read the field directly,
            // only see the joined text once this getter has run.
            tagsString = builder.toString();
        }

        return tagsString;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public void setTagsString(String tagsString) {
        this.tagsString = tagsString;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getAsize() {
        return asize;
    }

    public void setAsize(String asize) {
        this.asize = asize;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getScore_num() {
        return score_num;
    }

    public void setScore_num(String score_num) {
        this.score_num = score_num;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getAll_orders() {
        return all_orders;
    }

    public void setAll_orders(String all_orders) {
        this.all_orders = all_orders;
    }

    public String getRefuse_orders() {
        return refuse_orders;
    }

    public void setRefuse_orders(String refuse_orders) {
        this.refuse_orders = refuse_orders;
    }

    public String getOrder_rate() {
        return order_rate;
    }

    public void setOrder_rate(String order_rate) {
        this.order_rate = order_rate;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getShengcoin() {
        return shengcoin;
    }

    public void setShengcoin(String shengcoin) {
        this.shengcoin = shengcoin;
    }

    public String getShengwealth() {
        return shengwealth;
    }

    public void setShengwealth(String shengwealth) {
        this.shengwealth = shengwealth;
    }

    public String getLasttm() {
        return lasttm;
    }

    public void setLasttm(String lasttm) {
        this.lasttm = lasttm;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Writes only this class's own fields, in a fixed order that the Parcel constructor must match
     * exactly. Adding, removing or reordering a field here without the same change there shifts
     * every later read onto the wrong value. Anything held by BaseBean is not put into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.atype);
        dest.writeString(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.secret);
        dest.writeString(this.audio);
        dest.writeString(this.hours);
        dest.writeString(this.intro);
        dest.writeString(this.tm);
        dest.writeString(this.asize);
        dest.writeString(this.sid);
        dest.writeString(this.avatar);
        dest.writeString(this.utype);
        dest.writeString(this.favorable);
        dest.writeString(this.comments);
        dest.writeString(this.score_num);
        dest.writeString(this.orders);
        dest.writeString(this.all_orders);
        dest.writeString(this.refuse_orders);
        dest.writeString(this.order_rate);
        dest.writeString(this.city_id);
        dest.writeString(this.lasttm);
        dest.writeString(this.alias);
        dest.writeString(this.tagsString);
        dest.writeList(this.skills);
        dest.writeTypedList(this.tags);
        dest.writeString(this.shengcoin);
        dest.writeString(this.shengwealth);
        dest.writeString(this.priv);
        // isAllowChat is written last, so the constructor must also read it last.
        dest.writeString(this.isAllowChat);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. The framework reaches
     * it through CREATOR when it rebuilds the bean.
     */
    protected VoiceMainPageBean(Parcel in) {
        this.uid = in.readString();
        this.atype = in.readString();
        this.sex = in.readString();
        this.age = in.readString();
        this.secret = in.readString();
        this.audio = in.readString();
        this.hours = in.readString();
        this.intro = in.readString();
        this.tm = in.readString();
        this.asize = in.readString();
        this.sid = in.readString();
        this.avatar = in.readString();
        this.utype = in.readString();
        this.favorable = in.readString();
        this.comments = in.readString();
        this.score_num = in.readString();
        this.orders = in.readString();
        this.all_orders = in.readString();
        this.refuse_orders = in.readString();
        this.order_rate = in.readString();
        this.city_id = in.readString();
        this.lasttm = in.readString();
        this.alias = in.readString();
        this.tagsString = in.readString();
        // Because the list is created before readList runs, skills is never null after
        // unparceling, even if it was null when written. readList only adds to the list it is
        // given.
        this.skills = new ArrayList<SkillsBean>();
        in.readList(this.skills, SkillsBean.class.getClassLoader());
        // Unlike skills, tags can come back null, because createTypedArrayList returns null for a
        // list that was written as null.
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.shengcoin = in.readString();
        this.shengwealth = in.readString();
        this.priv = in.readString();
        this.isAllowChat = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild beans from a parcel. createFromParcel
     * hands the parcel to the Parcel constructor, and newArray sizes arrays for typed reads.
     */
    public static final Parcelable.Creator<VoiceMainPageBean> CREATOR = new Parcelable.Creator<VoiceMainPageBean>() {
        @Override
        public VoiceMainPageBean createFromParcel(Parcel source) {
            return new VoiceMainPageBean(source);
        }

        @Override
        public VoiceMainPageBean[] newArray(int size) {
            return new VoiceMainPageBean[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field, including tagsString as currently stored rather than recomputed from
        // tags, and prints the lists through their own toString.
        return "VoiceMainPageBean{" +
                "uid='" + uid + '\'' +
                ", atype='" + atype + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", secret='" + secret + '\'' +
                ", audio='" + audio + '\'' +
                ", hours='" + hours + '\'' +
                ", intro='" + intro + '\'' +
                ", tm='" + tm + '\'' +
                ", asize='" + asize + '\'' +
                ", sid='" + sid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", utype='" + utype + '\'' +
                ", favorable='" + favorable + '\'' +
                ", comments='" + comments + '\'' +
                ", score_num='" + score_num + '\'' +
                ", orders='" + orders + '\'' +
                ", all_orders='" + all_orders + '\'' +
                ", refuse_orders='" + refuse_orders + '\'' +
                ", order_rate='" + order_rate + '\'' +
                ", city_id='" + city_id + '\'' +
                ", lasttm='" + lasttm + '\'' +
                ", alias='" + alias + '\'' +
                ", tagsString='" + tagsString + '\'' +
                ", skills=" + skills +
                ", tags=" + tags +
                ", shengcoin='" + shengcoin + '\'' +
                ", shengwealth='" + shengwealth + '\'' +
                ", priv='" + priv + '\'' +
                ", isAllowChat='" + isAllowChat + '\'' +
                '}';
    }
}
