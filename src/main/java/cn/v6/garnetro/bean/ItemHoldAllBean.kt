/*
 * Describes one tool entry as a type code, an icon drawable id and a label, and builds the default
 * list of eight such entries. The class extends BaseEvent; type is fixed after construction, while
 * iconId and toolText can be changed on an existing instance.
 */
package cn.v6.garnetro.bean

import cn.v6.garnetro.R

import com.common.bus.BaseEvent

import java.util.ArrayList

/**
 * 描    述：item的参数
 */
data class ItemHoldAllBean(
    val type: Int,
    var iconId: Int,
    var toolText: String
) : BaseEvent(){

    /**
     * Prints the same three constructor fields a data class would, with toolText wrapped in single
     * quotes.
     */
    override fun toString(): String {
        return "ItemHoldAllBean(type=$type, iconId=$iconId, toolText='$toolText')"
    }

    /**
     * The type codes are distinct and run from 1001 to 1008, and getDefaultDataList uses each of
     * them exactly once.
     */
    companion object {
        const val TYPE_BEAUTY = 1001
        const val TYPE_STICKY = 1002
        const val TYPE_LARGE_FONT = 1003
        const val TYPE_MIRROR = 1004
        const val TYPE_CAMERA_SWITCH = 1005
        const val TYPE_TRANSFER_AUDIENCE = 1006
        const val TYPE_SOUND = 1007
        const val TYPE_LEAVE = 1008

        /**
         * Builds a new list on every call, so changing an entry's iconId or toolText does not
         * affect later calls. Entries keep the order they are added, from beauty first to leave
         * last.
         */
        fun getDefaultDataList():ArrayList<ItemHoldAllBean>{
            val result = arrayListOf<ItemHoldAllBean>()
            //美颜
            result.add(ItemHoldAllBean(TYPE_BEAUTY, R.drawable.icon_hold_all_beauty, "美颜"))
            //贴纸
            result.add(ItemHoldAllBean(TYPE_STICKY, R.drawable.icon_hold_all_sticky, "贴纸"))
            //大字
            result.add(ItemHoldAllBean(TYPE_LARGE_FONT, R.drawable.icon_hold_all_large_font, "大字"))
            //镜像
            result.add(ItemHoldAllBean(TYPE_MIRROR, R.drawable.icon_hold_all_mirror, "镜像"))
            //摄像头翻转
            result.add(ItemHoldAllBean(TYPE_CAMERA_SWITCH, R.drawable.icon_hold_all_camer_switch, "翻转"))
            //转为观众
            result.add(ItemHoldAllBean(TYPE_TRANSFER_AUDIENCE, R.drawable.icon_hold_all_transfer, "转移"))
            //静音
            result.add(ItemHoldAllBean(TYPE_SOUND, R.drawable.icon_hold_all_mute, "静音"))
            //离开
            result.add(ItemHoldAllBean(TYPE_LEAVE, R.drawable.icon_hold_all_leave, "离开"))
            return result
        }
    }
}
