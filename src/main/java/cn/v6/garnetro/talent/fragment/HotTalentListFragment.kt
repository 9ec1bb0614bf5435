/*
 * Shows a horizontal row of talent labels above a vertical, paged list of talent entries, both fed
 * from an activity-scoped TalentSquareViewModel. onViewCreated reads the arguments, builds both
 * adapters, subscribes to the view model's LiveData and then requests the labels and the first
 * page. Tapping a label toggles it as the filter and reloads from page 1, while each list result
 * overwrites page and pageCount, which setPages uses to step forward and wrap around. Watch clicks
 * publish a ShowEnterRoom event on the shared RoomBusinessViewModel.
 */
package cn.v6.garnetro.talent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.v6.garnetro.R
import cn.v6.garnetro.bean.TalentLabelDataBean
import cn.v6.garnetro.databinding.FragmentHotTalentLayoutBinding
import cn.v6.garnetro.databinding.ItemTalentLabelBinding
import cn.v6.garnetro.talent.adapter.SquareTalentListAdapter
import cn.v6.garnetro.talent.bean.SquareListDataBean
import cn.v6.garnetro.talent.bean.TalentSquareListModelBean
import cn.v6.garnetro.talent.viewmodel.TalentSquareViewModel

import com.common.base.ui.BaseBindingFragment
import com.lib.adapter.RecyclerViewBindingAdapter
import com.v6.room.bean.ShowEnterRoom
import com.v6.room.viewmodel.RoomBusinessViewModel

class HotTalentListFragment : BaseBindingFragment<FragmentHotTalentLayoutBinding>() {
    /**
     * Both view models come from the activity's provider, so other fragments of the same activity
     * share their state and events; lazy delays the lookup until first use, after the fragment is
     * attached.
     */
    private val roomBusinessViewModel by lazy { ViewModelProvider(requireActivity()).get(RoomBusinessViewModel::class.java) }
    private val talentSquareViewModel by lazy { ViewModelProvider(requireActivity()).get(TalentSquareViewModel::class.java) }
    private lateinit var labelAdapter: RecyclerViewBindingAdapter<TalentLabelDataBean>
    private lateinit var talentListAdapter: SquareTalentListAdapter
    private var isInRoom: Boolean = false
    private var labelDataList = arrayListOf<TalentLabelDataBean>()
    private var talentDataList = arrayListOf<SquareListDataBean>()
    /**
     * An empty name means no label filter; it is sent with every list request and also decides
     * whether socket refreshes reload the list.
     */
    private var selectedLabelName: String = ""
    private var page = 1
    /**
     * Stays 0 until the first list result arrives, so setPages fetches nothing before then.
     */
    private var pageCount = 0
    /**
     * Steps to the next page and wraps at the end. Example: with pageCount 3 and page 3, page is
     * reset to 0 and then becomes 1, so page 1 is fetched. With pageCount 0 and page 1, page
     * becomes 2, and 2 <= 0 fails, so no request is made.
     */
    fun setPages() {
        if (page == pageCount) {
            page = 0
        }
        page += 1
        if (page <= pageCount) {
            getTalentListData()
        }
    }

    companion object {
        /**
         * Values go into the arguments Bundle so that they survive when the fragment is
         * re-created; roomUid may be null.
         */
        fun newInstance(isInRoom: Boolean, roomUid: String?): HotTalentListFragment {
            val fragment = HotTalentListFragment()
            val args = Bundle()
            args.putBoolean("isInRoom", isInRoom)
            args.putString("uid", roomUid)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = bindingContentView(R.layout.fragment_hot_talent_layout)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("uid")
        // Requires arguments such as those set by newInstance; with no arguments the !! throws.
        isInRoom = arguments?.getBoolean("isInRoom")!!
        // Order matters: the adapters must exist before the observers call updateItems, and the
        // observers are registered before initData asks for data.
        initRecyclerViews()
        observeViewModel()
        initData()
    }

    // 初始化 RecyclerViews
    fun initRecyclerViews() {
        labelAdapter = RecyclerViewBindingAdapter<TalentLabelDataBean>(requireContext())
        labelAdapter.setLayoutFactory { R.layout.item_talent_label }
            .setOnClickListener { _, position ->
                val entity = labelAdapter.getItem(position)
                // Tapping the already selected label clears the filter. Page resets to 1 so the
                // new filter starts from its first page, and notifyDataSetChanged rebinds every
                // chip so the highlight moves.
                selectedLabelName = if (selectedLabelName == entity.name) "" else entity.name
                page = 1
                getTalentListData()
                labelAdapter.notifyDataSetChanged()
            }
            .setHolderBindListener { holder, position, _ ->
                val entity = labelAdapter.getItem(position)
                setViewHolder(holder.binding as ItemTalentLabelBinding, entity)
            }

        binding.rvHotLabel.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvHotLabel.adapter = labelAdapter

        // The adapter receives talentDataList itself, and the list observer clears and refills
        // that same list before calling updateItems.
        talentListAdapter = SquareTalentListAdapter(isInRoom, 0, requireContext(), talentDataList)
        talentListAdapter.setOnWatchClickListener(object : SquareTalentListAdapter.OnWatchClickListener {
            override fun onWatchClick(data: SquareListDataBean) {
                roomBusinessViewModel.showEnterRoom.value = ShowEnterRoom(data.rid, data.uid)
            }
        })
        binding.rvHotTalent.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHotTalent.adapter = talentListAdapter
    }

    //初始化VM观察者
    fun observeViewModel() {
        //话题标签订阅
        talentSquareViewModel.talentLabelDataBean.observe(viewLifecycleOwner, Observer { labelDataBean ->
            labelDataList.clear()
            labelDataList.addAll(labelDataBean)
            labelAdapter.updateItems(labelDataList)
        })

        //热门-话题列表订阅
        talentSquareViewModel.talentSquareHotLiveData.observe(viewLifecycleOwner, Observer { talentSquareBean ->
            talentDataList.clear()
            // Page numbers are taken from the response, so setPages continues from the page that
            // was actually returned.
            page = talentSquareBean.page
            pageCount = talentSquareBean.pageCount
            talentSquareBean.content?.let {
                talentDataList.addAll(it)
            }
            talentListAdapter.updateItems(talentDataList)
            // Only a first-page result publishes its item count on talentSquareDataChange.
            if (page == 1) {
                talentSquareViewModel.talentSquareDataChange.value = TalentSquareListModelBean(talentDataList.size, 0)
            }
        })

        //刷新话题广场热门socket-data
        talentSquareViewModel.refreshTalentSquareHotListLiveData.observe(viewLifecycleOwner, Observer { talentOperationBean ->
            if (talentOperationBean.isSuccess && selectedLabelName.isEmpty()) {
                getTalentListData()
            }
        })
        talentSquareViewModel.observeRefreshTalentSquareListSocketMSG()

        talentSquareViewModel.talentSquareInitData.observe(viewLifecycleOwner, Observer {
            it?.let {
                talentListAdapter.updateBannerData(it)
            }
        })
        talentSquareViewModel.talentSquareChangeData.observe(viewLifecycleOwner, Observer {
            // Events of type 0 advance the list to its next page.
            if (it.type == 0) {
                setPages()
            }
        })
    }

    fun getTalentListData() {
        // The result arrives later through talentSquareHotLiveData rather than as a return value.
        talentSquareViewModel.getSquareTalentData("1", selectedLabelName, page.toString(), "10")
    }

    //初始化数据
    fun initData() {
        talentSquareViewModel.getTalentLabelList()
        getTalentListData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setViewHolder(
        binding: ItemTalentLabelBinding,
        data: TalentLabelDataBean
    ) {
        binding.tvLabelName.text = data.name
        // Selection is matched by name, so labels that share a name are highlighted together.
        if (selectedLabelName == data.name) {
            binding.tvLabelName.setBackgroundResource(R.drawable.bg_talent_label_select)
            binding.tvLabelName.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            binding.tvLabelName.setBackgroundResource(R.drawable.bg_talent_label_normal)
            binding.tvLabelName.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2E5DF3))
        }
    }
}
