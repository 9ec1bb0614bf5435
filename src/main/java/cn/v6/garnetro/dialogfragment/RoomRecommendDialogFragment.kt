/*
 * Lists recommended live rooms from RoomRecommendViewModel in a RecyclerView, reusing the
 * item_my_trace_rv row layout with its tag and reward views hidden. Each LiveData update replaces
 * the whole list and toggles an empty-state view. Tapping a room records the enter-room source and
 * posts that room to the activity's RoomBusinessViewModel. It then closes the dialog.
 */
package cn.v6.garnetro.dialogfragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.RoomRecommendBean
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.viewmodel.RoomRecommendViewModel
import com.common.base.image.V6ImageView
import com.recyclerview.SimpleItemTypeAdapter
import com.recyclerview.base.ViewHolder
import com.v6.room.bean.ShowEnterRoom
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 房间里的“更多推荐”: 正在直播的其他房间 (RoomRecommendViewModel), 点一个进那个房间
 */
class RoomRecommendDialogFragment : SafeDialogFragment<ViewDataBinding>() {

    /**
     * Passed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val rooms = ArrayList<RoomRecommendBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_room_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyView = view.findViewById<View>(R.id.tv_recommend_empty)
        val adapter = object : SimpleItemTypeAdapter<RoomRecommendBean>(requireContext(), R.layout.item_my_trace_rv, rooms) {
            override fun convert(holder: ViewHolder, bean: RoomRecommendBean, position: Int) {
                // A null pic becomes an empty URI string instead of failing in Uri.parse.
                holder.getView<V6ImageView>(R.id.sdv_cover).setImageURI(Uri.parse(bean.pic.orEmpty()))
                holder.setText(R.id.tv_alias, bean.alias)
                holder.setText(R.id.tv_view_num, bean.count)
                // These views of the shared row layout are hidden on every bind, so recycled rows
                // stay hidden as well.
                holder.getView<View>(R.id.view_tag_one).visibility = View.GONE
                holder.getView<View>(R.id.tv_reward_flag).visibility = View.GONE
                holder.convertView.setOnClickListener { enterRoom(bean) }
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_room_recommend).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Scoped to this fragment, and getRoomRecommendList is called on every view creation, so
        // reopening refetches the list.
        val viewModel = ViewModelProvider(this)[RoomRecommendViewModel::class.java]
        viewModel.roomRecommendLiveData.observe(viewLifecycleOwner) { result ->
            rooms.clear()
            rooms.addAll(result.roomRecommendList)
            adapter.notifyDataSetChanged()
            // An empty result, zero rooms, shows tv_recommend_empty instead of the list.
            emptyView.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.getRoomRecommendList()
    }

    private fun enterRoom(bean: RoomRecommendBean) {
        // Missing arguments count as not from radio, which records "room_rec_bar".
        val fromRadio = arguments?.getBoolean(KEY_FROM_RADIO) == true
        StatisticValue.getInstance().setEnterRoomSource(if (fromRadio) "radio_rec_bar" else "room_rec_bar")
        // This only posts the enter request through the activity-scoped ViewModel. postValue
        // delivers it on the main thread later, after dismissSafe below has run.
        ViewModelProvider(requireActivity())[RoomBusinessViewModel::class.java]
            .showEnterRoom.postValue(ShowEnterRoom(bean.rid, bean.uid))
        dismissSafe()
    }

    companion object {
        private const val KEY_FROM_RADIO = "fromRadio"

        /** @param fromRadio 从语音房打开 */
        fun newInstance(fromRadio: Boolean): RoomRecommendDialogFragment =
            RoomRecommendDialogFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_FROM_RADIO, fromRadio) }
            }
    }
}
