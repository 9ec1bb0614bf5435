/*
 * Hosts a TalkInfoFragment full screen. start() puts an optional route string into the launching
 * intent. onCreate reads that string back and copies it into the fragment's arguments under the
 * same key. It then swaps the fragment into the layout's container.
 */
package cn.v6.multivideo.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.v6.R
import cn.v6.multivideo.ui.fragment.TalkInfoFragment
import cn.v6.garnetro.v6library.base.BaseFragmentActivity

class TalkInfoFragmentActivity : BaseFragmentActivity() {
    private var initParams: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.activity_flutter_app_fragment)
        initParams = intent.getStringExtra(INIT_PARAMS)
        val beginTransaction = supportFragmentManager.beginTransaction()
        val talkInfoFragment = TalkInfoFragment()
        var bundle = Bundle()
        bundle.putString(INIT_PARAMS, initParams)
        talkInfoFragment.arguments = bundle
        beginTransaction.replace(R.id.fragment_layout, talkInfoFragment)
        // This commit still goes through after state has been saved, but the change can be lost if
        // the activity is later restored.
        beginTransaction.commitAllowingStateLoss()

    }

    companion object {
        const val INIT_PARAMS = "initParams"

        @JvmStatic
        fun start(context: Context, initParams: String?) {
            val intent = Intent(
                context,
                TalkInfoFragmentActivity::class.java
            )
            intent.putExtra(INIT_PARAMS, initParams)
            context.startActivity(intent)
        }
    }
}
