/*
 * Launches and hosts ServiceCenterFragment. It passes the init route and uid from intent extras
 * into fragment arguments, and sends a click statistic when an act value is given.
 */
package cn.v6.garnetro.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.statistic.StatisticManager
import cn.v6.garnetro.v6library.statistic.StatisticValue
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 承载[ServiceCenterFragment]的页面，可传入初始化参数
 */
@Route(path = "/flutter/serviceCenter")
class ServiceCenterFragmentActivity : BaseFragmentActivity() {

    companion object {
        /**
         * These keys are shared with ServiceCenterFragment, which reads INIT_PARAMS and RUID from
         * its arguments.
         */
        const val INIT_PARAMS = "initParams"
        const val INIT_ACT = "act"
        const val RUID = "uid"

        @JvmStatic
        fun start(context: Context, initParams: String?, act: String?,uid: String?) {
            val intent = Intent(context, ServiceCenterFragmentActivity::class.java).apply {
                this.putExtra(INIT_PARAMS, initParams)
                this.putExtra(INIT_ACT, act)
                this.putExtra(RUID, uid)
            }
            context.startActivity(intent)
        }
    }

    private var initParams: String? = null
    private var act: String? = null
    private var uid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.activity_flutter_app_fragment)
        initParams = intent.getStringExtra(INIT_PARAMS)
        uid = intent.getStringExtra(RUID)
        act = intent.getStringExtra(INIT_ACT)

        sendActStatistic(act)
        supportFragmentManager.beginTransaction().apply {
            val flutterFragment = ServiceCenterFragment().apply {
                // Only initParams and uid reach the fragment; act is used only for the statistic
                // above.
                arguments = Bundle().apply { putString(INIT_PARAMS, initParams) }.apply {
                    putString(RUID, uid)
                }
            }
            // Runs on every onCreate, including recreation, and replaces whatever is in
            // fragment_layout with a new fragment; commitAllowingStateLoss lets the commit go
            // ahead even after state has been saved.
            replace(R.id.fragment_layout, flutterFragment)
        }.commitAllowingStateLoss()
    }

    private fun sendActStatistic(act: String?) {
        // A null act sends no event; otherwise act goes in as the module field and the other
        // fields are left empty.
        act?.run {
            StatisticManager.getInstance().sendEventTrackOfClickEvent(
                    "click",
                    StatisticValue.getInstance().homeFromPageModule,
                    "", act, "", "", ""
            )
        }
    }
}
