package cn.v6.garnetro.v6streamer.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.v6.garnetro.widgets.CallPreviewBeautyView

/**
 * 美颜面板的美颜页：美白、磨皮、瘦脸、大眼的强度滑杆，改变时以 EffectEvent 交给相机画面
 */
class BeautyAdjustFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CallPreviewBeautyView(requireContext())
}
