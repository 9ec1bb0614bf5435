/*
 * Builds in code, without a layout file, a dark gray frame with a centered white "预览" label for
 * the outdoor preview window.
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
import cn.v6.callv2.bean.OutdoorPreviewUserState

/**
 * 户外节目连线前的预览窗 (房间里的小窗). 摄像头画面是设备的事, 这里是一块标明"预览"的深色区域
 */
class OutDoorPreViewFragment : Fragment() {

    /**
     * A new view is made on each call, so nothing from an earlier view is kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply {
            setBackgroundColor(Color.DKGRAY)
            addView(TextView(inflater.context).apply {
                text = "预览"
                setTextColor(Color.WHITE)
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    companion object {
        private const val KEY_STATE = "state"

        /**
         * The user state goes into the arguments as a Serializable under "state", so it stays with
         * the fragment through recreation.
         */
        fun newInstance(state: OutdoorPreviewUserState) = OutDoorPreViewFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_STATE, state) }
        }
    }
}
