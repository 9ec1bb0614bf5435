/*
 * Shows the current room's voice-connection queue and lets the viewer ask to join it. The init
 * block sets up the views and then the adapter. It then reads the room id and subscribes to
 * VoiceConnectViewModel.connect865Data. Each value it emits goes through updateSequenceList. That
 * method keeps only entries whose flag is "0", rebuilds sequenceItems, and refreshes the count
 * label, the empty view and the adapter. Tapping apply checks the record permission and asks for
 * confirmation. It then sends the request through the shared view model and closes the dialog.
 */
package cn.v6.callv2.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.callv2.R
import cn.v6.callv2.bean.V6ConnectVoiceInfo
import cn.v6.callv2.bean.V6VoiceConnectInfo
import cn.v6.callv2.viewmodel.VoiceConnectViewModel
import cn.v6.garnetro.v6library.event.ToUserInfoDialogEvent
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewAdapter
import com.lib.adapter.attach
import com.lib.adapter.clickListener
import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.holderBindListener
import com.lib.adapter.match
import com.v6.room.dialog.RoomCommonStyleDialog
import com.v6.room.viewmodel.RoomBusinessViewModel

class VoiceCallSequenceDialog(val mActivity: FragmentActivity) : RoomCommonStyleDialog(mActivity, R.style.Transparent_Voice_Bg_NoTitle), View.OnClickListener {

    private var closeView: TextView? = null
    /**
     * Read by updateEmptyState, so initView must run before any queue data arrives.
     */
    private lateinit var emptyLayout: View
    private var callStatusLayout: View? = null
    private lateinit var maixuSeizeSeat: TextView
    private lateinit var callSequenceList: RecyclerView
    private var applyCallView: TextView? = null

    /**
     * Assigned in initAdapter. The bind and click lambdas read it later, which works because they
     * only run after attach.
     */
    private lateinit var sequenceAdapter: RecyclerViewAdapter<V6VoiceConnectInfo>

    private lateinit var roomViewModel: RoomBusinessViewModel
    private lateinit var voiceConnectViewModel: VoiceConnectViewModel
    private var roomId: String? = null

    // 麦序列表
    private val sequenceItems: ArrayList<V6VoiceConnectInfo> = ArrayList()

    // <editor-fold defaultstate="collapsed" desc="对外暴露的函数">

    /**
     * 展示麦序信息
     */
    fun showCallSequenceDialog() {
        // Calling this again while the dialog is already visible does nothing.
        if (isShowing) {
            return
        }

        show()
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="内部辅助函数">
    init {
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.dialog_voice_call_sequence)

        setLayout()
        initView()
        // Must come before initViewModel, because that step can call updateSequenceList at once,
        // and that method uses sequenceAdapter.
        initAdapter()
        initViewModel()
        initListener()
    }
    /**
     * Built on first use, when the confirmation prompt is shown. It takes the lifecycle owner that
     * exists at that moment.
     */
    private val dialogUtils by lazy {
        DialogUtils(context, mLifecycleOwner.get())
    }

    companion object {

        /**
         * 对话框的高度
         */
        const val DIALOG_HEIGHT = 320f
    }

    override fun getDialogHeight(): Int {
        // Converts the 320dp constant to pixels for the current screen density.
        return DensityUtil.dip2px(DIALOG_HEIGHT)
    }

    fun initListener() {
        closeView?.setOnClickListener(this)
        applyCallView?.setOnClickListener(this)
    }

    fun initView() {
        callSequenceList = findViewById(R.id.lv_call_sequence)
        callStatusLayout = findViewById(R.id.rl_call_status_layout)
        closeView = findViewById(R.id.tv_call_close)
        emptyLayout = findViewById(R.id.empty_layout)
        maixuSeizeSeat = findViewById(R.id.maixu_seize_seat)
        applyCallView = findViewById(R.id.tv_apply_call)
    }

    fun initViewModel() {
        // If the lifecycle owner reference is empty, nothing is fetched or observed in this block.
        mLifecycleOwner.get()?.let {
            // Both view models are scoped to the activity, so this dialog shares their state with
            // anything else that uses the same activity.
            roomViewModel = ViewModelProvider(mActivity).get(RoomBusinessViewModel::class.java)
            voiceConnectViewModel = ViewModelProvider(mActivity).get(VoiceConnectViewModel::class.java)
            roomId = roomViewModel.wrapRoomInfo.value?.roominfoBean?.id

            // The room id is the key into voiceList. Without it, no observer is added and the list
            // keeps its layout defaults.
            if (roomId != null) {
                // The observer follows the owner's lifecycle. A null bean, or a missing entry for
                // the room, passes null, and that clears the list.
                voiceConnectViewModel.connect865Data.observe(it, Observer { bean ->
                    updateSequenceList(bean?.voiceList?.get(roomId))
                })

                // 初始化状态
                voiceConnectViewModel.connect865Data.value?.let { data ->
                    updateSequenceList(data.voiceList?.get(roomId))
                }
            }
        }
    }

    private fun initAdapter() {
        // RecyclerView 初始化
        callSequenceList.layoutManager = LinearLayoutManager(context)
        val adapter = RecyclerViewAdapter<V6VoiceConnectInfo>(context)
            .match(V6VoiceConnectInfo::class, R.layout.item_voice_call_sequence)
            .holderBindListener{ holder, position ->
                bindItemView(position, holder as RecyclerViewHolder)
            }
            .clickListener({ _, index ->
                val item = sequenceAdapter.getItem(index) as V6VoiceConnectInfo
                // Items without a uid post no event.
                item.itemBean.uid?.let {
                    V6RxBus.postEvent(ToUserInfoDialogEvent(it))
                }

            })
        // attach returns the adapter, which is cast back so later calls keep the item type.
        sequenceAdapter = adapter.attach(callSequenceList) as RecyclerViewAdapter<V6VoiceConnectInfo>
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_apply_call -> requestCallPermission()
            R.id.tv_call_close -> dismiss()
        }
    }

    /**
     * 请求通话权限
     */
    private fun requestCallPermission() {
        // Denial and the negative button are ignored, so the dialog simply stays open.
        PermissionManager.checkRecordPermission(mActivity, object : PermissionManager.PermissionListener {
            override fun onGranted() {
                // 弹出对话框，确认申请连线
                dialogUtils.createVoiceConnDiaglog(
                    "确认申请与主播音频连线？",
                    object : DialogUtils.DialogListener {
                        override fun positive(id: Int) {
                            voiceConnectViewModel.sendVoiceConnect()

                            // 直接退出对话框
                            dismiss()
                        }

                        override fun negative(id: Int) {}
                    }).show()
            }

            override fun onDenied() {}
        })
    }

    override fun onRoomTypeChange() {
        super.onRoomTypeChange()
        // Only dismisses while the activity is alive and the dialog is shown.
        if (!mActivity.isFinishing && isShowing) {
            this.dismiss()
        }
    }

    private fun bindItemView(position: Int, holder: RecyclerViewHolder) {
        // The position indexes the adapter's items, which are in the same order as sequenceItems.
        val bean = (sequenceAdapter.getItem(position) as V6VoiceConnectInfo).itemBean

        // 列表头像昵称
        val head = holder.getView(R.id.iv_head) as V6ImageView
        val userName = holder.getView(R.id.user_name) as TextView
        val userId = holder.getView(R.id.user_id) as TextView
        userName.text = bean.alias
        head.setImageURI(bean.picuser)
        // Shows the rid in parentheses, for example "(12345)".
        userId.text = "(${bean.rid})"
    }

    private fun updateEmptyState() {
        // With no queued entries, the empty layout replaces the list.
        if (sequenceItems.size > 0) {
            callSequenceList.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        } else {
            callSequenceList.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 麦序列表发生变化了
     */
    private fun updateSequenceList(connnectBeanV2: List<V6ConnectVoiceInfo>?) {
        // Each update replaces the whole list. A null input gives a count of 0, an empty list and
        // the empty state.
        sequenceItems.clear()

        // Example: flags "0", "1", "0" give a count of 2. Both kept entries and the header then
        // carry the same "2" label.
        val count = connnectBeanV2?.filter {
            it.flag == "0"
        }?.count() ?: 0

        connnectBeanV2?.forEachIndexed { index, item ->
            if (item.flag == "0") {
                val entity = V6VoiceConnectInfo(item)

                // Every kept entry gets the same stickyId and letter text, built from the full
                // count.
                entity.stickyId = 1L
                entity.letter = "正在排麦:${count}人"

                sequenceItems.add(entity)
            }
        }

        updateEmptyState()

        maixuSeizeSeat.text = "正在排麦:${count}人"

        // The adapter is handed sequenceItems itself, and it is refreshed after the empty state
        // and the label.
        sequenceAdapter.updateItems(sequenceItems)
    }

    fun onPause() {
    }

    fun setLayout() {
        // The window can be null; in that case the background drawable is not applied.
        val dialogWindow = window
        dialogWindow?.setBackgroundDrawableResource(R.drawable.connect_voice_dialog_bg)
    }
    // </editor-fold>
}
