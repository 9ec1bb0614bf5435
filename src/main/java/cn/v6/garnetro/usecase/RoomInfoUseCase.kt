/*
 * Fetches the room info used when entering a room and unwraps it. The Observable emits the content
 * of an accepted answer; otherwise it ends with a ServerException carrying the flag and the
 * content text. The request runs on IO and the result arrives on the main thread.
 */
package cn.v6.garnetro.usecase

import cn.v6.garnetro.usecase.api.RoomInfoApi
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.ServerException
import com.common.base.model.usecase.BaseUseCase
import com.v6.room.bean.WrapRoomInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 房间信息（coop-mobile-inroom.php）：服务端报错时以 ServerException 结束
 */
class RoomInfoUseCase : BaseUseCase() {

    /**
     * @param rid     房间号
     * @param encpass 登录凭证，游客为空
     * @param uid     当前用户，游客为空
     * @param ruid    主播 uid
     */
    fun getRoomInfo(rid: String?, encpass: String?, uid: String?, ruid: String?): Observable<WrapRoomInfo> {
        val params = HashMap<String, String>()
        // Every field is sent; missing ones go as empty strings, as for a guest.
        params["rid"] = rid ?: ""
        params["ruid"] = ruid ?: ""
        params["uid"] = uid ?: ""
        params["encpass"] = encpass ?: ""
        return RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
            .create(RoomInfoApi::class.java)
            .getRoomInfo("coop-mobile-inroom.php", params)
            .map { bean ->
                val content = bean.content
                // Either a flag other than "001" or missing content fails. For example, flag "105"
                // with content ends in ServerException("105", content text); a null content gives
                // an empty message.
                if ("001" != bean.flag || content == null) {
                    throw ServerException(bean.flag ?: "", bean.content?.toString() ?: "")
                }
                content
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
