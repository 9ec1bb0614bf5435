/*
 * Holds the LiveData that the room page and the player page share while one room is watched, and
 * uploads a captured video frame. uploadCaptureVideo sends the file with the session encpass and
 * writes either the returned url or an empty string to captureUploadUrl. Observers therefore get a
 * string on success, on a refused upload and on an error alike.
 */
package cn.v6.multivideo.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.avsolution.common.PlayStateListener.PlayState
import cn.v6.garnetro.bean.CheckRoomType
import cn.v6.garnetro.user.request.UserCenterRequest
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 看一个房间时房间页面和播放页面共用的状态:
 * checkRoomType 播放页面判断出的连麦/视频类型, 房间页面据此定房间类型并写回 roomType (-1 为未定);
 * playState 播放状态; captureVideo 要求截取当前画面, 截图上传后的地址在 captureUploadUrl (没有截到时为空串)
 */
class WatchRoomViewModel : BaseViewModel() {

    val checkRoomType = MutableLiveData<CheckRoomType>()

    /**
     * Starts at -1 so observers can tell that no type has been decided yet.
     */
    val roomType = MutableLiveData(-1)

    val playState = MutableLiveData<PlayState?>()

    val captureVideo = MutableLiveData<Boolean>()

    val captureUploadUrl = MutableLiveData<String>()

    /**
     * 上传截下的画面 (jpg 文件), 成功后把地址交给 captureUploadUrl, 失败时为空串
     */
    fun uploadCaptureVideo(fileName: String) {
        // Success needs flag "001". Any other flag, a missing content map or a missing url key
        // gives an empty string, and the error callback below gives one too.
        UserCenterRequest.api()
            .upload(PADAPI_UPLOAD, Provider.readEncpass(), UserCenterRequest.picture(File(fileName)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({ bean ->
                captureUploadUrl.value = if ("001" == bean.flag) bean.content?.get("url") ?: "" else ""
            }, {
                captureUploadUrl.value = ""
            })
    }

    companion object {
        const val PADAPI_UPLOAD = "coop-mobile-uploadCaptureVideo.php"
    }
}
