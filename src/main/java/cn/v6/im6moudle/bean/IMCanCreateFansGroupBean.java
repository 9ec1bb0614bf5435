/*
 * Holds whether a fans group can be created as a canCreate string, plus a msg text. Callers must
 * compare canCreate as text, not as a boolean.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 能否创建粉丝群
 */
public class IMCanCreateFansGroupBean implements Serializable {
    private String canCreate;
    private String msg;

    public String getCanCreate() {
        return canCreate;
    }

    public void setCanCreate(String canCreate) {
        this.canCreate = canCreate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
