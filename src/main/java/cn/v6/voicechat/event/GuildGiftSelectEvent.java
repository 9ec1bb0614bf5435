/*
 * Event carrying the guild gift the user picked, held in a public field.
 */
package cn.v6.voicechat.event;

import cn.v6.voicechat.bean.SelectGuildGiftInfo;

public class GuildGiftSelectEvent {

    public SelectGuildGiftInfo selectGuildGiftInfo;

}
