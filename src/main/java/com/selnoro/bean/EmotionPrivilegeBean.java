/*
 * Holds one router string; nothing here assigns it, so it stays null until filled.
 */
package com.selnoro.bean;

/**
 * 没有表情特权时的提示: router 为去开通的跳转地址
 */
public class EmotionPrivilegeBean {

    private String router;

    public String getRouter() {
        return router;
    }
}
