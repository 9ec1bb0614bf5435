/*
 * Launches and hosts the speed-dating Flutter screen. start() packs initParams and act into the
 * Intent. onCreate reads them back, records a "load" statistic chosen by act, and puts a
 * SpeedDatingFragment carrying the same two values into fragment_layout.
 */
package cn.v6.garnetro.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.v6.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.statistic.StatisticManager
import cn.v6.garnetro.v6library.statistic.StatisticValue

class SpeedDatingFragmentActivity : BaseFragmentActivity() {

    companion object {
        /**
         * These must match SpeedDatingFragment's keys, because the fragment reads its arguments
         * with its own constants.
         */
        const val INIT_ACT = "act"
        const val INIT_PARAMS = "initParams"

        @JvmStatic
        fun start(context: Context, initParams: String?, act: String?) {
            val starter = Intent(context, SpeedDatingFragmentActivity::class.java)
            starter.putExtra(INIT_PARAMS, initParams)
            starter.putExtra(INIT_ACT, act)
            context.startActivity(starter)
        }
    }

    private var initParams: String? = null //初始化参数
    private var act: String? = null

    /**
     * Maps act to a module and an event id, e.g. "voice" gives voice_speed and voice_speed_into;
     * null sends nothing, and "text" and unknown values both count as beckoning_speed.
     */
    private fun sendLoadStatistic(act: String?) {
        if (act == null) return
        val eventId: String
        val module: String
        when (act) {
            "text" -> {
                eventId = "beckoning_speed_into"
                module = "beckoning_speed"
            }
            "voice" -> {
                eventId = "voice_speed_into"
                module = "voice_speed"
            }
            "video" -> {
                eventId = "video_speed_into"
                module = "video_speed"
            }
            else -> {
                eventId = "beckoning_speed_into"
                module = "beckoning_speed"
            }
        }
        StatisticManager.getInstance().sendEventTrackOfClickEvent("load", StatisticValue.getInstance().homeFromPageModule, module, eventId, "", "", "")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.activity_flutter_app_fragment)
        initParams = intent.getStringExtra(INIT_PARAMS)
        act = intent.getStringExtra(INIT_ACT)
        sendLoadStatistic(act)
        // replace, not add, so a fragment restored by super.onCreate after recreation is swapped
        // for a new one instead of stacked on top.
        val transcation = supportFragmentManager.beginTransaction()
        transcation.replace(
            R.id.fragment_layout,
            SpeedDatingFragment().apply {
                arguments = Bundle().apply {
                    this.putString(INIT_PARAMS, initParams)
                    this.putString(INIT_ACT, act)
                }
            }
        )
        // Commits even if the state has already been saved, accepting that this transaction may be
        // lost on restore.
        transcation.commitAllowingStateLoss()
    }

}
