/*
 * Shows a dialog of recommended live rooms with a choice between going back to the room and
 * exiting it, and lets the user follow the anchor mUid from that dialog. Recommendations arrive
 * pushed through V6RxBus under the fragment's holderId, are capped at six and copied into the
 * dialog's adapter list. The recommendation switch is fetched from CloseLiveRecUseCase at
 * construction, on every LoginEvent and after a dismissal that did not exit. showChoiceReComLive
 * reads that switch anew on each call, and the owner must call onDestroy to detach the login
 * observer and release the dialog.
 */
package cn.v6.garnetro.manager

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.adapter.ChoiceRecomLiveAdapter
import cn.v6.garnetro.bean.CloseLiveRecAnchorsBean
import cn.v6.garnetro.bean.CloseLiveRecStatiscBean
import cn.v6.garnetro.bean.RecomLiveBean
import cn.v6.garnetro.follow.FollowResultEvent
import cn.v6.garnetro.follow.FollowViewModelV2
import cn.v6.garnetro.usecase.CloseLiveRecUseCase
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.EventObserver
import cn.v6.garnetro.v6library.event.LoginEvent
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.widgets.GridDividerItemDecoration
import com.common.base.ui.BaseBindingFragment
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.v6.room.dialog.RoomCommonStyleDialog

/**
 * Holds the latest pushed recommendations and statistic bean between the push and the moment the
 * caller asks to show the dialog.
 */
class ChoiceReComLiveManager(
    mUid: String,
    mAnchorName: String?,
    val fragment: BaseBindingFragment<ViewDataBinding>
) {
    //推荐直播间数据
    private var reComLiveBeans: List<RecomLiveBean>? = null

    /**
     * 统计的数据模型
     */
    private var closeLiveRecStatiscBean: CloseLiveRecStatiscBean? = null

    private val tag = "ChoiceReComLiveManager"

    /**
     * Built on first access. Its init inflates the layout, creates the adapter and starts
     * observing follow results, so the fragment's view lifecycle must already exist at that point.
     */
    private val dialog by lazy { ChoiceReComLiveDialog(mUid, mAnchorName, fragment) }
    private val useCase by lazy { fragment.obtainUseCase(CloseLiveRecUseCase::class.java) }

    /**
     * Refetches the switch on each login so its state matches the newly logged-in account.
     * showChoiceReComLive returns false while logged out anyway.
     */
    private val eventObserver = EventObserver { event, _ ->
        if (event is LoginEvent) {
            LogUtils.e(this.tag, "mEventObserver -- LoginEvent ----- ")
            this.useCase.getCloseLiveRecSwitch()
        }
    }

    init {
        //监听登录状态变化
        EventManager.getDefault().attach(this.eventObserver, LoginEvent::class.java)
        // Initial fetch only. showChoiceReComLive asks getRecSwitchIsOpen again on every call, so
        // later refetches take effect without rebuilding anything.
        useCase.getCloseLiveRecSwitch()

        // 获取通道推送的用户推荐信息
        V6RxBus.toObservable(this.fragment.holderId, CloseLiveRecAnchorsBean::class.java)
            .`as`(this.fragment.bindLifecycle())
            .subscribe { closeLiveRecAnchorsBean ->
                val list = closeLiveRecAnchorsBean.list
                // A null or empty push is ignored, which leaves the previous list and the previous
                // statistic bean in place.
                if (list == null || list.isEmpty()) {
                    return@subscribe
                }
                // The statistic bean is replaced only together with a non-empty list, so both
                // always come from the same push.
                closeLiveRecStatiscBean = closeLiveRecAnchorsBean.closeLiveRecStatiscBean
                reComLiveBeans = list
                // The list is capped at six items. For example, a push of 9 gives take(6), the
                // first six in order, while a push of 4 is kept as is.
                if (list.size > 6) {
                    reComLiveBeans = list.take(6)
                }
                LogUtils.e(tag, "reComLiveBeans : $reComLiveBeans")
                // setData copies the items into the dialog's own list. The poster statistic event
                // is then passed on to the adapter.
                dialog.setData(reComLiveBeans)
                dialog.setClickPosterStatisticEvent(closeLiveRecStatiscBean?.posterModule)
            }

    }

    /**
     * Must be called by the owner when it is torn down. Without the detach, the global
     * EventManager would keep this manager reachable and keep refetching the switch on logins.
     */
    fun onDestroy() {
        EventManager.getDefault().detach(this.eventObserver, LoginEvent::class.java)
        // Dismissing first runs the dialog's dismiss override, which may refetch the switch and
        // send the back-room statistic if the activity is still alive.
        if (this.dialog.isShowing) {
            this.dialog.dismiss()
        }
        this.dialog.onDestroy()
    }

    fun setOnItemClickListener(itemClickListener: ChoiceRecomLiveAdapter.OnItemClickListener) {
        this.dialog.setOnItemClickListener(itemClickListener)
    }

    /**
     * Returns true only when the dialog was actually shown. That requires a logged-in user, an
     * open switch, a non-empty list, and an activity that exists and is not finishing. Otherwise
     * it returns false, leaving the caller to continue its own close handling.
     */
    fun showChoiceReComLive() : Boolean {
        LogUtils.e(
            this.tag,
            "showChoiceReComLive()--- reComLiveBeans : $reComLiveBeans mCloseLiveRecUseCase.getRecSwitchIsOpen() == " + this.useCase.getRecSwitchIsOpen()
        )
        var isShow = false
        if (!UserInfoUtils.isLogin()) {
            return isShow
        }
        if (this.useCase.getRecSwitchIsOpen() && !this.reComLiveBeans.isNullOrEmpty()) {  // true 开启关闭直播推荐， 要一直判断开关 ，不能刚加载进来时判断一次
            val activity = fragment.activity ?: return isShow
            if (activity.isFinishing) {
                return isShow
            }
            this.dialog.show()
            isShow = true
        }
        return isShow
    }

    //选择关闭直播弹出的推荐列表
    internal inner class ChoiceReComLiveDialog(
        val mUid: String,
        val mAnchorName: String?,
        val fragment: Fragment
    ) :
        RoomCommonStyleDialog(fragment.context, R.style.Transparent_OutClose_NoTitle, fragment) {

        /**
         * Assigned in setupRecyclerView during init. Every public method that touches it therefore
         * runs after it exists.
         */
        private lateinit var choiceReComLiveAdapter: ChoiceRecomLiveAdapter

        /**
         * Last known follow state of mUid, taken from follow results. It decides whether a tap
         * cancels or adds the follow.
         */
        private var isFollowing = false

        /**
         * Marks that the next follow result answers a tap rather than a query. It is reset on
         * every dismiss.
         */
        private var followClicked = false

        /**
         * Set only by the exit button and never cleared. After an exit, dismissals skip the switch
         * refetch and the back-room statistic.
         */
        private var exitClicked = false

        private val tag = "ChoiceReComLiveDialog"

        /**
         * 推荐的live数据
         */
        private val recomLiveBeans = mutableListOf<RecomLiveBean>()

        /**
         * 获取关注viewModel
         */
        private val followViewModel by lazy {
            // Scoped to the fragment, so this instance is shared with anything else that gets
            // FollowViewModelV2 from the same fragment.
            ViewModelProvider(this.fragment).get(FollowViewModelV2::class.java)
        }

        init {
            setContentView(R.layout.dialog_choice_recom_live)
            setCanceledOnTouchOutside(true) //点击外部取消对话框
            initView()
            observeFollowStatus() // 观察关注状态变化
        }

        /**
         * 处理关注结果事件
         */
        private fun onFollowResult(followResultEvent: FollowResultEvent) {
            // Results for other uids, or results not marked enabled, are ignored entirely,
            // including the state update.
            if (followResultEvent.isFollowResultEnable() && TextUtils.equals(mUid, followResultEvent.uid)) {
                // 更新内存中的关注状态
                isFollowing = followResultEvent.isFollow
                // 关注按钮, 说明是点击关注按钮的结果
                if (followClicked) {
                    updateFollowButton(followResultEvent.isFollow)
                } else {
                    // 非点击关注按钮的时候 , 不需要处理 关注按钮，且如果为关注状态,此关注按钮一直会不显示
                    if (followResultEvent.isFollow) {
                        updateLayoutMargins(false)
                        findViewById<TextView>(R.id.tv_title).text = fragment.getString(R.string.choice_recom_live_title)
                    } else {
                        updateFollowButton(followResultEvent.isFollow)
                    }
                }
            }
        }

        //弹出按钮
        fun initView() {
            // Builds the adapter first, so the listeners and the initial button state below act on
            // a fully wired dialog.
            setupRecyclerView(this.findViewById(R.id.recom_recyclerview))
            this.findViewById<TextView>(R.id.tv_back_live)
                .setOnClickListener {
                    this.dismiss()
                }
            this.findViewById<TextView>(R.id.tv_exit_room)
                .setOnClickListener {
                    // Set before dismiss so the dismiss override sees the exit and skips the
                    // refetch.
                    this.exitClicked = true
                    this.dismiss()
                    this.exitRoom() // 进行退出房间操作
                    StatiscProxy.setEventTrackOfLiveShowExitModule(closeLiveRecStatiscBean?.roomExistModule)
                }
            // 关注按钮
            this.findViewById<TextView>(R.id.tv_follow)
                .setOnClickListener {
                    this.followClicked = true
                    if (isFollowing) {
                        this.followViewModel
                            .cancelFollow(this.mUid, "choice_recome_live_follow")
                    } else {
                        this.followViewModel
                            .addFollow(mUid, "choice_recome_live_follow", false)
                    }
                }

            // 设为默认未关注状态
            this.updateFollowButton(this.isFollowing)

        }

        override fun onDestroy() {
            super.onDestroy()
            choiceReComLiveAdapter.destroy()
        }

        /**
         * Runs for every dismissal: the back button, a tap outside, the exit button and onDestroy.
         * The refetch ensures the next showChoiceReComLive uses a current switch.
         */
        override fun dismiss() {
            super.dismiss()
            this.followClicked = false
            StatiscProxy.sendEventTrackOfShowlistEvent(false)
            val activity = this.fragment.activity
            if (!this.exitClicked && activity != null && !activity.isFinishing) {
                useCase.getCloseLiveRecSwitch()
                StatiscProxy.setEventTrackOfRecomLiveBackRoom(closeLiveRecStatiscBean?.roomBackModule)
            }
        }

        private fun exitRoom() {
            // Marks this room close as coming from the room's own back flow before the activity
            // finishes.
            StatisticValue.getInstance().setIsClickBackByRoom(true)
            val activity = this.fragment.activity
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }

        // 观察关注事件的返回
        private fun observeFollowStatus() {
            // The observer is tied to the fragment's view lifecycle and is registered before
            // getFollow is called, so the query's reply reaches onFollowResult.
            this.followViewModel.subscribeFollowStatus()
                .observe(this.fragment.viewLifecycleOwner) { followResultEvent ->
                    onFollowResult(followResultEvent) // 接受推荐列表是否关注的数据反馈
                }
            this.followViewModel.getFollow(mUid) //查询关注
        }

        /**
         * 设置海报点击的统计事件
         * @param event 统计事件
         */
        fun setClickPosterStatisticEvent(event: String?) {
            this.choiceReComLiveAdapter.setClickPosterStatisticEvent(event)
        }

        /**
         * 给adapter设置数据
         * @param reComLiveBeans 推荐数据集合
         */
        fun setData(reComLiveBeans: List<RecomLiveBean>?) {
            // A null or empty input keeps the current items. The list is changed in place because
            // the adapter was built on this same list instance.
            if (!reComLiveBeans.isNullOrEmpty()) {
                this.recomLiveBeans.clear()
                this.recomLiveBeans.addAll(reComLiveBeans)
                this.choiceReComLiveAdapter.notifyDataSetChanged()
                LogUtils.e(tag, "setData() mRecomLiveBeans : $recomLiveBeans")
            }

        }

        /**
         * 设置RecyclerView的item的点击事件
         * @param itemClickListener item事件监听
         */
        fun setOnItemClickListener(itemClickListener: ChoiceRecomLiveAdapter.OnItemClickListener) {
            this.choiceReComLiveAdapter.setOnItemClickListener(itemClickListener)
        }

        private fun setupRecyclerView(recyclerView: RecyclerView) {
            recyclerView.setHasFixedSize(true)
            recyclerView.setBackgroundColor(Color.WHITE)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

            // Three columns, so the at most six items pushed fill at most two rows.
            val gridLayoutManager = GridLayoutManager(this.context, 3)
            recyclerView.layoutManager = gridLayoutManager
            // dp values converted to pixels for the divider decoration, drawn in the transparent
            // color so it acts only as spacing.
            val spanInterval: Int = DensityUtil.dip2px(9f) //9f
            val itemHeight: Int = DensityUtil.dip2px(15f) //15f
            val itemTransColor: Int = ContextCompat.getColor(ContextHolder.getContext(), R.color.transparent) // itemDecoration的颜色
            recyclerView.addItemDecoration(GridDividerItemDecoration(spanInterval, itemHeight, itemTransColor)) //样式
            this.choiceReComLiveAdapter = ChoiceRecomLiveAdapter(this.context, this.recomLiveBeans)
            findViewById<RecyclerView>(R.id.recom_recyclerview).adapter =
                this.choiceReComLiveAdapter
        }

        override fun show() {
            super.show()
            // Re-queries the follow state on each show, since it may have changed while the dialog
            // was hidden.
            this.followViewModel.getFollow(mUid)
            StatiscProxy.setEventTrackOfLiveShowModule(closeLiveRecStatiscBean?.roomShowModule)
        }

        /**
         * true shows the follow button with a start-aligned title, 21.5dp and 15dp top margins and
         * a visible divider. false hides the button, centres the title and uses 20dp and 0dp
         * margins.
         */
        private fun updateLayoutMargins(showFollowButton: Boolean) {

            val titleParams = findViewById<TextView>(R.id.tv_title).layoutParams as ConstraintLayout.LayoutParams
            val listParams = findViewById<RecyclerView>(R.id.recom_recyclerview).layoutParams as ConstraintLayout.LayoutParams

            if (showFollowButton) {
                findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title).gravity = Gravity.START
                titleParams.topMargin = DensityUtil.dip2px(21.5f)
                listParams.topMargin = DensityUtil.dip2px(15f)
                findViewById<View>(R.id.v_line).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_follow).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title).gravity = Gravity.CENTER
                titleParams.topMargin = DensityUtil.dip2px(20f)
                listParams.topMargin = DensityUtil.dip2px(0f)
                // INVISIBLE keeps the divider's space in the layout, whereas the follow button
                // above is removed with GONE.
                findViewById<View>(R.id.v_line).visibility = View.INVISIBLE //包括占位
            }
            // The params are set back so the changed margins are applied to the views.
            this.findViewById<TextView>(R.id.tv_title).layoutParams = titleParams
            this.findViewById<RecyclerView>(R.id.recom_recyclerview).layoutParams = listParams
        }

        //修改关注，未关注状态
        private fun updateFollowButton(isFollowNew: Boolean) {
            // Any call here shows the follow button layout. Only onFollowResult's
            // already-following query branch hides it.
            updateLayoutMargins(true)
            if (isFollowNew) {
                this.findViewById<TextView>(R.id.tv_follow).isEnabled = false
                this.findViewById<TextView>(R.id.tv_follow).text =
                    "已关注"
                this.findViewById<TextView>(R.id.tv_follow).setTextColor(Color.WHITE)
                this.findViewById<TextView>(R.id.tv_follow)
                    .setBackgroundResource(R.drawable.dialog_choice_recom_no_fllow_bg)
            } else {
                this.findViewById<TextView>(R.id.tv_follow).isEnabled = true
                this.findViewById<TextView>(R.id.tv_follow).text =
                    "关注"
                this.findViewById<TextView>(R.id.tv_follow).setTextColor(
                    ContextCompat.getColor(
                        ContextHolder.getContext(),
                        R.color.choice_recom_live_title_anchor_color
                    )
                )
                this.findViewById<TextView>(R.id.tv_follow)
                    .setBackgroundResource(R.drawable.dialog_choice_recom_fllow_bg)
            }

            // The title is rebuilt only when an anchor name exists. Otherwise the title keeps its
            // previous text.
            if (mAnchorName != null) {
                val sb = String.format(
                    ContextHolder.getContext().getString(R.string.choice_recom_live_no_follow_title),
                    mAnchorName)
                val spannableStringBuilder = SpannableStringBuilder(sb)
                // The first span colours the whole text, and the second recolours the first
                // occurrence of the name. For example, a name of length 3 found at index 5 covers
                // indexes 5 to 8.
                val indexOf = spannableStringBuilder.toString().indexOf(mAnchorName)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            ContextHolder.getContext(),
                            R.color.choice_recom_live_title_color
                        )
                    ),
                    0,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            ContextHolder.getContext(),
                            R.color.choice_recom_live_title_anchor_color
                        )
                    ),
                    indexOf,
                    indexOf + mAnchorName.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                this.findViewById<TextView>(R.id.tv_title).text = spannableStringBuilder
            }
        }
    }

}
