/*
 * Mirrors the emoji config's nesting: one res object with three lists. Nothing here assigns them,
 * so a group missing from the data reads as null, not as an empty list.
 */
package com.selnoro.bean;

import java.util.List;

/**
 * 表情配置文件 (emojiConfig.json): res 中分普通, VIP, 守护三组
 */
public class EmojiBean {

    private Res res;

    public Res getRes() {
        return res;
    }

    public static class Res {

        private List<EmojiType> general;

        private List<EmojiType> vip;

        private List<EmojiType> angel;

        public List<EmojiType> getGeneral() {
            return general;
        }

        public List<EmojiType> getVip() {
            return vip;
        }

        public List<EmojiType> getAngel() {
            return angel;
        }
    }
}
