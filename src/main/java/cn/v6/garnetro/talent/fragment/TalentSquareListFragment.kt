/*
 * Builds a ScrollView around a vertical list in code and asks TalentSquareViewModel for one talent
 * category. Each TalentSquareBean delivered through talentSquareHotLiveData replaces all rows with
 * tappable text, one per anchor. A tap posts a ResetData to the activity-scoped
 * RoomBusinessViewModel when the fragment was made inside a room, and otherwise opens the room
 * through IntentUtils. listLayout exists only between onCreateView and onDestroyView, and
 * showTalents does nothing outside that span.
 */
package cn.v6.garnetro.talent.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.talent.bean.SquareListDataBean
import cn.v6.garnetro.talent.bean.TalentSquareBean
import cn.v6.garnetro.talent.viewmodel.TalentSquareViewModel
import cn.v6.garnetro.v6library.utils.IntentUtils
import com.v6.room.bean.ResetData
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 才艺广场的一类 (id): 正在表演这类才艺的主播, 热度高的在前; 点一位进他的直播间 (在直播间里时换到他的房间)
 */
class TalentSquareListFragment : Fragment() {

    private var listLayout: LinearLayout? = null

    /**
     * Scoped to this fragment, so each category page gets its own view model.
     */
    private val viewModel by lazy { ViewModelProvider(this)[TalentSquareViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        listLayout = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id falls back to the empty string.
        val id = requireArguments().getString(KEY_ID, "")
        // Using viewLifecycleOwner stops delivery once the view is destroyed, which matches
        // listLayout being cleared.
        viewModel.talentSquareHotLiveData.observe(viewLifecycleOwner, ::showTalents)
        // This runs on every view creation, so coming back from the back stack loads the list
        // again.
        viewModel.getSquareTalentData(id, "", id, "1", PAGE_SIZE)
    }

    private fun showTalents(bean: TalentSquareBean) {
        val list = listLayout ?: return
        list.removeAllViews()
        bean.list?.forEach { talent ->
            list.addView(TextView(list.context).apply {
                // Only an isPlaying of 1 adds the label; any other value shows nothing.
                val playing = if (talent.isPlaying == 1) " 表演中" else ""
                // Kotlin string templates print null fields as the word null.
                text = "${talent.alias}  ${talent.mscName}  ${talent.value}$playing"
                setTextColor(Color.BLACK)
                setPadding(24, 24, 24, 24)
                setOnClickListener { enterRoom(talent) }
            })
        }
    }

    private fun enterRoom(talent: SquareListDataBean) {
        val activity = activity ?: return
        if (requireArguments().getBoolean(KEY_IN_ROOM)) {
            // The view model is scoped to the activity, so other parts of the same activity share
            // this resetData.
            ViewModelProvider(activity)[RoomBusinessViewModel::class.java].resetData.value =
                ResetData(talent.rid, talent.uid, null)
        } else {
            IntentUtils.gotoRoomWithTip(activity, talent.rid, talent.uid, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listLayout = null
    }

    companion object {
        private const val KEY_IN_ROOM = "isInRoom"
        private const val KEY_UID = "uid"
        private const val KEY_ID = "id"
        /**
         * Kept as a String because getSquareTalentData takes its arguments as strings.
         */
        private const val PAGE_SIZE = "20"

        fun newInstance(isInRoom: Boolean, roomUid: String?, id: String) = TalentSquareListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_IN_ROOM, isInRoom)
                putString(KEY_UID, roomUid)
                putString(KEY_ID, id)
            }
        }
    }
}
