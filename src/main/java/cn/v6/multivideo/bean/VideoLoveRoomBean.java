/*
 * Data holder for a room entry: string fields plus a nested BackgroundBean that carries two image
 * strings. Getters and setters store and return values unchanged, with no validation or defaults.
 * toString lists every top-level field except background.
 */
package cn.v6.multivideo.bean;

public class VideoLoveRoomBean {

    private String flvtitle;
    private String uid;
    private String tplType;
    private String video_template;
    private String videotype;
    private String pospic;
    /**
     * Holds a reference to the nested object, so changes made through the returned BackgroundBean
     * are visible through this bean.
     */
    private BackgroundBean background;
    private String rid;
    private String ltype;
    private String recid;

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTplType() {
        return tplType;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public String getVideo_template() {
        return video_template;
    }

    public void setVideo_template(String video_template) {
        this.video_template = video_template;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getPospic() {
        return pospic;
    }

    public void setPospic(String pospic) {
        this.pospic = pospic;
    }

    public BackgroundBean getBackground() {
        return background;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getLtype() {
        return ltype;
    }

    public void setLtype(String ltype) {
        this.ltype = ltype;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    /**
     * Static nested type, so it can be created without an enclosing VideoLoveRoomBean; both fields
     * start as null.
     */
    public static class BackgroundBean {

        private String pcimg;
        private String appimg;

        public String getPcimg() {
            return pcimg;
        }

        public void setPcimg(String pcimg) {
            this.pcimg = pcimg;
        }

        public String getAppimg() {
            return appimg;
        }

        public void setAppimg(String appimg) {
            this.appimg = appimg;
        }
    }

    @Override
    public String toString() {
        // Background is left out, so its two image strings never appear in this text; null fields
        // print as the word null inside the quotes.
        return "VideoLoveRoomBean{" +
                "flvtitle='" + flvtitle + '\'' +
                ", uid='" + uid + '\'' +
                ", tplType='" + tplType + '\'' +
                ", video_template='" + video_template + '\'' +
                ", videotype='" + videotype + '\'' +
                ", pospic='" + pospic + '\'' +
                ", rid='" + rid + '\'' +
                ", ltype='" + ltype + '\'' +
                ", recid='" + recid + '\'' +
                '}';
    }
}
