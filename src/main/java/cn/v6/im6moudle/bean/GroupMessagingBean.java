/*
 * Holds the result of a group send as curSendNum, a primitive int that reads 0 if the value was
 * never set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发的结果: 本次已发人数
 */
public class GroupMessagingBean implements Serializable {
    private int curSendNum;

    public int getCurSendNum() {
        return curSendNum;
    }

    public void setCurSendNum(int curSendNum) {
        this.curSendNum = curSendNum;
    }
}
