/*
 * Holds the data for one confession banner: names, message, background and avatar URLs, ids for
 * the touch parameter, a link, the header flag and a show time.
 */
package cn.v6.garnetro.surfaceanim.flybanner.confession;

import cn.v6.garnetro.surfaceanim.AnimScene;

@Deprecated
public class ConfessionSceneParameter extends AnimScene.SceneParameter {
    public String bgUrl;
    public String fromUser;
    public String toUser;
    public String text;
    public String rid;
    public String uid;

    /**
     * When true and showtm is at least 1, the scene and element derive their frame counts from
     * showtm.
     */
    public boolean isWithHeader() {
        return withHeader;
    }

    public void setWithHeader(boolean withHeader) {
        this.withHeader = withHeader;
    }
    public boolean withHeader;
    public String uavatar;
    public String tavatar;
    public String link;

    public int getShowtm() {
        return showtm;
    }

    public void setShowtm(int showtm) {
        this.showtm = showtm;
    }

    /**
     * Multiplied by 30 for the scene's frame count when withHeader is set.
     */
    public int showtm;

    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getToUser() {
        return toUser;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setFromUser(String fromUser) {
        // Names over ten characters are cut to ten plus "...", so a 12-character name is stored as
        // 13 characters; null and shorter names are stored unchanged.
        if(fromUser!=null && fromUser.length() > 10){
            this.fromUser = fromUser.substring(0,10)+"...";
        }else{
            this.fromUser = fromUser;
        }
    }

    public void setRid(String rid) {

        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToUser(String toUser) {
        // Same ten-character cut as setFromUser.
        if(toUser!=null && toUser.length()>10){
            this.toUser = toUser.substring(0,10)+"...";
        }else{
            this.toUser  = toUser;
        }
    }

    public String getUavatar() {
        return uavatar;
    }

    public void setUavatar(String uavatar) {
        this.uavatar = uavatar;
    }

    public String getTavatar() {
        return tavatar;
    }

    public void setTavatar(String tavatar) {
        this.tavatar = tavatar;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
