/*
 * Wraps the purchase announcement: the message's content holds one msg string, the text shown in
 * the bar. Both levels have setters, and either may be null before they are filled.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

import java.io.Serializable;

/**
 * 3378: 房间里有人在皮肤商城买了皮肤, 底部栏弹出的那句话
 */
public class SkinShopBean extends BaseMsg {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
