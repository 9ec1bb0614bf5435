/*
 * Plain holder for one charm-rank row; it is filled through setters and read through getters, with
 * no logic of its own.
 */
package cn.v6.sixroom.sglistmodule.bean;

/**
 * 魅力榜的一行: 用户和他在房间里得到的魅力值
 */
public class CharmRankBean {

    private String uid;
    private String name;
    private String headPic;
    /**
     * Kept as a string, so any formatting or numeric comparison has to parse it first.
     */
    private String charm;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }
}
