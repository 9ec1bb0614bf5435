/*
 * Mostly written to rather than read: extra, playerBottom, webviewType, fromUid and roomType only
 * have setters, module only has a getter, and page and pageid can be both set and read.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * H5 上报的统计信息
 */
public class JsAnalyticBean {

    private String extra;
    private String playerBottom;
    private String webviewType;
    private String page;
    private String pageid;
    /**
     * module has no setter, so it stays null unless reflection fills it.
     */
    private String module;
    private String fromUid;
    private String roomType;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPlayerBottom(String playerBottom) {
        this.playerBottom = playerBottom;
    }

    public void setWebviewType(String webviewType) {
        this.webviewType = webviewType;
    }

    public String getPage() {
        return page;
    }

    public String getPageid() {
        return pageid;
    }

    public String getModule() {
        return module;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }
}
