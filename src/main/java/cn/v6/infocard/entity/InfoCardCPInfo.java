/*
 * Serializable holder of a CP count string and the top CP slot, each with a getter and setter;
 * both are null until set.
 */
package cn.v6.infocard.entity;

import java.io.Serializable;

/**
 * 资料卡接口content的一节: CP 信息: CP 的人数, 排在最前的一位. 资料卡内容打包时以序列化传递.
 */
public class InfoCardCPInfo implements Serializable {
    private String cpNum;
    /**
     * CpSlot must stay Serializable, or serializing a card with a set slot fails with
     * NotSerializableException.
     */
    private CpSlot cpSlotTop;

    public String getCpNum() {
        return cpNum;
    }

    public void setCpNum(String cpNum) {
        this.cpNum = cpNum;
    }

    public CpSlot getCpSlotTop() {
        return cpSlotTop;
    }

    public void setCpSlotTop(CpSlot cpSlotTop) {
        this.cpSlotTop = cpSlotTop;
    }

    /**
     * 一位 CP: 关系类型, 名字, 头像
     */
    public static class CpSlot implements Serializable {
        /**
         * Relation type kept as a string; CpSlot's three fields are all null until set.
         */
        private String type;
        private String name;
        private String cpUserPic;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCpUserPic() {
            return cpUserPic;
        }

        public void setCpUserPic(String cpUserPic) {
            this.cpUserPic = cpUserPic;
        }
    }
}
