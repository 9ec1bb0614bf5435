/*
 * A plain holder with two public fields, both null until the caller assigns them.
 */
package cn.v6.voicechat.bean;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.voicechat.widget.GuildGiftHelp;

/**
 * 礼物盒中选中的礼物，和它所在的那一页（取消选中时由那一页恢复）。
 */
public class SelectGuildGiftInfo {

    public GuildGiftHelp help;
    public Gift gift;
}
