/*
 * Shows a dialog where the host sees the room's voice-call queue and, on a second page, sets
 * whether and from whom call requests are accepted and which identity categories may apply. The
 * constructor builds everything in a fixed order, and the view models must exist before the
 * settings bean is read. Queue data from `connect865Data` is rebuilt into `connectInfoList` and
 * drawn by a sticky-header adapter. Settings from `connect869tData`, or the room parameters, are
 * stored in `voiceSettingBean`, which drives the switch, the range options and the category grid.
 * User taps only call `voiceConnectViewModel` setters, and the widgets change only when
 * `applySettingBean` runs again.
 */
package cn.v6.callv2.dialog

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.callv2.R
import cn.v6.callv2.bean.V6ConnectVoiceInfo
import cn.v6.callv2.bean.V6VoiceConnectInfo
import cn.v6.callv2.viewmodel.VoiceConnectViewModel
import cn.v6.garnetro.v6library.event.ToUserInfoDialogEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.bytedance.applog.tracker.Tracker
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewAdapter
import com.lib.adapter.attach
import com.lib.adapter.clickListener
import com.lib.adapter.extension.decoration.LinearDividerItemDecoration
import com.lib.adapter.extension.stickyHeader.StickyRecyclerViewAdapter
import com.lib.adapter.extension.stickyHeader.headerHolderBindListener
import com.lib.adapter.extension.stickyHeader.matchHeader
import com.lib.adapter.extension.stickyHeader.stickyAttach
import com.lib.adapter.holderBindListener
import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.match
import com.v6.room.bean.V6ConnectSeat869Bean
import com.v6.room.dialog.RoomCommonStyleDialog
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * Implements `View.OnClickListener` for the switch, range options and page-swap icons. The queue
 * rows and category cells instead get their own click lambdas each time they are bound.
 */
class LiveVoiceCallSequenceDialog(
    val mActivity: FragmentActivity
) : RoomCommonStyleDialog(
    mActivity,
    R.style.Transparent_OutClose_NoTitle
), View.OnClickListener {

    /**
     * Assigned only inside `initViewModel`; reading it before that throws.
     */
    private lateinit var voiceConnectViewModel: VoiceConnectViewModel
    private lateinit var callSequenceAdapter: StickyRecyclerViewAdapter<V6VoiceConnectInfo>
    private lateinit var roomBusinessViewModel: RoomBusinessViewModel

    private lateinit var categoryAdapter: RecyclerViewAdapter<V6ConnectSeat869Bean.VoicePart>
    /**
     * Backing list for the queue adapter, cleared and refilled on every queue update.
     */
    private val connectInfoList = arrayListOf<V6VoiceConnectInfo>()
    /**
     * Backing list for the category grid, refilled from the settings bean's `voicePart`.
     */
    private val voicePartList = arrayListOf<V6ConnectSeat869Bean.VoicePart>()

    /**
     * 防止快速重复点击
     */
    private var lastClickTime = System.currentTimeMillis()

    /**
     * Last settings bean passed to `applySettingBean`, possibly null. `onClick`,
     * `bindCategoryItem` and `countSelectedVoiceParts` all read it.
     */
    private var voiceSettingBean: V6ConnectSeat869Bean? = null

    /**
     * Built on first use, so it captures whatever lifecycle owner `mLifecycleOwner` holds at the
     * first confirmation prompt.
     */
    private val dialogUtils by lazy {
        DialogUtils(context, mLifecycleOwner.get())
    }

    private lateinit var callSequenceList: RecyclerView
    private lateinit var emptyLayout: View
    private lateinit var liveSequenceLayout: LinearLayout
    private lateinit var liveSettingLayout: LinearLayout
    private lateinit var categoryList: RecyclerView
    private lateinit var settingIcon: ImageView
    private lateinit var settingBackIcon: ImageView
    private lateinit var seizeSeatLayout: View
    private lateinit var rangeSwitchIcon: ImageView
    private lateinit var allowAllText: TextView
    private lateinit var allowBelowText: TextView
    private lateinit var allowGroup: LinearLayout
    /**
     * Nullable, unlike the other views, so it is used only through a safe call.
     */
    private var applyCallText: TextView? = null

    /**
     * Set once in `initViewModel` from the current room info and used as the key into the queue
     * map.
     */
    private var roomId: String? = null

    /**
     * `initView` must come first because the list setup and listeners use the lateinit views.
     * `initViewModel` must precede `initSettingBean`, which reads both view models.
     */
    init {
        setContentView(R.layout.connect_dialog_voice_live_sequence)
        setLayout()
        initView()
        initCallSequenceList()
        initCategoryList()
        initViewModel()
        initListener()
        initSettingBean()
    }

    /**
     * 初始化监听
     */
    fun initListener() {
        applyCallText?.setOnClickListener(this)
        settingIcon.setOnClickListener(this)
        settingBackIcon.setOnClickListener(this)
        rangeSwitchIcon.setOnClickListener(this)
        allowAllText.setOnClickListener(this)
        allowBelowText.setOnClickListener(this)
    }

    /**
     * Binds every lateinit view field. Any later access depends on this having run, which `init`
     * guarantees.
     */
    fun initView() {
        callSequenceList = findViewById(R.id.lv_call_sequence)
        emptyLayout = findViewById(R.id.empty_layout)
        seizeSeatLayout = findViewById(R.id.maixu_seize_seat)
        applyCallText = findViewById(R.id.tv_apply_call)
        settingIcon = findViewById(R.id.iv_setting)
        settingBackIcon = findViewById(R.id.iv_setting_back)
        categoryList = findViewById(R.id.rv_categray)
        liveSequenceLayout = findViewById(R.id.ll_live_sequence)
        liveSettingLayout = findViewById(R.id.ll_live_setting)
        rangeSwitchIcon = findViewById(R.id.iv_range_switch)
        allowAllText = findViewById(R.id.rb_allow_all)
        allowBelowText = findViewById(R.id.rb_allow_below)
        allowGroup = findViewById(R.id.rg_allow)
    }

    /**
     * 初始化 ViewModel
     */
    fun initViewModel() {
        // Inside `apply`, `this` is the lifecycle owner, which the observers below use. If `get()`
        // returns null, neither view model is assigned, and `initSettingBean` would then fail on
        // access.
        mLifecycleOwner.get()?.apply {
            roomBusinessViewModel = ViewModelProvider(mActivity).get(RoomBusinessViewModel::class.java)
            voiceConnectViewModel = ViewModelProvider(mActivity).get(VoiceConnectViewModel::class.java)
            val wrapRoomInfo = roomBusinessViewModel.wrapRoomInfo.value
            // Read once here. The queue observers keep using this id even if the room info changes
            // later.
            roomId = wrapRoomInfo?.roominfoBean?.id
            roomId?.let {
                // 监听 865 数据
                voiceConnectViewModel.connect865Data.observe(this) {
                    // Picks this room's entry from the `voiceList` map. A null map or a missing
                    // key clears the list and shows the empty layout.
                    updateCallSequenceList(it?.voiceList?.get(roomId))
                }
                // 设置进来设置下初始值
                voiceConnectViewModel.connect865Data.value?.also {
                    // Fills the list immediately from any cached value. Because
                    // `updateCallSequenceList` clears first, a second delivery by the observer
                    // does not duplicate rows.
                    updateCallSequenceList(it.voiceList?.get(roomId))
                }

                // 监听  869 数据
                voiceConnectViewModel.connect869tData.observe(this){
                    // Each new settings bean replaces `voiceSettingBean` and refreshes the switch,
                    // the range options and the grid.
                    applySettingBean(it)
                }
            }
        }
    }

    /**
     * 初始化设置 bean
     */
    private fun initSettingBean() {
        // 拿到最新的设置 bean
        // 优先使用 869 数据，没有的话使用房间参数内的
        val it =
            voiceConnectViewModel.connect869tData.value ?: roomBusinessViewModel.wrapRoomInfo.value?.roomParamInfoBean?.voiceConnectBean
        // Uses the latest 869 value if the view model has one, otherwise the room parameters'
        // `voiceConnectBean`, and otherwise null.
        applySettingBean(it)
    }

    /**
     * 应用设置
     */
    private fun applySettingBean(bean: V6ConnectSeat869Bean?) {
        // Stored before the null check, so a null bean is also remembered. Later switch taps then
        // send "1", and category cells render disabled.
        this.voiceSettingBean = bean
        if (bean == null) return

        // 赋值内容
        val isOpenBoolean = bean.isOpen == 1
        // Both range options can be tapped only while the feature is open, and the switch's
        // selected state mirrors `isOpen`.
        allowAllText.isEnabled = isOpenBoolean
        allowBelowText.isEnabled = isOpenBoolean
        rangeSwitchIcon.isSelected = isOpenBoolean
        // Example: `isOpen` 1 with `range` 0 selects "allow all". Any other `range`, such as 1,
        // selects "allow below". `isOpen` 0 selects neither.
        if (!isOpenBoolean) {
            // 关闭的情况下都不选中
            updateRangeSelection(null)
        } else {
            // 打开的情况下分情况选中
            updateRangeSelection(
                when (bean.range) {
                    // 允许所有人申请连麦
                    0 -> true
                    //仅允许优选榜低于我的人申请连麦
                    else -> false
                }
            )
        }
        // Runs after `voiceSettingBean` is assigned, because `bindCategoryItem` reads that field
        // while the grid rebinds.
        updateCategoryItems(bean.voicePart)
    }

    /**
     * 处理点击事件
     */
    override fun onClick(v: View) {
        // Every tap is reported to the tracker before it is dispatched by view id.
        Tracker.onClick(v)
        when (v.id) {
            // 开关按钮
            R.id.iv_range_switch -> {
                // Sends the opposite of the stored state. For example, `isOpen` 1 sends "0", while
                // `isOpen` 0 or a null bean sends "1".
                val newOpenState = if (voiceSettingBean?.isOpen == 1) "0" else "1"
                voiceConnectViewModel.setVoiceCategary("isOpen", newOpenState)
            }
            //允许所有人
            R.id.rb_allow_all -> {
                // Tapping the option that is already selected sends nothing.
                if (!allowAllText.isSelected) {
                    voiceConnectViewModel.setVoiceCategary("range", "0")
                }
            }

            //仅允许低于自己的人申请连麦
            R.id.rb_allow_below -> {
                if (!allowBelowText.isSelected) {
                    voiceConnectViewModel.setVoiceCategary("range", "1")
                }
            }

            // Swaps from the queue page to the settings page inside the same dialog.
            R.id.iv_setting -> {
                liveSequenceLayout.visibility = View.GONE
                liveSettingLayout.visibility = View.VISIBLE
            }

            // Returns from the settings page to the queue page.
            R.id.iv_setting_back -> {
                liveSequenceLayout.visibility = View.VISIBLE
                liveSettingLayout.visibility = View.GONE
            }

            else -> {

            }

        }
    }

    /**
     * 更新联麦列表是否显示
     */
    private fun updateListVisibility() {
        // Shows the queue when it has rows, otherwise the empty layout.
        if (connectInfoList.size > 0) {
            callSequenceList.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        } else {
            callSequenceList.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 更新连麦列表数据
     */
    private fun updateCallSequenceList(connectBeanV2: List<V6ConnectVoiceInfo>?) {
        // Each source entry is wrapped, and all rows share `stickyId` 1, so the list has a single
        // sticky header.
        connectInfoList.clear()
        connectBeanV2?.forEach {
            V6VoiceConnectInfo(it).apply {
                // 头部设置
                stickyId = 1
                // Every row carries the same header text, built from the connecting count of the
                // whole list; the header binder reads `letter` from its row.
                letter = "麦序:(${voiceConnectViewModel.getConnectingCount(connectBeanV2)})"
                connectInfoList.add(this)
            }
        }
        updateListVisibility()
        // The seize-seat view appears only when the room's queue is null or empty.
        seizeSeatLayout.visibility = if ((connectBeanV2?.size ?: 0) > 0) View.GONE else View.VISIBLE
        // Hands the rebuilt list to the adapter, which rebinds rows and the header.
        callSequenceAdapter.updateItems(connectInfoList)
    }

    /**
     * 更新连麦分类内容
     */
    private fun updateCategoryItems(category: List<V6ConnectSeat869Bean.VoicePart>?) {
        // A null category list leaves the grid empty rather than keeping stale items.
        voicePartList.clear()
        category?.let {
            voicePartList.addAll(it)
        }
        categoryAdapter.updateItems(voicePartList)
    }

    private fun initCallSequenceList() {
        callSequenceList.layoutManager = LinearLayoutManager(context)
        val itemDecoration = LinearDividerItemDecoration(
            context,
            RecyclerView.VERTICAL
        )
        // Adds a divider drawable between the vertical rows.
        itemDecoration.setDivider(context.resources.getDrawable(R.drawable.connect_horizontal_divider_half_px))
        callSequenceList.addItemDecoration(itemDecoration)
        // Builds a sticky adapter: one layout for rows, one for the header, binders for both, and
        // a row click that opens the user's info.
        callSequenceAdapter = StickyRecyclerViewAdapter<V6VoiceConnectInfo>(context)
            .match(V6VoiceConnectInfo::class, R.layout.item_voice_live_sequence)
            .matchHeader(V6VoiceConnectInfo::class, R.layout.connect_item_sticky_voice_live_header)
            .holderBindListener { holder, position ->
                bindCallSequenceItem(position, holder)
            }
            .headerHolderBindListener { viewHolder, pos ->
                val info =
                    callSequenceAdapter.getItem(pos) as V6VoiceConnectInfo
                // Shows the header text stored on the row at this position.
                viewHolder.getView<TextView>(R.id.sticky_name).text = info.letter
                // The dismiss tip is visible only when `getRecentWating` returns non-null for the
                // current room id. The id is re-read from the room info here instead of using
                // `roomId`.
                viewHolder.getView<TextView>(R.id.tips_dismiss).visibility =
                    if (roomBusinessViewModel.wrapRoomInfo.value?.roominfoBean?.id?.let {
                            voiceConnectViewModel.getRecentWating(
                                it
                            )
                        } != null) View.VISIBLE else View.GONE
            }.clickListener { _, pos ->
                val beans = callSequenceAdapter.getItem(pos) as V6VoiceConnectInfo
                // A row without a uid posts no event.
                beans.itemBean.uid?.also {
                    V6RxBus.postEvent(ToUserInfoDialogEvent(it))
                }
            }
            .stickyAttach(callSequenceList)
    }

    /**
     * 初始化分类
     */
    private fun initCategoryList() {
        // Lays out the identity categories in a three-column grid.
        categoryList.layoutManager = GridLayoutManager(context, 3)
        categoryAdapter = RecyclerViewAdapter<V6ConnectSeat869Bean.VoicePart>(context)
            .match(V6ConnectSeat869Bean.VoicePart::class, R.layout.item_categary)
            .holderBindListener { holder, pos ->
                bindCategoryItem(pos, holder)
            }
            .attach(categoryList)
    }

    fun setLayout() {
        // If the dialog has no window, no background is set.
        val window = window ?: return
        window.setBackgroundDrawableResource(R.drawable.connect_shape_bg_white_corners_top_10dp)
    }

    /**
     * 展示连麦顺序列表
     */
    fun showCallSequenceDialog() {
        // Prevents a second `show()` on a dialog that is already visible.
        if (isShowing) {
            return
        }
        show()
    }


    fun onPause() {
    }

    override fun onRoomTypeChange() {
        super.onRoomTypeChange()
        // 页面未销毁且正在展示时关闭弹窗
        if (!mActivity.isFinishing && isShowing) {
            dismiss()
        }
    }

    override fun getDialogHeight(): Int {
        // Fixes the dialog height at 400dp, converted to pixels.
        return DensityUtil.dip2px(400f)
    }


    /**
     * 绑定分类 item
     */
    private fun bindCategoryItem(position: Int, holder: RecyclerViewHolder) {
        // Reads the category at the bound position. `value` 1 marks the category as chosen.
        val part = categoryAdapter.getItem(position) as V6ConnectSeat869Bean.VoicePart
        val textView = holder.getView(R.id.tv_categray) as TextView
        val cornerImage = holder.getView(R.id.iv_corner) as ImageView
        textView.text = part.title

        val targetValue = part.value
        // 当前是否选中
        val isSelected =
            targetValue == 1 &&
                    voiceSettingBean?.let {
                        it.isOpen == 1 && it.range == 1
                    } == true

        textView.isSelected = isSelected
        cornerImage.visibility = if (isSelected) View.VISIBLE else View.GONE
        // Cells are clickable only in open-and-limited mode. A null bean leaves them disabled.
        textView.isEnabled = voiceSettingBean?.let {
            // 仅在开启且限制范围时可选择
            it.isOpen == 1 && it.range == 1
        } ?: false
        textView.setTextColor(
            if (isSelected) {
                Color.parseColor("#FF4D78")
            } else {
                Color.parseColor("#666666")
            }
        )

        // The listener keeps the bound position and looks the item up again when the cell is
        // tapped.
        textView.setOnClickListener {
            Tracker.onClick(it)
            val params = categoryAdapter.getItem(position) as V6ConnectSeat869Bean.VoicePart
            // 当前已选中且只剩一个选中项时，点击无效
            if (params.value == 1 && countSelectedVoiceParts() <= 1) {
                ToastUtils.showToast("请至少选择一个身份类型")
                return@setOnClickListener
            }
            // Sends the category's `name` as the key together with the flipped value.
            voiceConnectViewModel.setVoiceCategary(
                params.name,
                // 0 转为 1，1 转为 0
                (if (params.value == 1) 0 else 1).toString()
            )
        }
    }

    /**
     * 更新范围选择状态
     */
    private fun updateRangeSelection(isSelect: Boolean?) {
        // Null clears both options. A Boolean selects exactly one of them: true for "allow all",
        // false for "allow below".
        if (isSelect == null) {
            // 都不选
            allowAllText.isSelected = false
            allowBelowText.isSelected = false
        } else {
            // 选择分支切换
            allowAllText.isSelected = isSelect
            allowBelowText.isSelected = !isSelect
        }
    }

    /**
     * 计算当前选中的分类数量
     */
    private fun countSelectedVoiceParts(): Int {
        // Returns 0 when the bean or its list is null, so tapping any chosen category then only
        // shows the toast.
        return voiceSettingBean?.voicePart?.count { it.value == 1 } ?: 0
    }

    /**
     * 绑定连麦序列 item
     */
    private fun bindCallSequenceItem(position: Int, holder: RecyclerViewHolder) {
        // `itemBean` holds the raw queue entry that `updateCallSequenceList` wrapped.
        val bean = callSequenceAdapter.getItem(position) as V6VoiceConnectInfo
        val info = bean.itemBean
        val ivheadpic = holder.getView(R.id.iv_head) as V6ImageView
        val userName = holder.getView(R.id.user_name) as TextView
        val userId = holder.getView(R.id.user_id) as TextView
        val lianMaiState = holder.getView(R.id.lianmai_state) as TextView
        val lianmaiIcon = holder.getView(R.id.lianmai_icon) as V6ImageView
        val closeLianMai = holder.getView(R.id.close_lian_mai) as TextView
        val holdeLianMai = holder.getView(R.id.holde_lian_mai) as TextView
        val lianmaiStateLayout = holder.getView(R.id.lianmai_state_layout) as LinearLayout
        val maiXuLayout = holder.getView(R.id.maixu_layout) as LinearLayout
        //连接状态
        val ivConnectState = holder.getView(R.id.iv_connect_state) as ImageView
        //排麦有关布局都显示
        maiXuLayout.visibility = View.VISIBLE
        // Both layouts are forced visible on every bind because holders are reused.
        lianmaiStateLayout.visibility = View.VISIBLE
        userName.text = info.alias
        ivheadpic.setImageURI(info.picuser)
        // The room id is shown in parentheses after the user name.
        userId.text = "(${info.rid})"

        // `flag` is captured here, and the click listeners below use the value from bind time.
        val flag = info.flag

        if (flag == "1") {
            lianMaiState.text = "连麦中..."
            lianmaiIcon.setActualImageResource(R.drawable.connect_connected)
            //声音状态
            if (TextUtils.equals("1", info.sound)) {
                ivConnectState.setImageResource(R.drawable.connect_audio1)
            } else {
                ivConnectState.setImageResource(R.drawable.connect_audio2)
            }
        } else if (flag == "0") {
            lianMaiState.text = "等待连麦"
            lianmaiIcon.setActualImageResource(R.drawable.connect_wating)
            //声音状态
            ivConnectState.setImageResource(R.drawable.connect_blank)
        }

        //等待中显示抱麦按钮，其他显示结束连麦按钮
        if (flag == "0") {
            // Only a waiting row with `flag` "0" gets the hold-mic button. Every other flag,
            // including unknown ones, gets the end-call button.
            closeLianMai.visibility = View.GONE
            holdeLianMai.visibility = View.VISIBLE
        } else {
            holdeLianMai.visibility = View.GONE
            closeLianMai.visibility = View.VISIBLE
        }

        // Listeners are reassigned on each bind, so they always act on this row's `info`.
        holdeLianMai.setOnClickListener {
            Tracker.onClick(it)
            val now = System.currentTimeMillis()
            // `lastClickTime` is shared by all rows and all three buttons, so any tap within 300
            // ms of another accepted tap is ignored. It starts at construction time, so taps
            // within 300 ms of creating the dialog are also dropped.
            if (now - lastClickTime > 300) { //300 毫秒内不重复响应
                lastClickTime = now
                LogUtils.e("connect", "点击了抱麦按钮")
                // Nothing is sent when the entry has no uid.
                info.uid?.also {
                    voiceConnectViewModel.agreeConnectVoice(it)
                }
            }
        }

        //结束连麦
        closeLianMai.setOnClickListener {
            Tracker.onClick(it)
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 300) { //300 毫秒内不重复响应
                lastClickTime = now
                LogUtils.e("connect", "点击了结束连麦按钮")

                // The call ends only after the user confirms; choosing negative does nothing.
                dialogUtils.createVoiceConnDiaglog("确认断开连麦吗？", object : DialogUtils.DialogListener {
                    override fun positive(id: Int) {
                        info.uid?.also {
                            voiceConnectViewModel.cancelConnect(it)
                        }
                    }

                    override fun negative(id: Int) {

                    }
                }).show()
            }
        }

        // This icon has two roles. On a connected row it toggles sound, and on a waiting row it
        // asks to blacklist the user.
        ivConnectState.setOnClickListener {
            Tracker.onClick(it)
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 300) { //300 毫秒内不重复响应
                lastClickTime = now
                LogUtils.e("connect", "点击了状态按钮")
                if (flag == "1") {
                    info.uid?.also {
                        // Sends the opposite of the current sound state. For example, `sound` "1"
                        // sends "0", and any other value sends "1".
                        voiceConnectViewModel.changeVoiceState(
                            if (TextUtils.equals("1", info.sound)) "0" else "1",
                            it
                        )
                    }
                } else if (flag == "0") {

                    dialogUtils.createVoiceConnDiaglog(
                        "确定将 ${info.alias} 加入黑名单吗？您将不再收到他的音频邀请",
                        object : DialogUtils.DialogListener {
                            override fun positive(id: Int) {
                                // Runs only after the user confirms the blacklist prompt.
                                voiceConnectViewModel.sendRoomAddBadUser(info.uid)
                            }

                            override fun negative(id: Int) {
                            }
                        }
                    ).show()
                }
            }
        }
    }
}
