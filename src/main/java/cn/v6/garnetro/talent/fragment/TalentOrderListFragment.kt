/*
 * Shows a paged list of talent orders for one room uid: inside a live room each row gets agree and
 * refuse buttons, and outside it each row only shows a status label. onViewCreated reads the
 * arguments, builds one of two adapters, subscribes to the view model's LiveData and requests page
 * 1. Loaded pages arrive in renderOrders, which resets or appends to orderList, inserts an empty
 * placeholder, switches the pull mode and posts the pending-order count on the bus. loadPage
 * writes currentPage before each request, and renderOrders reads it to decide whether to reset or
 * append. A successful agree or refuse reloads page 1.
 */
package cn.v6.garnetro.talent.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.garnetro.R
import cn.v6.garnetro.bean.SubLiveListBean
import cn.v6.garnetro.databinding.FragmentTalentOrderListLayoutBinding
import cn.v6.garnetro.databinding.ItemTalentOrderedBinding
import cn.v6.garnetro.talent.bean.TalentOperationBean
import cn.v6.garnetro.talent.event.HandleOrderCountEvent
import cn.v6.garnetro.ui.fragment.BaseTalentFragment
import cn.v6.garnetro.v6library.utils.DateUtil

import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.jakewharton.rxbinding3.view.clicks
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class TalentOrderListFragment : BaseTalentFragment<FragmentTalentOrderListLayoutBinding>() {
    companion object {
        /**
         * The "isInRoom" and "uid" keys are read back in onViewCreated; a null uid means loadPage
         * never sends a request.
         */
        fun newInstance(isInRoom: Boolean, roomUid: String?): TalentOrderListFragment {
            val fragment = TalentOrderListFragment()
            val bundle = Bundle()
            bundle.putBoolean("isInRoom", isInRoom)
            bundle.putString("uid", roomUid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only one of the two adapters is initialised, chosen by mIsInLiveRoom in initData, so
     * touching the other one throws UninitializedPropertyAccessException.
     */
    private lateinit var orderedAdapter: RecyclerViewBindingAdapter<SubLiveListBean>
    private lateinit var liveOrderedAdapter: RecyclerViewBindingAdapter<SubLiveListBean>

    // 页码
    private var currentPage = 0

    // 数据源，包括"无数据"这类的占位数据
    private var orderList = ArrayList<SubLiveListBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindingContentView(R.layout.fragment_talent_order_list_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoomUid = arguments?.getString("uid")
        // Throws if the fragment was created without an arguments bundle, for example not through
        // newInstance.
        mIsInLiveRoom = arguments?.getBoolean("isInRoom")!!
        // The adapters must exist before any LiveData result reaches renderOrders, so initData
        // runs before initObserver, and the first request comes last.
        initView()
        initData()
        initObserver()
        loadPage(1)
    }

    fun initObserver() {
        talentViewModel.orderListLiveData.observe(viewLifecycleOwner) {
            onOrderListLoaded(it)
        }
        talentViewModel.refreshTalentOrderListLiveData.observe(viewLifecycleOwner) {
            onOperationResult(it)
        }
        talentViewModel.observeRefreshTalentOrderListSocketMSG()
    }

    fun initView() {
        // BOTH allows pull-down reload and pull-up paging; renderOrders narrows this to
        // PULL_FROM_START after an empty page and restores BOTH on a non-empty first page.
        binding.refreshViewOrdered.mode = PullToRefreshBase.Mode.BOTH
        binding.refreshViewOrdered.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                loadPage(1)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // Pre-increment requests the next page and stores it, for example currentPage 1
                // becomes 2 and page 2 is requested.
                loadPage(++currentPage)
            }
        })
    }

    fun initData() {
        currentPage = 1
        /**
         * 直播间内可同意或拒绝，直播间外只展示状态
         */
        if (mIsInLiveRoom) {
            liveOrderedAdapter = RecyclerViewBindingAdapter(requireContext())
            liveOrderedAdapter.setLayoutFactory(object : LayoutFactory {
                override fun getLayoutId(position: Int): Int {
                    // Reads orderList rather than the adapter's items, so both must hold the same
                    // list; a first entry with empty id and mid is the placeholder added by
                    // renderOrders.
                    return if (position == 0 && TextUtils.isEmpty(orderList[position].id) && TextUtils.isEmpty(orderList[position].mid)) {
                        R.layout.view_talent_empty
                    } else R.layout.item_talent_ordered
                }
            }).setHolderBindListener(object : ViewHolderBindListener<RecyclerViewBindingHolder<out ViewDataBinding>> {
                override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int, payloads: MutableList<Any>?) {
                    // The placeholder row uses the empty layout, whose binding is not an
                    // ItemTalentOrderedBinding, so it gets no data bound.
                    if (holder.binding is ItemTalentOrderedBinding) {
                        val item = liveOrderedAdapter.getItem(position) as SubLiveListBean
                        val binding = holder.binding as ItemTalentOrderedBinding
                        bindActionItem(binding, item)
                    }
                }
            })
        } else {
            orderedAdapter = RecyclerViewBindingAdapter(requireContext())
            orderedAdapter.setLayoutFactory(object : LayoutFactory {
                override fun getLayoutId(position: Int): Int {
                    return if (position == 0 && TextUtils.isEmpty(orderList[position].id) && TextUtils.isEmpty(orderList[position].mid)) {
                        R.layout.view_talent_empty
                    } else R.layout.item_talent_ordered
                }
            }).setHolderBindListener(object : ViewHolderBindListener<RecyclerViewBindingHolder<out ViewDataBinding>> {
                override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int, payloads: MutableList<Any>?) {
                    if (holder.binding is ItemTalentOrderedBinding) {
                        val item = orderedAdapter.getItem(position) as SubLiveListBean
                        val binding = holder.binding as ItemTalentOrderedBinding
                        bindStatusItem(binding, item)
                    }
                }
            })

        }
        // The pull-to-refresh view wraps a RecyclerView, and the list is configured through it.
        val recyclerView = binding.refreshViewOrdered.refreshableView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = if (mIsInLiveRoom) {
            liveOrderedAdapter
        } else {
            orderedAdapter
        }
    }

    private fun loadPage(page: Int) {
        currentPage = page
        // When uid is null or the activity is finishing, nothing is requested, but currentPage has
        // still been updated.
        if (mRoomUid != null && !requireActivity().isFinishing) {
            talentViewModel.getTalentCalledList(page, mRoomUid!!)
        }
    }

    /**
     * Parses the status string: 0 is queued (white text, filled background), 1 is agreed, and 2 is
     * refused, dimmed to 0.3 alpha. Null, non-numeric or other values match no branch and leave
     * tvStatus and alpha unchanged.
     */
    private fun bindStatusItem(binding: ItemTalentOrderedBinding, subLiveListBean: SubLiveListBean) {
        // Outside the room the agree/refuse group is never shown.
        binding.groupAgreeOrRefuse.visibility = View.GONE
        setBasicBindingData(binding, subLiveListBean)
        when (subLiveListBean.status?.toIntOrNull()) {
            0 -> {
                binding.tvStatus.apply {
                    text = "排队中"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    setBackgroundResource(R.drawable.bg_talent_agree)
                }
                binding.root.alpha = 1f
            }
            1 -> {
                binding.tvStatus.apply {
                    text = "已同意"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white_30))
                    setBackgroundResource(R.drawable.bg_talent_agree_stroke)
                }
                binding.root.alpha = 1f
            }
            2 -> {
                binding.tvStatus.apply {
                    text = "已拒绝"
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white_30))
                    setBackgroundResource(R.drawable.bg_talent_agree_stroke)
                }
                binding.root.alpha = .3f
            }
        }
    }

    /**
     * Rows are recycled, so each branch sets the visibility of both the button group and the
     * label. Status 0 shows only the buttons, 1 or 2 show only a label, and anything else hides
     * everything.
     */
    private fun bindActionItem(binding: ItemTalentOrderedBinding,
                               subLiveListBean: SubLiveListBean) {
        setBasicBindingData(binding, subLiveListBean)
        when (subLiveListBean.status?.toIntOrNull()) {
            0 -> {
                binding.tvStatus.visibility = View.GONE
                binding.groupAgreeOrRefuse.visibility = View.VISIBLE
                binding.root.alpha = 1f
            }
            1 -> {
                binding.groupAgreeOrRefuse.visibility = View.GONE
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = "已同意"
                binding.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_30))
                binding.tvStatus.setBackgroundResource(R.drawable.bg_talent_agree_stroke)
                binding.root.alpha = 1f
            }
            2 -> {
                binding.groupAgreeOrRefuse.visibility = View.GONE
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = "已拒绝"
                binding.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_30))
                binding.tvStatus.setBackgroundResource(R.drawable.bg_talent_agree_stroke)
                binding.root.alpha = .3f
            }
            else -> {
                binding.groupAgreeOrRefuse.visibility = View.GONE
                binding.tvAgree.visibility = View.GONE
                binding.tvRefuse.visibility = View.GONE
                binding.tvStatus.visibility = View.GONE
                binding.root.alpha = 1f
            }
        }
        binding.apply {
            (tvAgree.tag as? Disposable)?.dispose()
            // The previous subscription kept in the view's tag is disposed first, so a recycled
            // row no longer acts on its old bean. throttleFirst drops repeat taps within one
            // second, and bindLifecycle ties the subscription to the lifecycle.
            tvAgree.tag = tvAgree.clicks().throttleFirst(1, TimeUnit.SECONDS).`as`(bindLifecycle())
                    .subscribe {
                        onAgreeClicked(subLiveListBean, it)
                    }
            (tvRefuse.tag as? Disposable)?.dispose()
            tvRefuse.tag = tvRefuse.clicks().throttleFirst(1, TimeUnit.SECONDS).`as`(bindLifecycle())
                    .subscribe {
                        onRefuseClicked(subLiveListBean, it)
                    }
        }
    }

    /**
     * Each text field is set only when its value is present, so an empty value leaves a recycled
     * row's old text. The time is set only when songTime parses to a non-zero Long, so "abc"
     * becomes 0 and is skipped. The avatar is set every time.
     */
    @SuppressLint("SetTextI18n")
    fun setBasicBindingData(binding: ItemTalentOrderedBinding, subLiveListBean: SubLiveListBean) {
        /**
         * 领域
         */
        if (!TextUtils.isEmpty(subLiveListBean.mscName)) {
            binding.tvName.text = subLiveListBean.mscName
        }
        /**
         * 下单人
         */
        if (!TextUtils.isEmpty(subLiveListBean.salias)) {
            binding.tvOrderUser.text = subLiveListBean.salias
        }
        /**
         * 下单时间
         */
        if ((subLiveListBean.songTime?.toLongOrNull() ?: 0L) != 0L) {
            val dateDetailForFigure = DateUtil.getDateDetailForFigure(subLiveListBean.songTime)
            binding.tvOrderTime.text = dateDetailForFigure
        }
        /**
         * 相应的价钱
         */
        if (!TextUtils.isEmpty(subLiveListBean.coin6)) {
            binding.tvPrice.text = subLiveListBean.coin6 + ""
        }
        /**
         * 订单人头像
         */
        binding.ivAvatar.setImageURI(subLiveListBean.spicuser)

    }

    private fun onAgreeClicked(subLiveListBean: SubLiveListBean, unit: Unit) {
        // "1" means agree and "0" means refuse; the outcome comes back through
        // refreshTalentOrderListLiveData into onOperationResult.
        talentViewModel.agreeOrRefuseTalent(subLiveListBean.id, "1")
    }

    private fun onRefuseClicked(subLiveListBean: SubLiveListBean, unit: Unit) {
        talentViewModel.agreeOrRefuseTalent(subLiveListBean.id, "0")
    }

    private fun onOperationResult(bean: TalentOperationBean) {
        if (bean.isSuccess) {
            // A successful operation reloads from page 1, which replaces the list and recounts the
            // pending orders.
            loadPage(1)
        }
    }

    /**
     * For an empty page 1, orderList becomes one placeholder and 0 is posted; an empty later page
     * leaves the list as it is and posts nothing. Either empty case disables pull-up. A non-empty
     * page 1 replaces the list, and a later page appends to it.
     */
    private fun renderOrders(subLiveListBeen: List<SubLiveListBean>) {
        // The refresh indicator is stopped for every result, empty or not.
        completeRefresh()
        if (subLiveListBeen.isEmpty()) {
            if (currentPage == 1) {
                // 添加"无数据"占位
                orderList.clear()
                // getLayoutId recognises this entry as the placeholder only when its id and mid
                // are empty.
                orderList.add(SubLiveListBean())
                if (mIsInLiveRoom)
                    liveOrderedAdapter.updateItems(orderList)
                else orderedAdapter.updateItems(orderList)
                V6RxBus.postEvent(HandleOrderCountEvent(0))
            }
            // Pull-up paging stays off until a non-empty first page sets BOTH again.
            binding.refreshViewOrdered.mode = PullToRefreshBase.Mode.PULL_FROM_START

        } else {
            // 刷新
            if (currentPage == 1) {
                // 设置双向刷新
                binding.refreshViewOrdered.mode = PullToRefreshBase.Mode.BOTH
                // Page 1 replaces the list, which also removes any placeholder.
                orderList.clear()
            }
            orderList.addAll(subLiveListBeen)
            if (mIsInLiveRoom)
                liveOrderedAdapter.updateItems(orderList)
            else orderedAdapter.updateItems(orderList)
            /*
            * 更新待同意数量
            * */
            var status = 0
            // Counts across the whole accumulated list, not just this page: 3 pending on page 1
            // plus 2 on page 2 posts 5. The comparison is with the string "0".
            orderList.forEach {
                if (it.status == "0") {
                    status++
                }
            }
            // The count is posted when a page brings data, and as 0 when the first page is empty.
            V6RxBus.postEvent(HandleOrderCountEvent(status))
        }
    }

    private fun completeRefresh() {
        binding.refreshViewOrdered.onRefreshComplete()
    }

    private fun onOrderListLoaded(it: List<SubLiveListBean>) {
        renderOrders(it)
    }
}
