/*
 * Wraps a single status string for a red envelope, read and written through one getter and one
 * setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包状态
 */
public class RedbagStatusBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
