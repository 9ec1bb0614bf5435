/*
 * Builds in code, without a layout file, a dark gray frame with a centered white "连线中" label for
 * the outdoor publishing window.
 */
package cn.v6.garnetro.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.v6.room.bean.OutdoorProgramUserStateBean

/**
 * 户外节目连线中自己的推流窗 (state "4" 小窗, "5" 代替视频). 摄像头画面和推流是设备与推流引擎的事,
 * 这里是一块标明"连线中"的深色区域
 */
class OutDoorPublishFragment : Fragment() {

    /**
     * A new view is made on each call, so nothing from an earlier view is kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply {
            setBackgroundColor(Color.DKGRAY)
            addView(TextView(inflater.context).apply {
                text = "连线中"
                setTextColor(Color.WHITE)
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    companion object {
        private const val KEY_STATE = "state"

        /**
         * The state bean goes into the arguments as a Serializable under "state", so it stays with
         * the fragment through recreation.
         */
        fun newInstance(bean: OutdoorProgramUserStateBean) = OutDoorPublishFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_STATE, bean) }
        }
    }
}
