/*
 * Shows a paged, pull-to-refresh list of talent items for the room uid passed in the arguments,
 * and fetches each page through an activity-scoped TalentViewModel. onViewCreated reads the
 * arguments, builds the adapter for either the in-room or the out-of-room case, registers the
 * LiveData observers, then requests page 1. Results come back through talentListLiveData into
 * showTalentList, which replaces or appends to talentList, the backing list that both layout
 * factories index into. Successful add, edit, delete and refresh results, and a non-empty sort
 * key, all reload page 1. In-room rows open an edit dialog, while out-of-room rows open a shared
 * purchase confirm dialog.
 */
package cn.v6.garnetro.talent.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.TalentConfirmDialog
import cn.v6.garnetro.bean.SubLiveListBean
import cn.v6.garnetro.databinding.FragmentTalentListLayoutBinding
import cn.v6.garnetro.databinding.ItemTalentBinding
import cn.v6.garnetro.databinding.ItemTalentYiyuanBinding
import cn.v6.garnetro.databinding.ViewTalentEmptyBinding
import cn.v6.garnetro.dialogfragment.TalentOperationDialogFragment
import cn.v6.garnetro.ui.fragment.BaseTalentFragment
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.viewmodel.TalentViewModel
import com.bytedance.applog.tracker.Tracker
import com.common.base.util.bindLifecycle
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.jakewharton.rxbinding3.view.clicks
import com.lib.adapter.RecyclerViewBindingAdapter
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TalentListFragment : BaseTalentFragment<FragmentTalentListLayoutBinding>() {

    /**
     * Scoped to the host activity rather than this fragment, so anything else calling
     * ViewModelProvider(requireActivity()) gets the same instance; first access needs the fragment
     * to be attached.
     */
    override val talentViewModel: TalentViewModel by lazy {
        ViewModelProvider(requireActivity())[TalentViewModel::class.java]
    }

    /**
     * Sent with every list request, and replaced only by non-empty values from talentListSort.
     */
    private var sortKey: String = "h"

    /**
     * The layout factories read this list by position, so it must hold the same items, in the same
     * order, that updateItems was last given.
     */
    private var talentList: ArrayList<SubLiveListBean> = arrayListOf()
    /**
     * Holds the page last passed to loadTalentList. showTalentList reads it when a response
     * arrives to decide between replacing and appending.
     */
    private var page: Int = 1

    /**
     * Only one of the two adapters is ever initialised, chosen by mIsInLiveRoom; reading the other
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var talentAdapter: RecyclerViewBindingAdapter<SubLiveListBean>

    private lateinit var liveTalentAdapter: RecyclerViewBindingAdapter<SubLiveListBean>

    companion object {
        // The "isInRoom" and "uid" keys are read back in onViewCreated. A null roomUid makes
        // loadTalentList skip every request.
        fun newInstance(isInRoom: Boolean, roomUid: String?): TalentListFragment {
            val args = Bundle()
            val fragment = TalentListFragment()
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
    ): View {
        return bindingContentView(R.layout.fragment_talent_list_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRoomUid = arguments?.getString("uid")
        // A fragment built without arguments fails here on the !!. A missing key only gives false.
        mIsInLiveRoom = arguments?.getBoolean("isInRoom")!!

        // Order matters: mIsInLiveRoom must be set before initView picks the button text, and
        // initData must create the adapter before any observer can reach showTalentList.
        initView()
        initData()
        initObserver()

        loadTalentList(1)
    }

    fun initView() {
        // BOTH enables pull-down reload and pull-up load-more. showTalentList drops to
        // PULL_FROM_START after an empty page, which turns off load-more until page 1 returns
        // items again.
        binding.refreshViewTalent.mode = PullToRefreshBase.Mode.BOTH
        binding.refreshViewTalent.setOnRefreshListener(object :
            PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                loadTalentList(1)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // For example, if page 2 is showing, this requests page 3.
                page += 1
                loadTalentList(page)
            }
        })
        binding.tvAddTalent.text =
            if (mIsInLiveRoom) requireActivity().getString(R.string.talent_add_live_room) else requireActivity().getString(
                R.string.talent_add
            )
        binding.tvAddTalent.setOnClickListener {
            Tracker.onClick(it)
            // Opens the operation dialog with 1 and no item. bindTalentItem opens the same dialog
            // with 2 and the row's item.
            TalentOperationDialogFragment.newInstance(
                mIsInLiveRoom, mRoomUid, 1, null
            ).show(childFragmentManager, "TalentOperationDialogFragment")
        }
    }

    fun initData() {
        page = 1
        if (mIsInLiveRoom) {
            liveTalentAdapter = RecyclerViewBindingAdapter<SubLiveListBean>(requireContext())
            // A blank bean at position 0 is the placeholder that showTalentList inserts for an
            // empty first page, so it gets the empty layout. For example, the list
            // [SubLiveListBean()] renders one view_talent_empty row.
            liveTalentAdapter.setLayoutFactory { itemPosition ->
                if (itemPosition == 0 && TextUtils.isEmpty(talentList[itemPosition].id) && TextUtils.isEmpty(
                        talentList[itemPosition].mid
                    )
                ) {
                    R.layout.view_talent_empty
                } else {
                    R.layout.item_talent
                }
            }.setHolderBindListener { holder, itemPosition, _ ->
                if (holder.binding is ItemTalentBinding) {
                    val item = liveTalentAdapter.getItem(itemPosition)
                    bindTalentItem(holder.binding as ItemTalentBinding, item)
                } else if (holder.binding is ViewTalentEmptyBinding) {
                    (holder.binding as ViewTalentEmptyBinding).tvEmpty.text =
                        requireActivity().getString(R.string.talent_hint_empty)
                }
            }
        } else {
            talentAdapter = RecyclerViewBindingAdapter<SubLiveListBean>(requireContext())
            // Same placeholder rule as the in-room factory, with a third layout for yiYuanTalent
            // rows.
            talentAdapter.setLayoutFactory { itemPosition ->
                if (itemPosition == 0 && TextUtils.isEmpty(talentList[itemPosition].id) && TextUtils.isEmpty(
                        talentList[itemPosition].mid
                    )
                ) {
                    R.layout.view_talent_empty
                } else {
                    if (talentList[itemPosition].yiYuanTalent) {
                        R.layout.item_talent_yiyuan
                    } else {
                        R.layout.item_talent
                    }
                }
            }.setHolderBindListener { holder, itemPosition, _ ->
                if (holder.binding is ItemTalentBinding) {
                    bindTalentItemWithBuy(holder.binding as ItemTalentBinding, talentAdapter.getItem(itemPosition))
                }
                if (holder.binding is ItemTalentYiyuanBinding) {
                    bindYiyuanItem(
                        holder.binding as ItemTalentYiyuanBinding, talentAdapter.getItem(itemPosition)
                    )
                }
            }
        }

        binding.refreshViewTalent.refreshableView.layoutManager = LinearLayoutManager(requireActivity())
        binding.refreshViewTalent.refreshableView.adapter = if (mIsInLiveRoom) {
            liveTalentAdapter
        } else {
            talentAdapter
        }
    }

    fun initObserver() {
        // A response without liveBeanData is ignored entirely, so neither showTalentList nor
        // finishRefresh runs for it.
        talentViewModel.talentListLiveData.observe(viewLifecycleOwner) {
            it.liveBeanData?.let { items ->
                showTalentList(it.itemCount, items)
            }
        }

        talentViewModel.delTalentLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                loadTalentList(1)
            }
        }

        talentViewModel.editTalentLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                loadTalentList(1)
            }
        }

        talentViewModel.addTalentLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                loadTalentList(1)
            }
        }

        talentViewModel.refreshTalentListLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                loadTalentList(1)
            }
        }

        talentViewModel.chooseTalentLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showToast(it.content)
        }

        talentViewModel.observeRefreshTalentListSocketMSG()

        // A sort change always restarts from page 1, so appended pages never mix two orderings.
        talentListViewModel.talentListSort.observe(viewLifecycleOwner) {
            if (!TextUtils.isEmpty(it)) {
                sortKey = it
                loadTalentList(1)
            }
        }
    }

    fun loadTalentList(page: Int) {
        // Recorded before the request so that the response is treated as a first page or a later
        // page. The request is skipped when there is no room uid or the activity is finishing.
        this.page = page
        if (mRoomUid != null && !requireActivity().isFinishing) {
            talentViewModel.getTalentListData(page, mRoomUid!!, sortKey)
        }
    }

    /**
     * Built on first purchase click and shared by every row. Each click resets its demand listener
     * before show, so onDemand receives the choice for the item just shown.
     */
    val confirmDialog by lazy {
        TalentConfirmDialog(requireActivity())
    }

    /**
     * Worked example: page 1 with 10 items clears the list and shows 10 with mode BOTH. Page 2
     * with 5 items appends to make 15. An empty page 3 leaves all 15 and switches to
     * PULL_FROM_START.
     */
    fun showTalentList(itemCount: Int, subLiveListBeen: List<SubLiveListBean>) {
        finishRefresh()
        // The count text uses itemCount from the response, not talentList.size.
        talentListViewModel.talentNumLiveData.setValue(
            requireActivity().getString(
                R.string.talent_num, itemCount
            )
        )
        if (subLiveListBeen.isEmpty()) {
            // An empty later page leaves the current rows untouched; only an empty first page
            // swaps in the placeholder.
            if (page == 1) {
                // a single blank item makes the list show the empty view
                talentList.clear()
                talentList.add(SubLiveListBean())
                if (mIsInLiveRoom) {
                    liveTalentAdapter.updateItems(talentList)
                } else {
                    talentAdapter.updateItems(talentList)
                }
            }
            binding.refreshViewTalent.mode = PullToRefreshBase.Mode.PULL_FROM_START

        } else {
            if (page == 1) {
                binding.refreshViewTalent.mode = PullToRefreshBase.Mode.BOTH
                talentList.clear()
            }
            talentList.addAll(subLiveListBeen)
            if (mIsInLiveRoom) {
                liveTalentAdapter.updateItems(talentList)
            } else {
                talentAdapter.updateItems(talentList)
            }
        }
    }

    fun finishRefresh() {
        binding.refreshViewTalent.onRefreshComplete()
    }

    @SuppressLint("SetTextI18n")
    fun bindTalentItemWithBuy(binding: ItemTalentBinding, subLiveListBean: SubLiveListBean) {
        binding.tvBuy.visibility = View.VISIBLE
        // Text is only overwritten when the value is non-empty, so on a recycled row an empty
        // field keeps the earlier row's text.
        if (!TextUtils.isEmpty(subLiveListBean.mscName)) {
            binding.tvName.text = subLiveListBean.mscName
        }
        if (!TextUtils.isEmpty(subLiveListBean.coin6)) {
            binding.tvPrice.text = "${subLiveListBean.coin6}"
        }
        if ("1" == subLiveListBean.main) {
            binding.ivHotTag.visibility = View.VISIBLE
        } else {
            binding.ivHotTag.visibility = View.GONE
        }
        (binding.tvBuy.tag as? Disposable)?.dispose()
        binding.tvBuy.tag = binding.tvBuy.clicks().throttleFirst(1, TimeUnit.SECONDS).`as`(bindLifecycle(this))
            .subscribe {
                confirmDialog.setOnDemandClickListener {
                    talentViewModel.onDemand(it)
                }
                confirmDialog.show(subLiveListBean)
            }
    }


    @SuppressLint("SetTextI18n")
    fun bindYiyuanItem(binding: ItemTalentYiyuanBinding, subLiveListBean: SubLiveListBean) {
        // "1" hides the buy area and the remaining-days text and shows the used group; any other
        // value, including null, shows them.
        if ("1" == subLiveListBean.isUseYiYuan) {
            binding.groupUsed.visibility = View.VISIBLE
            binding.llBuy.visibility = View.GONE
            binding.tvDays.visibility = View.GONE
        } else {
            binding.groupUsed.visibility = View.GONE
            binding.llBuy.visibility = View.VISIBLE
            binding.tvDays.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(subLiveListBean.mscName)) {
            binding.tvName.text = subLiveListBean.mscName
        }
        if (!TextUtils.isEmpty(subLiveListBean.yiyuanSurplusDay)) {
            // Only set when yiyuanSurplusDay is non-empty; the day count is inserted into a fixed
            // coupon-expiry sentence.
            binding.tvDays.text = "专属优惠券 ${subLiveListBean.yiyuanSurplusDay}天 后失效"
        }
        if ("1" == subLiveListBean.main) {
            binding.ivHotTag.visibility = View.VISIBLE
        } else {
            binding.ivHotTag.visibility = View.GONE
        }

        // Assigning flags replaces every paint flag, including anti-aliasing, which is why the
        // next line turns anti-aliasing back on.
        binding.tvPriceRmb.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvPriceRmb.paint.isAntiAlias = true

        (binding.llBuy.tag as? Disposable)?.dispose()
        binding.llBuy.tag = binding.llBuy.clicks().throttleFirst(1, TimeUnit.SECONDS).`as`(bindLifecycle(this))
            .subscribe {
                confirmDialog.setOnDemandClickListener {
                    talentViewModel.onDemand(it)
                }
                confirmDialog.show(subLiveListBean)
            }
    }


    /**
     * Used only for in-room rows. It shows the edit icon instead of the buy button, and the name,
     * price and hot-tag rules match bindTalentItemWithBuy.
     */
    @SuppressLint("SetTextI18n")
    fun bindTalentItem(binding: ItemTalentBinding, subLiveListBean: SubLiveListBean) {
        binding.ivEdit.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(subLiveListBean.mscName)) {
            binding.tvName.text = subLiveListBean.mscName
        }
        if (!TextUtils.isEmpty(subLiveListBean.coin6)) {
            binding.tvPrice.text = "${subLiveListBean.coin6}"
        }
        if ("1" == subLiveListBean.main) {
            binding.ivHotTag.visibility = View.VISIBLE
        } else {
            binding.ivHotTag.visibility = View.GONE
        }
        (binding.ivEdit.tag as? Disposable)?.dispose()
        binding.ivEdit.tag = binding.ivEdit.clicks().throttleFirst(1, TimeUnit.SECONDS).`as`(bindLifecycle(this))
            .subscribe {
                // With no logged-in user, a click shows the login dialog instead of opening the
                // edit dialog.
                if (UserInfoUtils.getUserBean() == null) {
                    HandleErrorUtils.showLoginDialog()
                } else {
                    TalentOperationDialogFragment.newInstance(
                        mIsInLiveRoom, mRoomUid, 2, subLiveListBean
                    ).show(childFragmentManager, "TalentOperationDialogFragment")
                }
            }
    }

}
