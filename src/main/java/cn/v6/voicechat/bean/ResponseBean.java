/*
 * A BaseBean that adds a text payload; the flag itself belongs to BaseBean.
 */
package cn.v6.voicechat.bean;

/**
 * 只关心 flag 与 content 的应答（操作结果、服务器错误）。
 */
public class ResponseBean extends BaseBean {
    public ResponseBean() {
    }

    /**
     * BlackListOperateListener and CallStatusListener use this to wrap a successful raw reply with
     * FLAG_SUCCEED.
     */
    public ResponseBean(String flag, String content) {
        setFlag(flag);
        this.content = content;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
