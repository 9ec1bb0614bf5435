/*
 * Shows the saved accounts in a dialog and switches the app's login to the one tapped. A tap
 * stores the chosen SwitchUserBean, shows a progress dialog and calls checkTicket on
 * SwitchUserViewModel. The httpResult observer reads the result flag and then does one of three
 * things: it requests user info with the stored ticket and uid, it routes to the message
 * verification screen, or it drops the account and reloads the list. A non-null UserBean from
 * userBeanLiveData closes the dialog and runs the post-login steps in handleLoginResult. The
 * window sits at the bottom in portrait and at the end edge in landscape, and its size comes from
 * screen metrics.
 */
package cn.v6.garnetro.login.fragment

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider

import cn.v6.api.hall.HotTaskHandlerProvider
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.databinding.FragmentSwitchAccountBinding
import cn.v6.garnetro.login.manager.LastLoginHandle
import cn.v6.garnetro.login.manager.OnLoginSuccessHandle
import cn.v6.garnetro.login.viewmodel.SwitchUserViewModel
import cn.v6.garnetro.login.widget.BaseSwitchAccountView
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.bean.MultiUserBean
import cn.v6.garnetro.v6library.bean.SwitchUserBean
import cn.v6.garnetro.v6library.bean.UserBean
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.LoginEvent
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.presenter.SettingManager
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest
import cn.v6.garnetro.v6library.request.usecase.AppUpdateUseCase
import cn.v6.garnetro.v6library.request.usecase.UploadTraceUseCase
import cn.v6.garnetro.v6library.routers.Routers
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogFragmentUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.widget.CancelLogoutDialogFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.ui.BaseBindingActivity
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus

/**
 * <pre>
 *     @desc   : 切换账号弹窗
 * </pre>
 */
@Route(path = "/login/switch_account_fragment")
class SwitchAccountDialogFragment : SafeDialogFragment<FragmentSwitchAccountBinding>() {
    /**
     * Kept so that onDestroy can forward to AutoDisposeDialog.onDestroy; it is set only in
     * onCreateDialog.
     */
    private var dialog: AutoDisposeDialog? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance survives
     * configuration changes while the fragment lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(SwitchUserViewModel::class.java)
    }

    /**
     * The account tapped last. The flag 001 branch reads its ticket and uid, and the flag 203
     * branch removes it, so it must be set before checkTicket runs.
     */
    private var selectedUser: SwitchUserBean? = null
    /**
     * Lazy because requireContext only works once attached; first touched in onItemClick or
     * dismissProgress.
     */
    private val progressDialog by lazy { ImprovedProgressDialog(requireContext(), "") }
    private val dialogUtils by lazy {
        DialogUtils(
            requireContext(),
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound before clicks are wired and before the list loads, so results from a
        // ticket check always find a handler.
        bindObservers()
        initListener()
        getListData()
    }

    private fun handleLoginResult(bean: UserBean) {
        //登录成功后的相关操作
        SendBroadcastUtils.sendUserInfoBroadcast(requireContext())
        val loginUID = bean.alias
        val status = bean.status
        // Status -10 only shows CancelLogoutDialogFragment with text such as "alias (rid)", and
        // returns before any of the login follow-up steps below.
        if ("-10" == status) { //注销的账号
            val fragment = CancelLogoutDialogFragment()
            val bundle = Bundle()
            bundle.putString("account", loginUID + " (" + bean.rid + ") \n")
            fragment.arguments = bundle
            LogUtils.d("cancelDialog", "LoginManager----->DialogFragmentUtil.showDialog")
            DialogFragmentUtil.showDialog(requireActivity(), fragment)
            return
        }
        // Removes the app_event_pop key from the garnetro_data store before the login is
        // announced.
        LocalKVDataStore.remove("garnetro_data", "app_event_pop")
        // 登录成功时post一个LoginEvent
        EventManager.getDefault().nodifyObservers(LoginEvent(), "login")
        //同步用户上次登录的状态
        LastLoginHandle.getInstance().loginSuccess()
        //同步执行登录后所有的任务
        OnLoginSuccessHandle.getInstance().executeAllTask()
        // 上传trace数据
        obtainUseCase(UploadTraceUseCase::class.java).upTraceData()
        //执行检查更新
        obtainUseCase(AppUpdateUseCase::class.java).checkAppUpdate("", "3")
        SettingManager.getInstance().initData()
        //刷新悬浮任务的状态
        V6Router.getInstance().navigation(HotTaskHandlerProvider::class.java)
            .refreshHotTaskState(requireActivity(), null)
        // Last step: fetch the multi-account info for the account now logged in.
        requestMultiUserInfo()
    }


    /**
     * 请求多账号信息接口
     */
    private fun requestMultiUserInfo() {
        // Skips the request when not logged in or when the login UID is empty; the response goes
        // to MultiUserInfoObserver, wrapped in ObserverCancelableImpl.
        if (UserInfoUtils.isLogin() && !TextUtils.isEmpty(UserInfoUtils.getLoginUID())) {
            MultiUserInfoRequest().getMutilInfo(
                UserInfoUtils.getLoginUID(),
                ObserverCancelableImpl<MultiUserBean>(MultiUserInfoObserver())
            )
        }
    }

    /**
     * Sets up three reactions, all tied to this fragment's lifecycle: a bus LoginEvent closes the
     * dialog, a user bean runs the login steps, and httpResult drives the outcome of a ticket
     * check.
     */
    private fun bindObservers() {
        // 订阅登录事件
        V6RxBus.toObservable(holderId, LoginEvent::class.java)
            .`as`(bindLifecycle(this))
            .subscribe {
                // 收到登录事件，说明App的登录成功了
                dismissSafe()
            }
        // 观察用户数据变化
        viewModel.userBeanLiveData.observe(this) { userBean ->
            // 关闭弹窗
            dismissSafe()
            // A null bean still closes the dialog but skips every login step.
            if (userBean != null) {
                handleLoginResult(userBean)
            }
        }
        // Every result, whether success or not, first hides the progress shown in onItemClick.
        viewModel.httpResult.observe(this) { bean ->
            dismissProgress()
            if (bean == null) {
                return@observe
            }
            when (bean.flag) {
                "001" -> {
                    // Flag 001 requests user info only when the stored account has both a ticket
                    // and a uid; otherwise nothing happens and the dialog stays open.
                    selectedUser?.ticket?.let { ticket ->
                        selectedUser?.uid?.let { uid ->
                            viewModel.getUserInfo(ticket, uid)
                        }
                    }
                }

                //异地登录
                "501" -> {
                    // Confirm dialog id 7777. Positive opens the message verification activity
                    // with the ticket from this result; negative does nothing.
                    dialogUtils.createConfirmDialog(7777,
                        resources.getString(R.string.tip_show_tip_title),
                        resources.getString(R.string.other_place_login_get_msg_verify),
                        resources.getString(R.string.phone_cancel),
                        resources.getString(R.string.get_verify),
                        object :
                            DialogUtils.DialogListener {
                            override fun positive(id: Int) {
                                // requireActivity throws when the fragment is detached, so the
                                // catch turns that case into a toast instead of a crash.
                                try {
                                    val activity = requireActivity()
                                    if (!activity.isFinishing) {
                                        val bundle = Bundle()
                                        bundle.putString("from", "otherPlaceLogin")
                                        bundle.putString("ticket", bean.ticket)
                                        bundle.putString(
                                            "phoneNumber",
                                            getString(R.string.you_phone)
                                        )
                                        Routers.routeActivity(
                                            requireActivity(),
                                            Routers.Action.ACTION_MSGVERIFY_ACTIVITY,
                                            bundle
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    LogUtils.printErrStackTrace("remoteLoginError", e)
                                    ToastUtils.showToast("无法获取验证码")
                                }
                            }

                            override fun negative(id: Int) {
                            }
                        }).show()
                }

                "203" -> {
                    // Flag 203 shows the login_abate text, then removes the tapped account from
                    // the saved list and rebuilds the list.
                    ToastUtils.showToast(
                        resources.getString(R.string.login_abate)
                    )
                    selectedUser?.let {
                        viewModel.removeUserBean(it)
                        getListData()
                    }
                }

                else -> {
                    // Any other flag just shows the errorMsg of the result.
                    ToastUtils.showToast(bean.errorMsg)
                }
            }

        }
    }


    /**
     * Portrait gives a full-width bottom panel with getDialogHeight; landscape gives a full-height
     * end panel with getDialogWidth and the fullscreen flag. Any other orientation value leaves
     * the size unchanged.
     */
    fun fixRoomDialogWindows() {
        val window = getDialog()?.window
        window?.let {
            val layoutParams = it.attributes
            val configuration: Configuration? = context?.resources?.configuration
            when (configuration?.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    it.setGravity(Gravity.BOTTOM)
                    it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = getDialogHeight()
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    it.setGravity(Gravity.END)
                    it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    layoutParams.width = getDialogWidth()
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            // Assigning the params back is what applies the edits to the window.
            it.attributes = layoutParams
        }
    }

    /**
     * Example: with content height 2200px, width 1080 and 85dp at 255px, this gives 2200 - 607.5 -
     * 255 = 1337.5.
     */
    fun getDialogHOfLongFullScreen(): Float {
        //顶部Activity内容区高度减去16:9播放器高度，再减去85dp
        return BaseBindingActivity.getTopActivityProxy().getActivityContentViewHeight() -
                DensityUtil.getScreenWidth() * 9 / 16f - DensityUtil.dip2px(85f)
    }

    fun getDialogHOfNormalFullScreen(): Float {
        // Uses twice the screen width in place of a measured height. Width 1080 with 85dp at 255px
        // gives 2160 - (607.5 + 255) = 1297.5.
        return DensityUtil.getScreenWidth() * 2 - (DensityUtil.getScreenWidth() * 9 / 16f + DensityUtil.dip2px(85f))
    }

    fun getDialogHeight(): Int {
        val isLong = isLongFullScreen()
        val h = if (isLong) {
            getDialogHOfLongFullScreen()
        } else {
            getDialogHOfNormalFullScreen()
        }
        // toInt drops the fraction, so 1337.5 becomes 1337 pixels.
        return h.toInt()
    }

    fun getDialogWidth(): Int {
        // Takes the shorter screen side, whichever way DensityUtil reports the two sides; a 2340
        // by 1080 screen gives 1080.
        return DensityUtil.getScreenWidth().coerceAtMost(DensityUtil.getScreenHeight())
    }

    fun getListData() {
        // Each refresh hands a new ArrayList copy of the view model's list to the view, including
        // after a delete and after flag 203.
        val userList = ArrayList<SwitchUserBean>()
        userList.addAll(viewModel.getUserList())
        binding.switchAccountView.updateItems(userList)
    }

    fun initListener() {
        binding.switchAccountView.registerOnClickListener(object :
            BaseSwitchAccountView.OnClickListener {
            override fun onAddClick() {
                //跳转到登录页
                IntentUtils.gotoLogin()
            }

            override fun onDelClick(itemData: SwitchUserBean) {
                showDelDialog(itemData)
            }

            // Sets selectedUser before checkTicket so the flag handlers in bindObservers read this
            // account.
            override fun onItemClick(itemData: SwitchUserBean) {
                selectedUser = itemData
                progressDialog.show()
                viewModel.checkTicket(itemData.ticket)
            }
        })
    }

    fun isLongFullScreen(): Boolean {
        val screenWidth = DensityUtil.getScreenWidth()
        // 1.7777778 is 16/9. A 1920x1080 screen gives exactly that ratio and counts as normal,
        // while 2340x1080 gives about 2.17 and counts as long.
        val devicesAspectRatio: Float =
            DensityUtil.getScreenHeight() / screenWidth.toFloat()
        // 宽高比大于16:9
        return devicesAspectRatio > 1.7777778f
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog, so that the theme passed to
        // AutoDisposeDialog is this transparent no-title style.
        setStyle(STYLE_NORMAL, R.style.Talent_Transparent_OutClose_NoTitle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = AutoDisposeDialog(requireContext(), theme)
        return dialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sizing runs before the layout is inflated. It works on the dialog already built by
        // onCreateDialog, which getDialog returns at this point.
        fixRoomDialogWindows()
        return bindingContentView(R.layout.fragment_switch_account)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwards the destroy to the stored dialog after the fragment's own teardown.
        dialog?.onDestroy()
    }

    fun showDelDialog(itemData: SwitchUserBean) {
        // Confirm dialog id 8888 asks about deleting the account by room number. Positive removes
        // it through the view model and rebuilds the list; negative does nothing.
        dialogUtils.createConfirmDialog(
            8888, "提示", "确认删除房间号为" + itemData.rid + "的账号吗？",
            "取消", "确定", object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    viewModel.removeUserBean(itemData)
                    getListData()
                }

                override fun negative(id: Int) {
                }

            }
        ).show()
    }

    private fun dismissProgress() {
        val activity = requireActivity()
        // Dismisses only while the activity is not finishing and the fragment is added.
        if (!activity.isFinishing && isAdded) {
            progressDialog.dismiss()
        }
    }

}
