/*
 * Bus event that is serializable and carries an int message type in typeId, which defaults to 0.
 */
package com.common.bus;

import java.io.Serializable;

/**
 * socket 收到的消息的基类, typeId 为消息的类型号
 */
public class BaseMsg extends BaseEvent implements Serializable {

    private int typeId;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
