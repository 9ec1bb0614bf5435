/*
 * Read-only socket message on BaseMsg. isOpen and range are ints, so a missing value reads as 0:
 * for range that means everyone may apply, and for isOpen it means applications are not open.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

import java.io.Serializable;
import java.util.List;

/**
 * socket(869) 主播的语音连麦设置: 是否开放申请 (isOpen 1), 范围 (range 0 所有人, 1 仅优选榜低于主播的人),
 * 范围受限时可以申请的身份 (voicePart, value 1 为可以)
 */
public class V6ConnectSeat869Bean extends BaseMsg {
    private int isOpen;
    private int range;
    private List<VoicePart> voicePart;

    public int getIsOpen() {
        return isOpen;
    }

    public int getRange() {
        return range;
    }

    public List<VoicePart> getVoicePart() {
        return voicePart;
    }

    /**
     * 一种身份: name 是设置时的参数名, title 是显示的名字
     */
    public static class VoicePart implements Serializable {
        private String name;
        private String title;
        /**
         * An int flag. For example, value 1 lets that identity apply when range is 1, while 0 or
         * an unset value does not.
         */
        private int value;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getValue() {
            return value;
        }
    }
}
