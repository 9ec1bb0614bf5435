package cn.v6.garnetro.bean;

import com.common.bus.BaseMsg;

/**
 * 飞屏消息: from 送出的一行 content, 点它去 link 的网页(有链接时), 否则去房间 rid / uid;
 * rtype 为房间的类型(如 "u9"), module 为统计的来源, replay 为回放
 */
public class FlyTextBean extends BaseMsg {

    private String from;
    private String content;
    private String rid;
    private String uid;
    private String rtype;
    private String link;
    private String module;
    private boolean replay;

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getRtype() {
        return rtype;
    }

    public String getLink() {
        return link;
    }

    public String getModule() {
        return module;
    }

    public boolean isReplay() {
        return replay;
    }
}
