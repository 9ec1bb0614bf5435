package cn.v6.fluttermodule.bean;

import java.io.Serializable;

/**
 * A failed request reported by a Flutter page ("networkError"): the server's flag and its message.
 */
public class HandleErrorBean implements Serializable {

    private String flag;
    private String content;

    public String getFlag() {
        return flag;
    }

    public String getContent() {
        return content;
    }
}
