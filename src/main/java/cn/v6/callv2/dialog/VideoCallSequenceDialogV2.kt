/*
 * Shows a dialog listing connection-queue entries and recent invitees in a RecyclerView with
 * sticky headers, grouped by entry type. MaiXuListViewModel drives it: its callSequenceList
 * LiveData rebuilds the rows and toggles the empty view, and headViewState sets the top status
 * bar. Row buttons and the dialog's own buttons send actions back to that ViewModel. The three row
 * buttons share one timestamp, so together they ignore taps that come within 300 ms of the last
 * accepted tap. Callers open the dialog with showCallSequenceDialog, which asks the ViewModel for
 * the recent-invite list before showing.
 */
package cn.v6.callv2.dialog

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.callv2.R
import cn.v6.callv2.bean.V6ConnectInfo
import cn.v6.callv2.bean.V6ConnectSeatUserInfo
import cn.v6.callv2.viewmodel.MaiXuListViewModel
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.event.ToUserInfoDialogEvent
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.bytedance.applog.tracker.Tracker
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import com.lib.adapter.clickListener
import com.lib.adapter.holderBindListener
import com.lib.adapter.match
import com.lib.adapter.extension.decoration.LinearDividerItemDecoration
import com.lib.adapter.extension.stickyHeader.StickyRecyclerViewAdapter
import com.lib.adapter.extension.stickyHeader.headerHolderBindListener
import com.lib.adapter.extension.stickyHeader.matchHeader
import com.lib.adapter.extension.stickyHeader.stickyAttach
import com.lib.adapter.holder.RecyclerViewHolder
import com.v6.room.dialog.RoomCommonStyleDialog
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * Description:视频聊天排序dialog
 */
class VideoCallSequenceDialogV2(val mActivity: BaseFragmentActivity, lifecycleOwner: LifecycleOwner, val viewModelStoreOwner: ViewModelStoreOwner) : RoomCommonStyleDialog(mActivity, R.style.Transparent_OutClose_NoTitle, lifecycleOwner), View.OnClickListener{

    /**
     * TYPE_LIAN_MAI and TYPE_INVITATION_RECORD are compared against each entry's type and
     * stickyId. TYPE_LIAN_MAI is also the value posted to onClickApplyCall.
     */
    companion object{
        //连麦列表
        const val TYPE_LIAN_MAI = 0
        //邀请记录
        const val TYPE_INVITATION_RECORD = 1
    }

    var closeView: TextView? = null
    var callStatusLayout: View? = null
    /**
     * Read only while binding rows that are not TYPE_LIAN_MAI, so a change shows up when those
     * rows are next bound.
     */
    var  liveRoomState:Boolean = false
    /**
     * These lateinit fields are assigned during init, and reading one before its assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLvCallSequence:RecyclerView
    private lateinit var emptyLayout: View
    private lateinit var maixuSeizeSeat: View
    private lateinit var mAdapter: StickyRecyclerViewAdapter<V6ConnectInfo>
    private lateinit var mMaiXuListViewModel:MaiXuListViewModel
    private lateinit var mRoomBusinessViewModel: RoomBusinessViewModel
    /**
     * Cleared and refilled on every list emission, and read by updateEmptyView to decide between
     * the list and the empty layout.
     */
    private val connectInfoList = ArrayList<V6ConnectInfo>()
    private var applyCallAnchorView: TextView? = null
    private var applyCallView: TextView? = null
    private var dividerBottomView: ImageView? = null
    /**
     * Starts at construction time, so row-button taps within the first 300 ms after the dialog is
     * built are ignored too.
     */
    private var lastClickTime:Long = System.currentTimeMillis()

    /**
     * Order matters: views must be found before the RecyclerView and listeners use them. The
     * adapter must exist before observers are registered, because LiveData can deliver a value at
     * once and updateList uses mAdapter.
     */
    init {
        setContentView(R.layout.connect_dialog_video_call_sequence_v2)
        setLayout()
        initView()
        initRecyclerView()
        initViewModel()
        initListener()
    }

    fun initListener(){
        closeView?.setOnClickListener(this)
        applyCallAnchorView?.setOnClickListener(this)
        applyCallView?.setOnClickListener(this)
    }

    fun initView() {
        mLvCallSequence = findViewById(R.id.lv_call_sequence)
        callStatusLayout = findViewById(R.id.rl_call_status_layout)
        closeView = findViewById(R.id.tv_call_close)
        emptyLayout = findViewById(R.id.empty_layout)
        maixuSeizeSeat = findViewById(R.id.maixu_seize_seat)
        applyCallAnchorView = findViewById(R.id.tv_apply_call_anchor)
        applyCallView = findViewById(R.id.tv_apply_call)
        dividerBottomView = findViewById(R.id.view_divider_bottom)
    }

    fun initViewModel() {
        // The ViewModels and observers are set up only when mLifecycleOwner.get() returns
        // non-null. Otherwise both lateinit ViewModel fields stay unassigned.
        mLifecycleOwner.get()?.also {
            // RoomBusinessViewModel is scoped to the activity, while MaiXuListViewModel is scoped
            // to the given store owner, so it is shared with anything else using that owner.
            mRoomBusinessViewModel = ViewModelProvider(mActivity).get(RoomBusinessViewModel::class.java)
            mMaiXuListViewModel = ViewModelProvider(viewModelStoreOwner).get(MaiXuListViewModel::class.java)
            mMaiXuListViewModel.callSequenceList.observe(it){connectBeans->
                updateList(connectBeans)
                // Must run after updateList, because it checks connectInfoList, which updateList
                // has just rebuilt.
                updateEmptyView()
            }
            mMaiXuListViewModel.headViewState.observe(it){isConnectBean ->
                updateConnectText(isConnectBean)
            }
            LogUtils.d("Call--initObserver", viewModelStoreOwner.toString())
            LogUtils.d("Call--initObserver", it.toString())
        }
    }

    private fun updateConnectText(isConnectBean: String?) {
        // "0" selects the first label, and any other non-empty value selects the second; a null or
        // empty value hides the whole status layout.
        closeView?.text = if ("0" == isConnectBean) "取消当前排麦" else "结束当前连麦"
        callStatusLayout?.isVisible = isConnectBean.isNullOrEmpty().not()
    }

    override fun onClick(v: View) {
        Tracker.onClick(v)
        when(v.id){
            R.id.tv_call_close -> {
                // Ends the connection for the logged-in user's own uid, not for a row's user.
                mMaiXuListViewModel.endLianMai(UserInfoUtils.getLoginUID())
                hideDialog()
            }
            R.id.tv_apply_call_anchor, R.id.tv_apply_call ->{
                // The tracking call receives true only for the anchor variant of the apply button.
                StatiscProxy.setEventTrackOfLMInviteModule(v.id == R.id.tv_apply_call_anchor)
                hideDialog()
                // Setting this LiveData value notifies observers elsewhere; the dialog only hides
                // itself.
                mMaiXuListViewModel.onClickApplyCall.value = TYPE_LIAN_MAI
            }
            else ->{
                hideDialog()
                mMaiXuListViewModel.onClickApplyCall.value = TYPE_LIAN_MAI
            }
        }
    }

    override fun onRoomTypeChange() {
        super.onRoomTypeChange()
        // Dismisses only if the dialog is showing and its activity is not finishing.
        if(!mActivity.isFinishing && isShowing){
            dismiss()
        }
    }

    private fun initRecyclerView() {
        mLvCallSequence.layoutManager = LinearLayoutManager(context)
        val divider = LinearDividerItemDecoration(context, RecyclerView.VERTICAL)
        divider.setDivider(context.resources.getDrawable(R.drawable.connect_horizontal_divider_1px))
        mLvCallSequence.addItemDecoration(divider)
        // Rows and headers both bind V6ConnectInfo. The adapter groups rows by stickyId, and each
        // header shows the letter of the item at its position.
        mAdapter = StickyRecyclerViewAdapter<V6ConnectInfo>(context)
                .match(V6ConnectInfo::class, R.layout.connect_item_video_call_sequence_v2)
                .matchHeader(V6ConnectInfo::class, R.layout.connect_item_sticky_recycler_view_header)
                .holderBindListener { holder, position -> bindItemView(position, holder) }
                .headerHolderBindListener { holder, position ->
            val sticky = mAdapter.getItem<V6ConnectInfo>(position)
            holder.getView<TextView>(R.id.sticky_name).text = sticky.letter
        }.clickListener { _, position ->
            val v6ConnectSticky = mAdapter.getItem<V6ConnectInfo>(position)
            // A row tap posts a user-info event only when the entry has a non-null uid.
            v6ConnectSticky.itemBean.uid?.also {
                V6RxBus.postEvent(ToUserInfoDialogEvent(it))
            }
        }.stickyAttach(mLvCallSequence)
    }

    private fun updateList(connectBeanV2: MutableList<V6ConnectSeatUserInfo>?) {
        connectInfoList.clear()
        // The queue count is the total minus the size of latelyInviteList, not a count of entries
        // by type. Example: 5 entries with 2 recent invites give 3, so queue rows get the header
        // "麦序:(3)". If latelyInviteList has no value, every entry counts.
        val typeInviteList:Int = mMaiXuListViewModel.latelyInviteList.value?.size?:0
        val typeLianMaiList:Int = (connectBeanV2?.size ?: 0) - typeInviteList
        connectBeanV2?.forEach {
            val connectSticky = V6ConnectInfo(it)
            if(it.type == TYPE_INVITATION_RECORD){
                connectSticky.letter = "最近邀请"
            }else{
                connectSticky.letter = "麦序:(${typeLianMaiList})"
            }
            // Using the type as stickyId puts rows of the same type under the same header and lets
            // bindItemView choose their layout.
            connectSticky.stickyId = it.type.toLong()
            connectInfoList.add(connectSticky)
        }
        // The seize-seat view shows when the count is zero or less, for example 2 entries with 2
        // invites.
        maixuSeizeSeat.isVisible = typeLianMaiList <= 0
        mAdapter.updateItems(connectInfoList)
    }

    fun setLayout() {
        // Skips styling when the dialog has no window.
        if (window == null) {
            return
        }
        window!!.setBackgroundDrawableResource(R.drawable.connect_shape_bg_white_corners_top_10dp)
    }

    /**
     * An empty hook that hideDialog calls just before dismissing.
     */
    fun onPause() {

    }

    fun showCallSequenceDialog() {
        // An already-open dialog returns early, so the invite list is requested only when the
        // dialog is newly opened.
        if (isShowing) {
            return
        }
        mMaiXuListViewModel.connectLatelyInviteList()
        show()
    }

    fun dismissCallSequenceDialog() {
        hideDialog()
    }

    private fun hideDialog() {
        // Does nothing when the dialog is not showing, so repeated close paths are harmless.
        if (isShowing) {
            onPause()
            dismiss()
        }
    }

    private fun bindItemView(position: Int, holder: RecyclerViewHolder) {
        val v6ConnectStick = mAdapter.getItem<V6ConnectInfo>(position)
        val item: V6ConnectSeatUserInfo = v6ConnectStick.itemBean
        val headView = holder.getView<V6ImageView>(R.id.iv_head)
        val userNameView = holder.getView<TextView>(R.id.user_name)
        val userIdView = holder.getView<TextView>(R.id.user_id)
        val lianMaiStateView = holder.getView<TextView>(R.id.lianmai_state)
        val lianMaiIconView = holder.getView<V6ImageView>(R.id.lianmai_icon)
        val closeLianMaiView = holder.getView<TextView>(R.id.close_lian_mai)
        val holdLianMaiView = holder.getView<TextView>(R.id.holde_lian_mai)
        val invitationLayoutView = holder.getView<TextView>(R.id.invitation_layout)
        val lianMaiStateLayout = holder.getView<LinearLayout>(R.id.lianmai_state_layout)
        val maiXuLayout = holder.getView<LinearLayout>(R.id.maixu_layout)
        // TYPE_LIAN_MAI rows show the queue and state layouts. Any other stickyId shows only the
        // invitation button, and only when liveRoomState is true.
        when(v6ConnectStick.stickyId){
            TYPE_LIAN_MAI.toLong() -> {
                invitationLayoutView.isVisible = false
                maiXuLayout.isVisible = true
                lianMaiStateLayout.isVisible = true
            }
            else -> {
                invitationLayoutView.isVisible = liveRoomState
                maiXuLayout.isVisible = false
                lianMaiStateLayout.isVisible = false
            }
        }
        userNameView.text = item.alias
        headView.setImageURI(item.picuser)
        userIdView.text = "(" + item.rid + ")"
        // Only flags "0", "1" and "-1" set the state text and icon, so other flags keep whatever
        // the holder last showed.
        when (item.flag) {
            "0" -> {
                lianMaiStateView.text = "等待抱麦"
                lianMaiIconView.setActualImageResource(R.drawable.connect_lianmaiwait)
            }
            "1" -> {
                lianMaiStateView.text = "连麦中..."
                lianMaiIconView.setActualImageResource(R.drawable.connect_lianmaiing)
            }
            "-1" -> {
                lianMaiStateView.text = "正在链接"
                lianMaiIconView.setActualImageResource(R.drawable.connect_lianmaistart)
            }
        }
        val isAdmin = isCurrentRoomAdmin(item.fuid)
        // For flag "0", the close button is hidden and the hold button shows only for admins. For
        // other flags, hold is hidden and close shows for admins or flag "-1". For example, flag
        // "1" for a non-admin hides both.
        if ("0" == item.flag) {
            closeLianMaiView.visibility = View.GONE
            holdLianMaiView.visibility = if (isAdmin) View.VISIBLE else View.GONE
        } else {
            holdLianMaiView.visibility = View.GONE
            if (isAdmin || "-1" == item.flag) {
                closeLianMaiView.visibility = View.VISIBLE
            } else {
                closeLianMaiView.visibility = View.GONE
            }
        }
        // Listeners are reassigned on every bind so they capture the item now shown in this
        // recycled holder.
        holdLianMaiView.setOnClickListener {
            Tracker.onClick(it)
            val currentClickTime = System.currentTimeMillis()
            // Uses the shared lastClickTime, so a tap on any row button within 300 ms of the last
            // accepted tap on any of them is dropped.
            if(currentClickTime - lastClickTime > 300){
                lastClickTime = currentClickTime
                LogUtils.e("connect", "点击了抱麦按钮")
                mMaiXuListViewModel.connectOwnerAgreeLianMai(item.uid)
            }
        }
        invitationLayoutView.setOnClickListener {
            Tracker.onClick(it)
            val currentClickTime = System.currentTimeMillis()
            if(currentClickTime - lastClickTime > 300){
                lastClickTime = currentClickTime
                LogUtils.e("connect", "点击了邀请按钮")
                mMaiXuListViewModel.getCallUserInfo(item.rid)
            }
        }
        closeLianMaiView.setOnClickListener {
            Tracker.onClick(it)
            val currentClickTime = System.currentTimeMillis()
            if(currentClickTime - lastClickTime > 300){
                lastClickTime = currentClickTime
                LogUtils.e("connect", "点击了结束连麦按钮")
                // Only flags "1" and "-1" trigger an action; any other flag records the tap and
                // does nothing else.
                if ("1" == item.flag) {
                    //连麦中，调用断开连麦
                    mMaiXuListViewModel.endLianMai(item.uid)
                } else if ("-1" == item.flag) {
                    //连接中，调用取消邀请连麦
                    mMaiXuListViewModel.cancelInvitationLianMai(item)
                }
            }
        }
    }
    //房间管理员判断逻辑
    private fun isCurrentRoomAdmin(fuid: String?): Boolean {
        // Returns true only when fuid equals the current room id from wrapRoomInfo and the
        // logged-in user's utype is 5 or 9; a null fuid gives false.
        if (fuid != null) {
            //获取当前登录人 utype
            val utype: Int = mRoomBusinessViewModel.authKey.utype
            val wrapRoomInfo = mRoomBusinessViewModel.wrapRoomInfo.value
            var roomId = ""
            if (wrapRoomInfo?.roominfoBean?.id != null) {
                roomId = wrapRoomInfo.roominfoBean.id
            }
            if (roomId == fuid && (utype == 5 || utype == 9)) {
                return true
            }
        }
        return false
    }

    private fun updateEmptyView() {
        // Shows the list when at least one row was built, otherwise swaps in the empty layout.
        if (connectInfoList.size > 0) {
            mLvCallSequence.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        } else {
            mLvCallSequence.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    fun setApplyCallVisibility(isLiveRoom:Boolean,visibility:Int){
        // isLiveRoom picks which of the two apply buttons changes, while the bottom divider always
        // takes the same visibility.
        if(isLiveRoom){
            applyCallAnchorView?.visibility = visibility
        }else{
            applyCallView?.visibility = visibility
        }
        dividerBottomView?.visibility = visibility
    }

}
