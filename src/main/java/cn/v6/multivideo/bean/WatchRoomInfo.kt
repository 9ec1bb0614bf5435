/*
 * Describes one room to watch, holding the given rid, uid, poster, entry module and template type,
 * and is Serializable. Each instance gets a creation-time id, and equality and hashing combine
 * rid, uid and that id. Two objects built for the same room therefore normally differ. The mutable
 * flags are set after construction and play no part in equality.
 */
package cn.v6.multivideo.bean

import android.text.TextUtils

import java.io.Serializable

/**
 * @Des 看房间信息
 * @Param module 进房方式
 * @Param tplType 模版类型
 */
class WatchRoomInfo(val rid :String?,val uid : String?,var poster :String? ,val module : String? , val tplType:String? = ""):
    Serializable{

    var inviteId :String ? = null
    /**
     * Set once from the wall clock at construction, so two instances made in the same millisecond
     * share an id.
     */
    val id : Long = System.currentTimeMillis()
    var isPipMode = false
    var isAutoMic = false
    var isPreload = false
    var fromVid: String? = ""
    /***
     * 是否是从小窗切换进房
     */
    var isFromSmallWindow = false

    override fun equals(other: Any?): Boolean {
        if (other is WatchRoomInfo){
            // TextUtils.equals counts two nulls as equal, so a null rid or uid on both sides still
            // matches.
            return TextUtils.equals(other.uid,this.uid) && TextUtils.equals(other.rid,this.rid) && this.id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, counting null as 0, which keeps equal
        // objects on equal hashes.
        var result = rid?.hashCode() ?: 0
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "WatchRoomInfo(rid=$rid, uid=$uid, poster=$poster, module=$module, id=$id, inviteId=$inviteId, " +
                "isAutoMic=$isAutoMic " +
                ",isFromSmallWindow=${isFromSmallWindow}" +
                ")"
    }

}
