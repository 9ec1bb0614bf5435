package cn.v6.garnetro.v6streamer.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * 滤镜页和风格妆页共用：一根 0-100 的强度滑杆，改变时交给 onIntensity（0-1）
 */
abstract class IntensityAdjustFragment(private val title: String) : Fragment() {
    abstract fun onIntensity(value: Float)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = LinearLayout(requireContext())
        page.orientation = LinearLayout.VERTICAL
        page.addView(TextView(requireContext()).apply { text = title })
        page.addView(SeekBar(requireContext()).apply {
            max = 100
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    onIntensity(progress / 100f)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        })
        return page
    }
}

/**
 * 美颜面板的滤镜页：滤镜强度记入 BeautyParamsRecord，面板关闭时上报
 */
class FilterAdjustFragment : IntensityAdjustFragment("滤镜") {
    override fun onIntensity(value: Float) {
        BeautyParamsRecord.filterParam = FilterSetParams("滤镜", value, BeautyParamsRecord.filterParam?.defValue ?: 0f)
    }
}

/**
 * 美颜面板的风格妆页：妆容强度记入 BeautyParamsRecord，面板关闭时上报
 */
class MakeUpAdjustFragment : IntensityAdjustFragment("风格妆") {
    override fun onIntensity(value: Float) {
        BeautyParamsRecord.makeUpParam = MakeUpSetParams("风格妆", value, BeautyParamsRecord.makeUpParam?.defValue ?: 0f)
    }
}
