/*
 * Describes a conch red envelope that was sent: its id, the conch amount and the count, all kept
 * as strings with getters and setters.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发出的贝壳红包
 */
public class IMSendRedEnvelopeBean implements Serializable {
    private String id;
    private String conchNum;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConchNum() {
        return conchNum;
    }

    public void setConchNum(String conchNum) {
        this.conchNum = conchNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
