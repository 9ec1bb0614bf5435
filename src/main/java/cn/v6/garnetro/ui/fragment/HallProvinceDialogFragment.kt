/*
 * Shows a bottom dialog listing the provinces held by the activity-scoped HallProvinceViewModel.
 * When location is disabled, it puts a pid "0" entry first. The row whose pid matches the view
 * model's current pid is highlighted and scrolled to. Tapping a row posts a
 * HallProvinceSelectEvent and closes the dialog, and destroying the view always posts a
 * HallProvinceDialogDismissEvent. The window height is the real screen height minus the "TOP"
 * argument given to newInstance.
 */
package cn.v6.garnetro.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.ProvinceNumBean
import cn.v6.garnetro.databinding.FragmentDialogProvinceListBinding
import cn.v6.garnetro.databinding.ListitemHallLocationPpwBinding
import cn.v6.garnetro.event.HallProvinceDialogDismissEvent
import cn.v6.garnetro.event.HallProvinceSelectEvent
import cn.v6.garnetro.v6library.dialogfragment.RoomCommonStyleDialogFragment
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.viewmodel.HallProvinceViewModel
import cn.v6.garnetro.volcanoengine.event.HomePageStatisticEvents
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener

class HallProvinceDialogFragment :
    RoomCommonStyleDialogFragment<FragmentDialogProvinceListBinding>() {
    /**
     * Read lazily from the arguments. With no arguments it is 0, which makes the dialog the full
     * real screen height.
     */
    private val top: Int by lazy { arguments?.getInt("TOP") ?: 0 }

    companion object {
        /**
         * Top is passed through the arguments Bundle rather than a field, so the value is still
         * there when the system re-creates the fragment.
         */
        fun newInstance(top: Int): HallProvinceDialogFragment {
            val hallProvinceDialogFragment = HallProvinceDialogFragment()
            val bundle = Bundle().apply {
                putInt("TOP", top)
            }
            hallProvinceDialogFragment.arguments = bundle
            return hallProvinceDialogFragment
        }
    }

    /**
     * Scoped to the hosting activity, so the province list, the location flag and the current pid
     * come from the activity's shared instance.
     */
    private val viewModel: HallProvinceViewModel by lazy {
        ViewModelProvider(requireActivity())[HallProvinceViewModel::class.java]
    }

    private val adapter by lazy {
        RecyclerViewBindingAdapter<RecyclerViewBindingHolder<*>>(requireContext())
    }

    /**
     * Filled once by initView, first with the optional pid "0" entry and then the view model's
     * list. The adapter and the scroll lookup both use it.
     */
    val provinces: MutableList<ProvinceNumBean> = mutableListOf()


    /**
     * The window is anchored at the bottom and spans the full width. Its height is the screen
     * height minus top: for example, a 2400 px screen and top 300 give a 2100 px dialog.
     */
    override fun fixRoomDialogWindows() {
        dialog?.window?.let {
            val lp = it.attributes
            it.setGravity(Gravity.BOTTOM)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = DensityUtil.getRealScreenHeight() - top
            it.attributes = lp
        }
    }

    /**
     * Posted on every view teardown, whether the dialog closed from a row click, a background tap
     * or any other dismissal.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        V6RxBus.postEvent(HallProvinceDialogDismissEvent())
    }

    override fun getLayoutId(): Int = R.layout.fragment_dialog_province_list
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun getMAdapter() = adapter

    private fun initView() {
        if (getProvinceViewModel().getProvinceList().isEmpty()) {
            dismissSafe()
        }
        // When location is not enabled, a synthetic entry with pid "0" is added first so it can be
        // picked like any province.
        if (!getProvinceViewModel().getLocEnable()) {
            provinces.add(
                ProvinceNumBean().apply {
                    title = "随机"
                    pid = "0"
                }
            )
        }
        provinces.addAll(
            getProvinceViewModel().getProvinceList()
        )

        // A background tap closes the dialog without posting a selection.
        binding.tvBg.singleClick {
            dismissSafe()
        }

        getMAdapter().setLayoutFactory(object : LayoutFactory {
            override fun getLayoutId(viewType: Int): Int = R.layout.listitem_hall_location_ppw
        }).setHolderBindListener(
            object : ViewHolderBindListener<RecyclerViewBindingHolder<*>> {
                override fun onBindViewHolder(
                    holder: RecyclerViewBindingHolder<*>,
                    position: Int,
                    payloads: MutableList<Any?>?
                ) {
                    val binding = holder.binding as ListitemHallLocationPpwBinding
                    val item = getMAdapter().getItem(position) as ProvinceNumBean
                    binding.tvLocationName.text = item.title ?: ""
                    // Rows whose pid equals the view model's current pid use color_ff4d78, and all
                    // others use color_222222. TextUtils.equals also counts two nulls as equal.
                    binding.tvLocationName.setTextColor(
                        ContextCompat.getColor(requireContext(),
                            if (TextUtils.equals(item.pid, getProvinceViewModel().getMLocationPid())) R.color.color_ff4d78 else R.color.color_222222
                        )
                    )
                }

            }
        ).setOnClickListener(object : ClickListener<RecyclerViewBindingHolder<*>> {
            // The clicked bean, including the synthetic pid "0" entry, is sent as is. The dismiss
            // event follows from onDestroyView.
            override fun onClick(holder: RecyclerViewBindingHolder<*>, position: Int) {
                val item = getMAdapter().getItem(position) as ProvinceNumBean

                V6RxBus.postEvent(HallProvinceSelectEvent(item))
                dismissSafe()
            }

        })

        val layoutManger = LinearLayoutManager(requireContext())
        binding.rvProvince.layoutManager = layoutManger
        binding.rvProvince.adapter = getMAdapter()

        getMAdapter().updateItems(provinces)

        // 根据已选定的pid，滚动到对应的位置
        binding.rvProvince.post {
            // Runs from the RecyclerView's message queue rather than during setup. An offset of 0
            // puts the matching row at the top of the list.
            val selected = provinces.firstOrNull {
                TextUtils.equals(getProvinceViewModel().getMLocationPid(), it.pid)
            }
            layoutManger.scrollToPositionWithOffset(provinces.indexOf(selected), 0)
        }

        // Sent once each time the view is built.
        V6StatisticProxy.sendV6StatisticsEvent(HomePageStatisticEvents.locationProvinceShowEvent())
    }

    fun getProvinceViewModel() = viewModel
}
