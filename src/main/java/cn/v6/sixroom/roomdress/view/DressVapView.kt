/*
 * Plays a dress-up VAP animation from a local MP4 named after its MD5, and downloads it first when
 * it is missing. loadVap checks for the file and, if it is absent, downloadVap asks FileLoader to
 * save it under the same directory and name. A successful onNext then calls loadVap again, which
 * plays the file in a newly created DressVideoView. setLifecycleOwner must run before any
 * playback, because addVideoView reads that lateinit field. cleanVap records why playback stopped,
 * and onVideoComplete posts DressVapEnd only for TYPE_VAP_STOP.
 */
package cn.v6.sixroom.roomdress.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import cn.v6.sixroom.roomdress.R
import cn.v6.sixroom.roomdress.databinding.DressVapBinding
import cn.v6.sixroom.roomdress.event.DressVapEnd
import cn.v6.sixroom.video.special.VideoSrc
import cn.v6.sixroom.video.special.inter.I6AnimListener
import cn.v6.garnetro.v6library.download.DownInfo
import cn.v6.garnetro.v6library.download.FileLoader
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig
import com.common.bus.V6RxBus
import io.reactivex.observers.DisposableObserver
import java.io.File

/**
 * @Description vap 动画
 */
class DressVapView : ConstraintLayout, I6AnimListener {

    companion object {
        const val TYPE_VAP_STOP = 0

        /**
         * 更新节点的 vap
         */
        const val TYPE_VAP_UPDATE = 1

        const val TAG = "DressVapView"
    }


    /**
     * 0:关闭	1：更新
     */
    private var vapType = TYPE_VAP_STOP

    /**
     * It is null before the first play and after removeVideoView, and isPlaying reports false in
     * both cases.
     */
    private var videoView: DressVideoView? = null

    private lateinit var binding: DressVapBinding

    private lateinit var lifecycleOwner: LifecycleOwner

    // 下载obs
    private var downObserver: DisposableObserver<DownInfo>? = null

    /**
     * Each constructor inflates dress_vap straight into this layout. The context must not be null,
     * because it is force-unwrapped.
     */
    constructor(context: Context?) : super(context!!) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dress_vap, this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!,
        attrs
    ) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dress_vap, this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dress_vap, this, true)
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }


    /**
     * Any previous video view is dropped and a new full-size one is mounted. This view is
     * registered as its listener, so completion and failure callbacks arrive here.
     */
    private fun addVideoView() {
        videoView = null
        videoView = DressVideoView(binding.videoView.context)
        videoView!!.setLifecycleOwner(lifecycleOwner)
        binding.videoView.removeAllViews()
        binding.videoView.addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        videoView?.setAnimListener(this)
    }


    /**
     * 下载vap
     */
    private fun downloadVap(md5: String, url: String) {
        val downInfo = DownInfo()
        downInfo.isCheck = false
        downInfo.downUrl = url
        downInfo.md5 = md5
        downInfo.filePath = FileStoragePathConfig.getDressVapPath()
        downInfo.fileName = getVapFileName(md5)

        // getDisPotableObserve disposes any earlier observer first, so only the latest download
        // can reach loadVap.
        getDisPotableObserve()?.let {
            FileLoader.downFile(downInfo, it)
        }

    }

    /**
     * 获取本地的vap动画文件路径
     */
    private fun getVapFilePath(md5: String): String {
        // For example, an md5 of "abc" gives the dress VAP directory plus "/abc.mp4", which
        // matches the name downloadVap requests.
        return FileStoragePathConfig.getDressVapPath() + "/" + getVapFileName(md5)
    }

    private fun getDisPotableObserve(): DisposableObserver<DownInfo>? {
        clearDown()
        downObserver = object : DisposableObserver<DownInfo>() {
            override fun onComplete() {

            }

            override fun onNext(downInfo: DownInfo) {
                // A download that arrives but is flagged incorrect is only logged, and nothing
                // plays.
                if (!downInfo.isCorrect) {
                    LogUtils.e("1734---RoomDressUpView", "下载失败:" + downInfo.md5)
                    return
                }
                // At this point loadVap should find the saved file and start playback.
                loadVap(downInfo.md5, downInfo.downUrl)
                LogUtils.e("1734---RoomDressUpView", "下载成功:" + downInfo.md5)
            }

            override fun onError(t: Throwable) {
                LogUtils.e("1734---RoomDressUpView", "下载失败:" + t.message)

            }
        }
        return downObserver
    }

    fun getVapFileName(md5: String): String {
        return "$md5.mp4"
    }

    /**
     ***播放或更新完毕,停止播放
     */
    fun cleanVap(type: Int) {
        // The type is stored even when nothing is running, so it decides what the next completion
        // callback does.
        vapType = type
        if (videoView?.isRunning() == true) {
            videoView?.stopPlay()
        }

    }


    fun clearDown() {
        // After disposal, onNext no longer triggers playback for a download that was superseded or
        // cancelled.
        if (downObserver != null && !downObserver!!.isDisposed) {
            downObserver!!.dispose()
        }
    }


    fun isPlaying(): Boolean {
        return videoView?.isRunning() ?: false
    }


    fun loadVap(md5: String, url: String) {
        val filePath = getVapFilePath(md5)
        LogUtils.e("1734---RoomDressUpView", "loadVap" + filePath)
        if (!TextUtils.isEmpty(filePath)) {
            if (File(filePath).exists()) {
                LogUtils.e("1734---RoomDressUpView", "loadVap" + filePath + "存在")
                // Each play builds a fresh video view and replaces any one already showing.
                addVideoView()
                videoView?.startPlay(VideoSrc.Priority.THIRD_TEAM, filePath, Int.MAX_VALUE)
            } else {
                LogUtils.e("1734---RoomDressUpView", "下载:$url")
                downloadVap(md5, url)
            }
        }

    }

    override fun onVideoStart() {
        LogUtils.i(TAG, "onVideoRender")
    }

    override fun onVideoComplete() {
        LogUtils.i(TAG, "onVideoComplete")
        if (vapType == TYPE_VAP_STOP) {
            V6RxBus.postEvent(DressVapEnd())
        }
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        LogUtils.i(TAG, "onVideoDestroy")
        if (!TextUtils.isEmpty(errorMsg)) {
            // Only non-empty messages are shown, and errorType is not used.
            ToastUtils.showToast(errorMsg)
        }
    }

    override fun onVideoDestroy() {
        LogUtils.i(TAG, "onVideoDestroy")

    }

    /**
     * Any pending download is not cancelled here; clearDown does that separately.
     */
    fun removeVideoView() {
        binding.videoView.removeAllViews()
        videoView = null
    }


}
