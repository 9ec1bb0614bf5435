/*
 * Message object extending MessageBean that carries a tag, an optional watch address and a message
 * text; tag is set only through a constructor and has no setter, while msg and watchIp can change
 * later.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class RtmpBean extends MessageBean {
    public String msg;
    public String tag;
    public String watchIp;

    /**
     * With this constructor watchIp stays null until setWatchIp is called.
     */
    public RtmpBean(String tag){
        this.tag = tag;
    }

    public RtmpBean(String tag, String watchIp) {
        this.tag = tag;
        this.watchIp = watchIp;
    }

    public void setWatchIp(String watchIp) {
        this.watchIp = watchIp;
    }

    public String getWatchIp() {
        return watchIp;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }
}
