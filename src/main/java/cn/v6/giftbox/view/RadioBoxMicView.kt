/*
 * Shows a horizontal row of mic-seat avatars next to an all-mics toggle, and lets the user select
 * any subset of the RadioUser entries in micUsers. Callers fill the list returned by
 * getRadioUserList and set state through setSelectUserBean, setSelectSelectUserList or
 * setSelectedUserFollow. notifyDataSetChanged then rebuilds the view from scratch: it removes
 * every child and re-adds the toggle and the avatar strip. When collapsed is false it also adds a
 * spread button and a panel for selectedUserBean, with the avatars stacked 4dp apart; when
 * collapsed is true the avatars sit side by side in 37dp steps with seat labels. Selection lives
 * in each RadioUser.isSelect, so it survives rebuilds.
 */
package cn.v6.giftbox.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.v6.giftbox.R
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.bean.RadioUser
import cn.v6.garnetro.v6library.bean.UserInfoBean
import cn.v6.garnetro.v6library.event.RadioFollowEvent
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams

class RadioBoxMicView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * 已选中的mic数据
     */
    var selectedUserBean: RadioUser? = null
    /**
     * When false, the avatars are stacked and the spread view and selected-user panel are shown.
     * setSelectUserBean, setSelectSelectUserList and collapseMics change it, and each change shows
     * only on the next rebuild.
     */
    private var collapsed = false
    private var allSelected = false //全选状态
    /**
     * Once true, the follow button on the selected-user panel is hidden; set through
     * setSelectedUserFollow.
     */
    private var selectedUserFollowed = false
    /**
     * Inflated anew on each rebuild while collapsed is false, and added to the layout only in that
     * state.
     */
    private var selectedUserLayout: View? = null
    private var allMicCheckBox: TextView? = null
    private var spreadView: View? = null
    /**
     * The same instance is handed out by getRadioUserList, so callers change it directly. The
     * select-all and default-selection loops skip null entries.
     */
    private val micUsers = mutableListOf<RadioUser?>()
    /**
     * Refilled in step with micUsers by addMicItems; collapseMics animates these views.
     */
    private val micViews = mutableListOf<View>()
    /**
     * Horizontal step between avatars in the side-by-side layout.
     */
    private val micItemWidth = DensityUtil.dip2px(37f)
    /**
     * One params instance is reused for each new scroll view; the previous scroll view is already
     * detached by removeAllViews before the next add.
     */
    private val mScrollViewLP by lazy {
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * 添加mic item
     */
    private fun addMicItems() {
        // Called only from notifyDataSetChanged after removeAllViews, so the views from the
        // previous build are forgotten here too.
        micViews.clear()
        val scrollView = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
        }
        val contentLayout = RelativeLayout(context)
        micUsers.forEachIndexed { index, user ->
            val micView = LayoutInflater.from(context).inflate(R.layout.item_radio_mic, null)
            val iv_head_icon = micView.findViewById<V6ImageView>(R.id.iv_head_icon)
            val tv_mic_value = micView.findViewById<TextView>(R.id.tv_mic_value)
            iv_head_icon.setImageURI(user?.userpic)
            micViews.add(micView)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Each item rests at index times 37dp inside contentLayout.
            lp.leftMargin = micItemWidth * index
            contentLayout.addView(micView, lp)
            if (collapsed) {
                micView.x = 0f
                tv_mic_value.visibility = View.VISIBLE
            } else {
                // Before layout the left edge is 0, so this x acts as a translation that pulls
                // each item back to 4dp per index. For example, index 2 rests at 74dp and is moved
                // by 66dp, ending at 8dp. This matches the 4dp per user that notifyDataSetChanged
                // reserves.
                micView.x = -(index * (micItemWidth - DensityUtil.dip2px(4f))).toFloat()
                tv_mic_value.visibility = View.GONE
            }
            // A null entry in micUsers throws here.
            if (!user!!.micSeat.isNullOrEmpty()) {
                tv_mic_value.text = user.micSeat
            }
            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            if (user.isSelect) {
                // Selected avatars get a 1dp ring; unselected ones get a 0dp border, so no ring
                // shows.
                roundingParams.setBorder(Color.parseColor("#ffeb555c"), DensityUtil.dip2px(1f).toFloat())
                tv_mic_value.isSelected = true
            } else {
                roundingParams.setBorder(Color.parseColor("#ff71d5"), DensityUtil.dip2px(0f).toFloat())
                tv_mic_value.isSelected = false
            }
            val hierarchy = GenericDraweeHierarchyBuilder(ContextHolder.getContext().resources).build()
            hierarchy.setPlaceholderImage(R.drawable.radio_portrait_default)
            hierarchy.roundingParams = roundingParams
            iv_head_icon.hierarchy = hierarchy
            // Toggling an avatar clears selectedUserBean but neither hides the panel nor rebuilds.
            // It builds a fresh hierarchy with the updated border and sets the image again on it.
            micView.setOnClickListener {
                selectedUserBean = null //清除选中态
                user.isSelect = !user.isSelect
                if (user.isSelect) {
                    roundingParams.setBorder(Color.parseColor("#ffeb555c"), DensityUtil.dip2px(1f).toFloat())
                    tv_mic_value.isSelected = true
                } else {
                    roundingParams.setBorder(Color.parseColor("#ff71d5"), DensityUtil.dip2px(0f).toFloat())
                    tv_mic_value.isSelected = false
                }
                // Keeps the toggle in step; for example, selecting the last unselected user turns
                // it on.
                updateAllMicState()

                val newHierarchy = GenericDraweeHierarchyBuilder(ContextHolder.getContext().resources).build()
                newHierarchy.setPlaceholderImage(R.drawable.radio_portrait_default)
                newHierarchy.roundingParams = roundingParams
                iv_head_icon.hierarchy = newHierarchy
                iv_head_icon.setImageURI(user.userpic)
            }
        }
        scrollView.addView(contentLayout)
        // 65dp matches the base of usedWidth in notifyDataSetChanged, so the spread view starts
        // right after the stacked avatars.
        mScrollViewLP.leftMargin = DensityUtil.dip2px(65f)
        addView(scrollView, mScrollViewLP)
    }

    private fun updateAllMicState() {
        // True only when the list is non-empty, has no null entries and every user is selected; an
        // empty list leaves the toggle off.
        allSelected = micUsers.isNotEmpty() && micUsers.all { user -> user != null && user.isSelect }
        allMicCheckBox?.setSelected(allSelected)
    }

    /**
     * Copies uid, picture and name from the bean and attaches the given seat; setSelectUserBean
     * uses it to build selectedUserBean.
     */
    fun createRadioUser(userBean: UserInfoBean, seat: String?): RadioUser {
        return RadioUser().apply {
            this.uid = userBean.uid
            this.userpic = userBean.userpic
            this.uname = userBean.uname
            this.micSeat = seat
        }
    }

    /**
     * 添加全麦
     */
    private fun addAllMicView() {
        val textView = LayoutInflater.from(context).inflate(R.layout.layout_all_mic_textview, null)
        allMicCheckBox = textView.findViewById(R.id.tv_all_mic)
        allMicCheckBox?.isSelected = allSelected
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = DensityUtil.dip2px(10f)
        addView(textView, layoutParams)
        // Hides the panel at once, before toggleAllSelect animates or rebuilds.
        allMicCheckBox!!.setOnClickListener {
            selectedUserLayout?.visibility = View.GONE //清除选中态
            toggleAllSelect()
        }
    }

    /**
     * Returns the live backing list rather than a copy; changes appear after notifyDataSetChanged.
     */
    fun getRadioUserList(): MutableList<RadioUser?> {
        return micUsers
    }

    private fun toggleAllSelect() {
        allSelected = !allSelected
        allMicCheckBox?.setSelected(allSelected)
        if (allSelected) {
            // Null entries are left untouched in both branches.
            micUsers.forEach { user ->
                if (user == null) {
                    return@forEach
                }
                user.isSelect = true
            }
        } else {
            micUsers.forEach { user ->
                if (user == null) {
                    return@forEach
                }
                user.isSelect = false
            }
        }
        selectedUserBean = null //清除选中态
        // From the stacked layout, switching to side by side goes through the animation, which
        // rebuilds after 200ms; otherwise the view rebuilds at once.
        if (!collapsed) {
            selectedUserLayout?.visibility = View.GONE
            collapseMics()
        } else {
            notifyDataSetChanged()
        }
    }

    fun isCheckBoxChecked(): Boolean {
        // Returns false before the first rebuild has created the toggle.
        return allMicCheckBox?.isSelected ?: false
    }

    @SuppressLint("InflateParams")
    fun notifyDataSetChanged() {
        removeAllViews()
        // Reads the old toggle's state before addAllMicView replaces it, so the new toggle starts
        // out the same. updateAllMicState at the end then overrides this from the data.
        allSelected = allMicCheckBox?.isSelected ?: false
        if (!collapsed) {
            selectedUserLayout = LayoutInflater.from(context).inflate(R.layout.layout_radio_giftbox_selected_user, null)
        }
        gravity = Gravity.TOP
        addAllMicView()
        addMicItems()
        if (!collapsed && selectedUserLayout != null) {
            // For example, 3 users reserve 65 + 3×4 = 77dp for the toggle and the stacked avatars.
            val usedWidth = DensityUtil.dip2px(65f) + DensityUtil.dip2px(4f) * micUsers.size
            // With an empty list there is no spread view, but the panel is still added.
            if (micUsers.size > 0) {
                addSpreadView(usedWidth) //展开
            }
            addSelectedUserView(usedWidth)
        }
        updateAllMicState()
    }

    /**
     * 头像样式
     */
    private fun applyHeadStyle(headView: V6ImageView) {
        val roundingParams = RoundingParams()
        roundingParams.setRoundAsCircle(true)
        roundingParams.setBorder(Color.parseColor("#ffeb555c"), DensityUtil.dip2px(1f).toFloat())
        val hierarchy = GenericDraweeHierarchyBuilder(ContextHolder.getContext().resources).build()
        hierarchy.setPlaceholderImage(R.drawable.radio_portrait_default)
        hierarchy.roundingParams = roundingParams
        headView.hierarchy = hierarchy
    }

    private fun addSelectedUserView(usedWidth: Int) {
        // The panel takes the remaining screen width: with 3 users, the screen width minus 77dp
        // minus 54dp. It is aligned to the right edge with a 12dp margin.
        val width = DensityUtil.getScreenWidth() - (usedWidth + DensityUtil.dip2px(54f))
        val selectedUserLp = LayoutParams(width, LayoutParams.WRAP_CONTENT)
        selectedUserLp.addRule(ALIGN_PARENT_RIGHT)
        selectedUserLp.rightMargin = DensityUtil.dip2px(12f)
        val iv_selected_user_head = selectedUserLayout!!.findViewById<V6ImageView>(R.id.iv_selected_user_head)
        applyHeadStyle(iv_selected_user_head)
        iv_selected_user_head.setImageURI(selectedUserBean?.userpic)

        val tv_selected_user_mic_value = selectedUserLayout!!.findViewById<TextView>(R.id.tv_selected_user_mic_value)
        // The seat label shows only when there is a selected user with a non-empty seat.
        if (selectedUserBean != null && !selectedUserBean!!.micSeat.isNullOrEmpty()) {
            tv_selected_user_mic_value.isSelected = true
            tv_selected_user_mic_value.text = selectedUserBean?.micSeat
            tv_selected_user_mic_value.visibility = View.VISIBLE
        } else {
            tv_selected_user_mic_value.visibility = View.GONE
        }

        val tv_selected_username = selectedUserLayout!!.findViewById<TextView>(R.id.tv_selected_username)
        tv_selected_username.text = selectedUserBean?.uname

        val tv_follow_selected_user = selectedUserLayout!!.findViewById<TextView>(R.id.tv_follow_selected_user)
        val isLoginUser = selectedUserBean?.uid?.let { it == UserInfoUtils.getLoginUID() }
        // With no selectedUserBean, isLoginUser is null, so the button shows unless followed is
        // set.
        tv_follow_selected_user.visibility = if (selectedUserFollowed || isLoginUser == true) View.GONE else View.VISIBLE
        // Both click handlers read selectedUserBean at click time and post nothing when it is
        // null.
        tv_follow_selected_user.setOnClickListener {
            val uid = selectedUserBean?.uid
            if (uid != null) {
                V6RxBus.postEvent(RadioFollowEvent(uid))
            }
        }

        val tv_selected_user_info = selectedUserLayout!!.findViewById<TextView>(R.id.tv_selected_user_info)
        tv_selected_user_info.setOnClickListener {
            val uid = selectedUserBean?.uid
            if (uid != null) {
                V6RxBus.postEvent(ShowUserDialogEvent(false, uid))
            }
        }
        addView(selectedUserLayout, selectedUserLp)
    }

    /**
     * 展开
     */
    private fun addSpreadView(usedWidth: Int) {
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        spreadView = LayoutInflater.from(context).inflate(R.layout.layout_spreadview, null)
        lp.leftMargin = usedWidth
        addView(spreadView, lp)
        // Clears the selection and moves to the side-by-side layout through the animation.
        spreadView!!.setOnClickListener {
            selectedUserLayout?.visibility = View.GONE //清除选中态
            selectedUserBean = null
            collapseMics()
        }
    }

    /**
     * Changes only the toggle's look. allSelected and the users' flags stay as they are, but the
     * next rebuild starts from this state.
     */
    fun setChecked(isChecked: Boolean) {
        allMicCheckBox?.setSelected(isChecked)
    }

    /**
     * UI 操作，外接控制收起与展开
     * 收起没有任何
     */
    fun setSelectUserBean(userInfoBean: UserInfoBean?) {
        // The seat comes from the last micUsers entry with the same uid and stays an empty string
        // if none matches. A null bean keeps the old selectedUserBean and sets collapsed to true.
        // Nothing is redrawn until notifyDataSetChanged or setSelectedUserFollow runs.
        if (userInfoBean != null) {
            var seat: String? = ""
            micUsers.forEach {
                if (it?.uid == userInfoBean.uid) {
                    seat = it?.micSeat
                }
            }
            selectedUserBean = createRadioUser(userInfoBean, seat)
        }
        collapsed = userInfoBean == null
    }

    /**
     * UI 操作，更新关注状态
     */
    fun setSelectedUserFollow(followed: Boolean) {
        selectedUserFollowed = followed
        notifyDataSetChanged()
    }

    /**
     * UI 操作，设置默认数据
     */
    fun setSelectSelectUserList(followBeanList: List<UserInfoBean>?) {
        // Clears every flag first, then marks the users whose uid is in the list; a duplicate bean
        // just selects the same user again.
        micUsers.forEach { user ->
            if (user == null) {
                return@forEach
            }
            user.isSelect = false
        }
        if (followBeanList?.isNotEmpty() == true) {
            micUsers.forEach { user ->
                followBeanList.forEach { bean ->
                    if (user?.uid == bean.uid && user != null) {
                        user.isSelect = true
                    }
                }
            }
        }
        var isAllChecked = true
        micUsers.forEach { user ->
            if (user != null && !user.isSelect) {
                isAllChecked = false
            }
        }
        // Only clears the toggle; a fully selected list leaves the toggle as it is. Either way,
        // updateAllMicState in the rebuild sets the final value.
        if (!isAllChecked) {
            allSelected = false
            setChecked(false)
        }
        // This always ends in the side-by-side layout with seat labels.
        collapsed = true
        notifyDataSetChanged()
    }

    /**
     * 收缩动画
     */
    private fun collapseMics() {
        // Runs only from the stacked layout with at least one avatar; otherwise nothing moves and
        // collapsed stays false.
        if (!collapsed) {
            if (micViews.size > 0) {
                // Over 200ms, slides the spread view to the screen's right edge and moves each
                // avatar to its 37dp slot.
                spreadView!!.animate().x(DensityUtil.getScreenWidth().toFloat()).setDuration(200).start()
                micViews.forEachIndexed { index, view ->
                    view.animate().x((index * micItemWidth).toFloat()).setDuration(200).start()
                }
                collapsed = true
                // Waits for the animation's length, then rebuilds from fresh views; collapsed is
                // already true, so the rebuild is side by side.
                postDelayed({ notifyDataSetChanged() }, 200) // 刷新试图
            }
        }
    }
}
