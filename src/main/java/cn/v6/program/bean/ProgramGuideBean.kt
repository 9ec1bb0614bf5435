/*
 * Mutable holder with no logic; toString shows only rid, uid and type, not the two descriptions.
 */
package cn.v6.program.bean

/**
 * 去节目房间的引导: 节目房间, 背景样式 (从 "1" 起), 给主播和给观众的提示
 */
class ProgramGuideBean {
    var rid: String? = null
    var uid: String? = null
    var type: String? = null
    var anchorDesc: String? = null
    var userDesc: String? = null

    override fun toString(): String = "ProgramGuideBean(rid=$rid, uid=$uid, type=$type)"
}
