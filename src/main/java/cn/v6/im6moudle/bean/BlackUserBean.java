/*
 * A Serializable carrier for one block push: the user's uid and a type string that says whether
 * the block was added or removed.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拉黑推送(313): type 为 add / del
 */
public class BlackUserBean implements Serializable {
    private String uid;
    private String type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
