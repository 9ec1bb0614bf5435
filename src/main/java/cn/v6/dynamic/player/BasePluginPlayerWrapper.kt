/*
 * Wraps another BasePluginPlayer so that its control calls run off the caller's thread. Each
 * control call is posted to one HandlerThread queue and runs there in posting order.
 * getVideoHeight and getVideoWidth instead read the wrapped player directly on the caller's
 * thread. release quits that thread from inside its own task, so nothing posted afterwards ever
 * runs.
 */
package cn.v6.dynamic.player

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.Surface

import cn.v6.garnetro.smallvideo.view.BasePluginPlayer

/**
 * The constructor needs a BasePluginPlayer argument, which the standard view constructors lint
 * expects do not take.
 */
@SuppressLint("ViewConstructor")
class BasePluginPlayerWrapper @JvmOverloads constructor(
    context: Context,
    basePluginPlayer: BasePluginPlayer,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BasePluginPlayer(context, attrs, defStyleAttr) {

    /**
     * Every override forwards to this instance rather than to the wrapper's own base
     * implementation.
     */
    private val player = basePluginPlayer

    /**
     * Started at construction, one thread per wrapper, and stopped only by release.
     */
    private val workThread = HandlerThread("PlayerWorkThread").apply {
        start()
    }

    /**
     * A single queue keeps calls in order: for example, setSurface and then start reach the player
     * in that order.
     */
    private val workHandler = Handler(workThread.looper)


    override fun addUrl(playUrl: String?, vid: String?) {
        // Returns before the URL is actually added; the work runs later on the worker thread.
        workHandler.post {
            player.addUrl(playUrl, vid)
        }

    }

    override fun clear() {
        workHandler.post {
            player.clear()
        }
    }


    /**
     * Not posted, so the value can lag behind calls still waiting in the queue.
     */
    override fun getVideoHeight(): Int = player.videoHeight

    override fun getVideoWidth(): Int = player.videoWidth

    override fun moveTo(vid: String?) {
        workHandler.post {
            player.moveTo(vid)
        }
    }

    override fun pause() {
        workHandler.post {
            player.pause()
        }
    }


    override fun redraw() {
        workHandler.post {
            player.redraw()
        }
    }

    override fun release() {
        workHandler.post {
            val mi = ActivityManager.MemoryInfo()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(mi)
            player.release()
            // Looper.quit ends the loop after this task and drops anything still queued. Later
            // posts are refused, so release must be the last call made on the wrapper.
            workThread.quit()
            activityManager.getMemoryInfo(mi)
        }
    }

    override fun reset() {
        workHandler.post {
            player.reset()
        }
    }

    override fun resume() {
        workHandler.post {
            player.resume()
        }
    }

    override fun setMute(isMute: Boolean) {
        workHandler.post {
            player.setMute(isMute)
        }
    }

    override fun setOnPreparedListener(onPreparedListener: OnPreparedListener?) {
        // Posted like the other calls, so a listener set before start is in place by the time
        // start runs.
        workHandler.post {
            player.setOnPreparedListener(onPreparedListener)
        }
    }

    override fun setOnRenderingStartListener(onRenderingStartListener: OnRenderingStartListener?) {
        workHandler.post {
            player.setOnRenderingStartListener(onRenderingStartListener)
        }
    }

    override fun setScaleMode(scaleMode: ScaleMode?) {
        workHandler.post {
            player.setScaleMode(scaleMode)
        }
    }

    override fun setSurface(surface: Surface?) {
        workHandler.post {
            player.setSurface(surface)
        }
    }

    override fun start() {
        workHandler.post {
            player.start()
        }
    }

    override fun stop() {
        workHandler.post {
            player.stop()
        }
    }


}
