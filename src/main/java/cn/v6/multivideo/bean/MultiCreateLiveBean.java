/*
 * Holds one stream name, with a getter and setter.
 */
package cn.v6.multivideo.bean;

/**
 * 创建相亲直播间的应答: 开播后的流名
 */
public class MultiCreateLiveBean {

    private String flvtitle;

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }
}
