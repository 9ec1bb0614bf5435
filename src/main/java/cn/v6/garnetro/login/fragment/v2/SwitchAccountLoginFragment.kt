/*
 * Shows the locally stored switch accounts in a horizontal list and logs in as the chosen one with
 * its saved ticket. onViewCreated wires the clicks, then the observers, then the adapter, and then
 * initData loads the list; initAdapter has to run before initData because accountAdapter is
 * lateinit. A login click, or agreeing in the privacy dialog, shows progress and calls
 * checkTicket. The httpResult observer then branches on the result flag, and a valid ticket leads
 * to getUserInfo, whose user arrives through userBeanLiveData to finish the login. selectedUser is
 * shared by the adapter, the click handlers and both observers.
 */
package cn.v6.garnetro.login.fragment.v2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.api.hall.HotTaskHandlerProvider
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.databinding.FragmentAccountLoginBinding
import cn.v6.garnetro.login.databinding.ItemAccountLoginBinding
import cn.v6.garnetro.login.dialog.UserPrivacyDialog
import cn.v6.garnetro.login.manager.LastLoginHandle
import cn.v6.garnetro.login.manager.OnLoginSuccessHandle
import cn.v6.garnetro.login.viewmodel.SwitchUserViewModel
import cn.v6.garnetro.login.viewmodel.v2.LogoutViewModel
import cn.v6.garnetro.v6library.bean.SwitchAccAutoSwitchStatusInfo
import cn.v6.garnetro.v6library.bean.SwitchUserBean
import cn.v6.garnetro.v6library.bean.UserBean
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.LoginEvent
import cn.v6.garnetro.v6library.request.usecase.AppUpdateUseCase
import cn.v6.garnetro.v6library.request.usecase.UploadTraceUseCase
import cn.v6.garnetro.v6library.utils.CollectionUtils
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
import cn.v6.garnetro.v6library.viewmodel.HFIMSettingViewModel
import cn.v6.garnetro.v6library.widget.CancelLogoutDialogFragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.ui.BaseBindingFragment
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder

/**
 * Also acts as the callback for UserPrivacyDialog, so agreeing there can resume a login that was
 * blocked by the unchecked agreement box.
 */
class SwitchAccountLoginFragment : BaseBindingFragment<FragmentAccountLoginBinding>(),
    UserPrivacyDialog.OnPrivacyDialogCallBack {

    private val switchUserViewModel  by lazy {
        ViewModelProvider(this)[SwitchUserViewModel::class.java]
    }

    private val progressDialog: ImprovedProgressDialog by lazy {
        ImprovedProgressDialog(requireContext(), "")
    }

    private val dialogUtils: DialogUtils by lazy {
        DialogUtils(requireContext(), this)
    }

    private val logoutViewModel by lazy {
        ViewModelProvider(this)[LogoutViewModel::class.java]
    }

    /**
     * Built directly rather than through ViewModelProvider, so it is not kept in the fragment's
     * ViewModelStore.
     */
    private val hfimSettingViewModel: HFIMSettingViewModel by lazy {
        HFIMSettingViewModel()
    }

    /**
     * Assigned in initAdapter; initData and its callers touch it, so they must not run before
     * initAdapter.
     */
    private lateinit var accountAdapter: RecyclerViewBindingAdapter<SwitchUserBean>
    /**
     * The highlighted account. It is compared with equals against list items, defaults to the
     * first item in initData and is cleared whenever that account is removed.
     */
    private var selectedUser: SwitchUserBean? = null
    /**
     * Read from the arguments in onCreate. When true, closing or exiting also opens the hall with
     * the "data" bundle.
     */
    private var needGotoHall = false

    /**
     * Kept in step with the adapter items; initData clears and refills it on every reload.
     */
    private var accountList = mutableListOf<SwitchUserBean>()

    /**
     * 更新账号列表布局
     */
    private fun updateAccountListLayout() {
        // Centres up to three 104dp cards by setting the left margin. For example, on a 1080px
        // screen at density 3, two cards give (1080 - 624) / 2 = 228px and three give (1080 - 936)
        // / 2 = 72px. Four or more cards, or an empty list, take the else branch: no margin and a
        // 27dp start padding, so the list scrolls from the left.
        val layoutParams = binding.rvAccountList.layoutParams as ConstraintLayout.LayoutParams
        if (CollectionUtils.isEmpty(accountList)) {
            layoutParams.leftMargin = 0
        }
        when (accountList.size) {
            1 -> {
               // Unlike the two- and three-card cases, this result is not clamped at zero.
               val paddingHorizontal =(DensityUtil.getScreenWidth() - DensityUtil.dip2px(104f))/2
                layoutParams.leftMargin = paddingHorizontal
                binding.rvAccountList.setPadding(0, 0, 0, 0)

            }

            2 -> {
                val paddingHorizontal = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(104f) * 2) / 2
                layoutParams.leftMargin = if (paddingHorizontal > 0) paddingHorizontal else 0
                binding.rvAccountList.setPadding(0, 0, 0, 0)

            }

            3 -> {
                val paddingHorizontal = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(104f) * 3) / 2
                layoutParams.leftMargin = if (paddingHorizontal > 0) paddingHorizontal else 0
                binding.rvAccountList.setPadding(0, 0, 0, 0)
            }

            else -> {
                layoutParams.leftMargin = 0
                binding.rvAccountList.setPadding(DensityUtil.dip2px(27f), 0, 0, 0)
            }
        }
        // Assigning the params back is what makes the view lay out again with the new margin.
        binding.rvAccountList.layoutParams = layoutParams
    }

    private fun initObserve() {
        // A null user is ignored. A non-null user means the switch finished: run the login-success
        // work, then leave the page unless the cancel-logout dialog is shown.
        switchUserViewModel.userBeanLiveData.observe(
            this, Observer {
                // This observer is tied to the fragment's own lifecycle, not viewLifecycleOwner as
                // httpResult below uses.
                if (it == null) {
                    return@Observer
                } else {
                    handleLoginSuccess(it)
                    if ("-10" != it.status) exitPage()
                }
            }
        )

        switchUserViewModel.httpResult.observe(
            viewLifecycleOwner, Observer {
                // The progress dialog is dismissed for every result, including null, before any
                // branching.
                if (activity != null && !requireActivity().isFinishing) {
                    progressDialog.dismiss()
                }
                if (null == it) {
                    return@Observer
                }
                when (it.flag){
                    "501"->{
                        // The result is passed to ReLoginConfirmListener along with this fragment;
                        // 7777 is only this dialog's id for DialogUtils.
                        dialogUtils.createConfirmDialog(
                            7777,
                            resources.getString(R.string.tip_show_tip_title),
                            resources.getString(R.string.other_place_login_get_msg_verify),
                            resources.getString(R.string.phone_cancel),
                            resources.getString(R.string.get_verify),
                            ReLoginConfirmListener(this@SwitchAccountLoginFragment,it)).show()
                    }
                    "203" -> {
                        ToastUtils.showCustomToast(resources.getString(R.string.login_abate))
                        // "203" means the ticket is no longer valid. The account is removed from
                        // the stored list and the auto-switch status, and the page reloads, which
                        // selects the next first account or goes to the login page if none are
                        // left.
                        selectedUser?.let {
                            switchUserViewModel.removeUserBean(it)
                            SwitchAccAutoSwitchStatusInfo.removeSwitchUserStatus(it.uid)
                            selectedUser = null
                            initData()
                        }
                    }
                    "001"-> {
                        // "001" means the ticket passed. If the ticket or uid is null, nothing
                        // further happens, and the progress dialog is already gone.
                        selectedUser?.let { user->
                            user.ticket?.let { ticket ->
                                user.uid?.let { uid->
                                    switchUserViewModel.getUserInfo(ticket, uid)
                                }
                            }
                        }
                    }
                    else -> {
                        ToastUtils.showCustomToast(it.errorMsg)
                    }
                }
            }
        )
    }

    private fun initView() {
        binding.tvLogin.singleClick {
            // When the app is already logged in as the selected account, there is nothing to
            // switch, so the page just closes.
            if (UserInfoUtils.isLogin() && selectedUser?.uid == UserInfoUtils.getLoginUID()) {
                activity?.finish()
                return@singleClick
            }
            // Login is blocked until the agreement box is checked. onDialogAgree picks the login
            // back up if the user agrees.
            if (!binding.agreeView.checkAgree()) {
                showLoginAgreeDialog()
                return@singleClick
            }

            selectedUser?.let {
                progressDialog.show()
                val ticket = it.ticket
                switchUserViewModel.checkTicket(ticket)
            }
        }

        binding.tvOtherLogin.singleClick {
            if (isActivityFinished()) return@singleClick
            // The page finishes only once navigation arrives, so it stays open if the route cannot
            // be reached.
            IntentUtils.gotoLoginNew(activity, arguments, true, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    activity?.finish()
                }
            })
        }

        binding.ivClose.singleClick {
            activity?.let {
                it.finish()
                if (needGotoHall) {
                    IntentUtils.gotoHall(it, arguments?.getBundle("data"))
                }
            }
        }
    }

    private fun isActivityFinished(): Boolean {
        // A detached fragment counts as finished, so callers skip navigation.
        return activity?.isFinishing ?: true
    }

    private fun handleLoginSuccess(userBean: UserBean) {
        // Sent in both branches, including the cancel-logout case.
        SendBroadcastUtils.sendUserInfoBroadcast(requireContext())
        // Status "-10" shows the cancel-logout dialog with text such as "alias (rid) \n" instead
        // of running the login-success work. The observer also skips exitPage for this status.
        if ("-10" == userBean.status) {
            val cancelDialogFragment = CancelLogoutDialogFragment()
            val bundle = Bundle()
            bundle.putString(
                "account",
                userBean.alias
                        + " ("
                        + userBean.rid
                        + ") \n"
            )
            cancelDialogFragment.setArguments(bundle)
            LogUtils.d("cancelDialog", "LoginManager----->DialogFragmentUtil.showDialog")
            DialogFragmentUtil.showDialog(requireActivity(), cancelDialogFragment)
        } else {
            // Clears a stored popup flag, then notifies both event systems before the post-login
            // tasks, the trace upload, the update check, the IM settings and the hot-task refresh.
            LocalKVDataStore.remove("garnetro_data", "app_event_pop")
            EventManager.getDefault().nodifyObservers(LoginEvent(), "login")
            V6RxBus.postEvent(LoginEvent())
            LastLoginHandle.getInstance().loginSuccess()
            OnLoginSuccessHandle.getInstance().executeAllTask()
            obtainUseCase(UploadTraceUseCase::class.java).upTraceData()
            obtainUseCase(AppUpdateUseCase::class.java).checkAppUpdate("", "3")
            hfimSettingViewModel.initData()
            ARouter.getInstance().navigation(HotTaskHandlerProvider::class.java).refreshHotTaskState(requireActivity(), null)
        }
    }

    private fun showDeleteAccountDialog(accountBean: SwitchUserBean) {
        // Asks for confirmation with the account's rid. Confirming runs the same removal as an
        // expired ticket does.
        dialogUtils.createConfirmDialog(
            8888,
            resources.getString(R.string.tip_show_tip_title),
            String.format(
                resources.getString(R.string.del_account_tip_str),
                accountBean.rid
            ),
            resources.getString(R.string.phone_cancel),
            resources.getString(R.string.phone_confirm),
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    switchUserViewModel.removeUserBean(accountBean)
                    SwitchAccAutoSwitchStatusInfo.removeSwitchUserStatus(accountBean.uid)
                    // Clearing the selection lets initData fall back to the first remaining
                    // account.
                    if (selectedUser != null && selectedUser?.uid == accountBean.uid) {
                        selectedUser = null
                    }
                    initData()
                }

                override fun negative(id: Int) {
                }
            }).show()
    }

    fun exitPage() {
        // finish() only marks the activity, so activity is still non-null and can start the hall
        // afterwards.
        activity?.finish()
        if (!needGotoHall) return
        activity?.let {
            IntentUtils.gotoHall(it, arguments?.getBundle("data"))
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun initAdapter() {
        accountAdapter = RecyclerViewBindingAdapter(requireContext())
        // A click sends payload 1 to the old selection and payload 2 to the new one. Any non-empty
        // payload makes setHolderBindingData update only the check mark, not the whole row.
        accountAdapter.setLayoutFactory(AccountLayoutFactory())
            .setOnClickListener { holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int ->
                val item = (accountAdapter.getItem(position) as SwitchUserBean)
                if (selectedUser != item) {
                    selectedUser?.let { accountAdapter.notifyItemChanged(accountList.indexOf(it), 1) }
                    selectedUser = item
                    accountAdapter.notifyItemChanged(position, 2)
                }
            }
            .setHolderBindListener { holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int, payloads: MutableList<Any?>? ->
                val item = (accountAdapter.getItem(position) as SwitchUserBean)
                val itemBinding = holder.binding
                if (itemBinding is ItemAccountLoginBinding) {
                    setHolderBindingData(itemBinding, item, payloads)
                }
            }
        binding.rvAccountList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvAccountList.adapter = accountAdapter
    }

    fun initData() {
        accountList.clear()
        accountList.addAll(switchUserViewModel.getUserList())
        // An existing selection is kept across reloads; only a null one is reset to the first
        // account.
        if (!CollectionUtils.isEmpty(accountList) && selectedUser == null) {
            selectedUser = accountList[0]
        }
        updateAccountListLayout()
        accountAdapter.updateItems(accountList)

        // With no stored accounts left, the user is sent to the normal login page, and this page
        // finishes on arrival.
        if (CollectionUtils.isEmpty(accountList) && !isActivityFinished()) {
            IntentUtils.gotoLoginNew(activity, arguments, true, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    activity?.finish()
                }
            })
        }
    }

    companion object {

        /**
         * The bundle supplies "needGotoHall", the "data" bundle for the hall, and the arguments
         * forwarded to the login page.
         */
        fun newInstance(bundle: Bundle?): SwitchAccountLoginFragment {
            val fragment = SwitchAccountLoginFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key both give false.
        needGotoHall = arguments?.getBoolean("needGotoHall", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bindingContentView(R.layout.fragment_account_login)
    }

    override fun onDialogAgree() {
        // Agreeing also ticks the box, so the next login click passes the check. If the selection
        // is already the logged-in uid, no ticket check is sent; unlike the login click, this path
        // does not call isLogin and does not close the page.
        binding.agreeView.setIsAgree(true)
        selectedUser?.let {
            if (it.uid == UserInfoUtils.getLoginUID()) {
                return
            }
            selectedUser?.let {
                progressDialog.show()
                val ticket = it.ticket
                switchUserViewModel.checkTicket(ticket)
            }
        }
    }

    override fun onDialogDisAgree() {}

    override fun onOperatorClick() {}
    override fun onUserPrivacyClick() {
        IntentUtils.openPrivacyPolicy(activity)
    }

    override fun onUserAgreementClick() {
        IntentUtils.openUserAgreement(activity)
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // Observers and clicks are set up before initData, so results and taps that follow the
        // first load are handled.
        super.onViewCreated(v, savedInstanceState)
        initView()
        initObserve()
        initAdapter()
        initData()
    }

    private fun showLoginAgreeDialog() {
        LogUtils.d("switchAccountLogin", "----------showLoginAgreeDialog")
        val operator = getString(R.string.no_operator_dialog_prompt)
        // Uses this fragment as the callback target, so agree and link clicks come back to the
        // overrides above.
        val dialog = UserPrivacyDialog(activity, operator, "")
        dialog.setOnPrivacyDialogCallBack(this)
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    fun setHolderBindingData(
        itemBinding: ItemAccountLoginBinding,
        user: SwitchUserBean?,
        payloads: MutableList<Any?>?
    ) {
        if (user == null) return
        // An empty or null payload means a full bind: avatar, name, the current-account tag, and
        // the delete button with its click handler. Partial binds skip all of this.
        if (payloads.isNullOrEmpty()) {
            itemBinding.ivAvatar.setImageURI(user.avatar)
            itemBinding.tvAccountName.text =
                ("" + user.alias)
            // The logged-in account shows a "now" tag and cannot be deleted from here.
            if (UserInfoUtils.isLogin() && user.uid == UserInfoUtils.getLoginUID()) {
                itemBinding.ivDel.visibility = View.GONE
                itemBinding.tvAccountNow.visibility = View.VISIBLE
            } else {
                itemBinding.ivDel.visibility = View.VISIBLE
                itemBinding.tvAccountNow.visibility = View.GONE
            }
            // The click is bound to viewLifecycleOwner so it does not outlive the fragment's view.
            itemBinding.ivDel.singleClick(viewLifecycleOwner) {
                showDeleteAccountDialog(user)
            }
        }
        // Runs on every bind, so payload updates from the click listener refresh only this mark.
        itemBinding.ivSelected.visibility = if (user != selectedUser) View.INVISIBLE else View.VISIBLE
    }
}
