/*
 * A constraint layout that inflates the program guide layout into itself and fills it from a
 * ProgramGuideBean. A click on the guide button posts a ShowEnterRoom to the activity-scoped
 * RoomBusinessViewModel. The background image is chosen from ProgramConfig by the bean's type.
 * After layout, the background is stretched to the view's height, and the tip text switches
 * between the anchor and user description.
 */
package cn.v6.program.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.v6.program.ProgramConfig
import cn.v6.program.R
import cn.v6.program.bean.ProgramGuideBean
import cn.v6.program.databinding.ViewProgramGuideBinding
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.bytedance.applog.tracker.Tracker
import com.v6.room.bean.ShowEnterRoom
import com.v6.room.viewmodel.RoomBusinessViewModel

class ProgramGuideView : ConstraintLayout {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view as soon
     * as it is constructed.
     */
    private val binding: ViewProgramGuideBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_program_guide,
            this,
            true
        )

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
        const val TAG = "ProgramGuideView"
    }

    fun setProgramGuideBean(
        fragment: Fragment,
        programGuideBean: ProgramGuideBean?,
        isLiveRoom: Boolean
    ) {
        LogUtils.dToFile(TAG, "setProgramGuideBean--->fragment==$fragment")
        LogUtils.dToFile(TAG, "setProgramGuideBean--->programGuideBean==$programGuideBean")
        // A null bean leaves the listener and content from any earlier call unchanged.
        if (programGuideBean == null) {
            return
        }
        // The ViewModel is looked up through the fragment's activity, so any observer scoped to
        // the same activity receives the enter-room request.
        binding.tvGuideToProgramRoom.setOnClickListener {
            Tracker.onClick(it)
            val businessViewModel =
                ViewModelProvider(fragment.requireActivity()).get(RoomBusinessViewModel::class.java)
            businessViewModel.showEnterRoom.postValue(
                ShowEnterRoom(
                    programGuideBean.rid,
                    programGuideBean.uid
                )
            )
        }

        val businessViewModel =
            ViewModelProvider(fragment.requireActivity()).get(RoomBusinessViewModel::class.java)
        // type is one-based: type "2" converts to 2 and selects bgResArray[1].
        val bgResId =
            ProgramConfig.bgResArray[CharacterUtils.convertToInt(programGuideBean.type) - 1]
        LogUtils.dToFile(TAG, "setProgramGuideBean--->bgDrawableName==$bgResId")
        val headUrl = UrlUtils.getStaticDrawablePath(bgResId)
        LogUtils.dToFile(TAG, "setProgramGuideBean--->headUrl==$headUrl")
        // Deferred with post so that it runs after layout, when height holds the measured size
        // rather than 0.
        post {
            LogUtils.dToFile(TAG, "setProgramGuideBean--->height==$height")
            // 背景高度与视图高度一致
            val layoutParams = binding.ivBackground.layoutParams
            layoutParams.height = this.height
            binding.ivBackground.layoutParams = layoutParams
            binding.ivBackground.setImageURI(headUrl)
            // Live rooms show the anchor-facing description; other rooms show the user-facing one.
            binding.tvTipContent.text =
                if (isLiveRoom) programGuideBean.anchorDesc else programGuideBean.userDesc
        }
    }
}
