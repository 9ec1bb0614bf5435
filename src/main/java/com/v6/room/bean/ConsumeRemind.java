/*
 * Socket message bean that wraps one nested ContentBean, which holds the spending limit as a
 * String.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

/**
 * 送礼消费提醒 (socket typeID 1426): 用户设的消费额度到了
 */
public class ConsumeRemind extends BaseMsg {

    private ContentBean content;

    /**
     * content has no setter, so in this class it stays null unless it is filled from outside.
     * Check it before reading the limit.
     */
    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * 用户设的消费额度
         */
        private String setMoneyLimit;

        public String getSetMoneyLimit() {
            return setMoneyLimit;
        }
    }
}
