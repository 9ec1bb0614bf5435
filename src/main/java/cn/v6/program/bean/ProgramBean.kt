/*
 * Plain mutable holder for one program entry, with no logic. toString lists only uid, alias, range
 * and isNow, and leaves out rid, picUrl, programme and the live and follow flags.
 */
package cn.v6.program.bean

/**
 * 节目单的一个节目
 */
class ProgramBean {
    var rid: String? = null
    var uid: String? = null
    var alias: String? = null
    var picUrl: String? = null

    /**
     * 节目名
     */
    var programme: String? = null

    /**
     * 节目时段, 如 "20:00-22:00"
     */
    var range: String? = null

    /**
     * "1" 正在播出
     */
    var isNow: String? = null

    /**
     * "1" 主播正在直播
     */
    var isLive: String? = null

    /**
     * "1" 已关注主播
     */
    var isFollow: String? = null

    override fun toString(): String = "ProgramBean(uid=$uid, alias=$alias, range=$range, isNow=$isNow)"
}
