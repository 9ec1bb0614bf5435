/*
 * Variant of the room game invite dialog that changes only the message text. The text is built
 * from the battle alias, game title and battle duration, with empty strings for any missing part.
 * It reuses the parent's accept and refuse handling and its argument key.
 */
package cn.v6.garnetro.dialogfragment

import android.os.Bundle
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.im.RoomGameInviteContent

/**
 * 房间游戏对战邀约: 带 battle 的邀约消息, 由另一个房间发起; 接受与拒绝同普通邀约
 */
class RoomGameBattleInviteDialogFragment : RoomGameInviteDialogFragment() {

    override fun inviteText(): String {
        val invite = content
        return getString(R.string.radiodlg_game_battle_invite, invite?.battle?.alias.orEmpty(),
            invite?.info?.title.orEmpty(), invite?.battle?.duration.orEmpty())
    }

    companion object {
        fun getInstance(content: RoomGameInviteContent): RoomGameBattleInviteDialogFragment =
            RoomGameBattleInviteDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_CONTENT, content) }
            }
    }
}
