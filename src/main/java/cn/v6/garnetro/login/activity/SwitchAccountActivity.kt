/*
 * Shows the saved accounts and lets the user switch to one, delete one or go to login to add
 * another. Clicking an item records it in selectedUser, shows a progress dialog and asks the view
 * model to check its ticket. The HTTP result observer then branches on the result flag. On success
 * it requests the user's info, and the user-bean observer reloads the list and runs
 * handleLoginSuccess. Observers are bound in onCreate before the first list load, so no emission
 * from these requests is missed.
 */
package cn.v6.garnetro.login.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import cn.v6.api.hall.HotTaskHandlerProvider
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.databinding.LoginActivitySwitchAccountBinding
import cn.v6.garnetro.login.manager.LastLoginHandle
import cn.v6.garnetro.login.manager.OnLoginSuccessHandle
import cn.v6.garnetro.login.viewmodel.SwitchUserViewModel
import cn.v6.garnetro.login.widget.BaseSwitchAccountView
import cn.v6.garnetro.v6library.bean.SwitchUserBean
import cn.v6.garnetro.v6library.bean.UserBean
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.LoginEvent
import cn.v6.garnetro.v6library.presenter.SettingManager
import cn.v6.garnetro.v6library.request.usecase.AppUpdateUseCase
import cn.v6.garnetro.v6library.request.usecase.UploadTraceUseCase
import cn.v6.garnetro.v6library.routers.Routers
import cn.v6.garnetro.v6library.utils.DialogFragmentUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.widget.CancelLogoutDialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.ui.BaseBindingActivity
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus

@Route(path = "/login/switch_account_activity")
class SwitchAccountActivity : BaseBindingActivity<LoginActivitySwitchAccountBinding>() {

    /**
     * Created lazily and scoped to this activity through ViewModelProvider, so it is first built
     * when bindObservers touches it.
     */
    private val viewModel: SwitchUserViewModel by lazy {
        ViewModelProvider(this).get(SwitchUserViewModel::class.java)
    }
    /**
     * Shown on an item click and dismissed when the ticket-check result arrives.
     */
    private val progressDialog by lazy {
        ImprovedProgressDialog(this, "")
    }

    private val dialogUtils by lazy {
        DialogUtils(this, this)
    }

    /**
     * The account most recently clicked; the result observer reads it to know which account to
     * remove or log in, so a later click replaces it.
     */
    private var selectedUser: SwitchUserBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before bindObservers and initListener, which both reach into binding.
        setBindingContentView(R.layout.login_activity_switch_account)
        bindObservers()
        initListener()
        getListData()
    }

    /**
     * Rebuilds the view from the view model's current user list, placed into a new ArrayList that
     * is handed to the view.
     */
    fun getListData() {
        val list = ArrayList<SwitchUserBean>()
        list.addAll(viewModel.getUserList())
        binding.switchAccountView.updateItems(list)
    }

    fun bindObservers() {
        // Reloads the list on each LoginEvent until the activity's lifecycle ends;
        // handleLoginSuccess posts such an event itself, so a successful switch reloads the list
        // again.
        V6RxBus.toObservable(holderId, LoginEvent::class.java)
            .`as`(bindLifecycle(this))
            .subscribe {
                //刷新界面
                getListData()
            }

        // Each emission reloads the list; a null user bean only reloads and skips the login steps.
        viewModel.getUserBeanLiveData().observe(this) {
            getListData()
            it?.let { userBean -> handleLoginSuccess(userBean) }
        }

        viewModel.getHttpResult().observe(this) { liveBean ->
            if (!isFinishing) {
                // Dismissal is skipped while the activity is finishing.
                progressDialog.dismiss()
            }
            // A null result stops here, after the dialog has already been dismissed.
            if (liveBean == null) {
                return@observe
            }
            when (liveBean.flag) {
                "203" -> {
                    // For flag "203", shows the login_abate message and drops the clicked account
                    // from the saved list.
                    ToastUtils.showToast(resources.getString(R.string.login_abate))
                    selectedUser?.let {
                        viewModel.removeUserBean(it)
                        getListData()
                    }
                }
                "001" -> {
                    // For flag "001", fetches the user info only when the clicked account has both
                    // a ticket and a uid; otherwise nothing further happens.
                    selectedUser?.ticket?.let {
                        selectedUser?.uid?.let { uid ->
                            viewModel.getUserInfo(it, uid)
                        }
                    }
                }
                "501" -> {
                    // For flag "501", asks the user to confirm, and on confirmation routes to the
                    // message-verify activity with the ticket taken from this result.
                    dialogUtils.createConfirmDialog(7777,
                        resources.getString(R.string.tip_show_tip_title),
                        resources.getString(R.string.other_place_login_get_msg_verify),
                        resources.getString(R.string.phone_cancel),
                        resources.getString(R.string.get_verify),
                        object : DialogUtils.DialogListener {
                            override fun positive(id: Int) {
                                try {
                                    if (!isFinishing) {
                                        val bundle = Bundle()
                                        bundle.putString("from", "otherPlaceLogin")
                                        bundle.putString("ticket", liveBean.ticket)
                                        bundle.putString("phoneNumber", getString(R.string.you_phone))
                                        Routers.routeActivity(this@SwitchAccountActivity, Routers.Action.ACTION_MSGVERIFY_ACTIVITY, bundle)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // A routing failure is logged and reported with a toast rather
                                    // than crashing the activity.
                                    LogUtils.printErrStackTrace("remoteLoginError", e)
                                    ToastUtils.showToast("无法获取验证码")
                                }
                            }

                            override fun negative(id: Int) {

                            }

                            override fun onBackPressed() {
                                super.onBackPressed()
                            }
                        })
                        .show()
                }
                else -> {
                    // Any other flag shows the error message carried by the result.
                    ToastUtils.showToast(liveBean.errorMsg)
                }
            }
        }
    }

    fun initListener() {
        binding.switchAccountView.registerOnClickListener(object : BaseSwitchAccountView.OnClickListener {
            override fun onAddClick() {
                IntentUtils.gotoLogin()
            }

            override fun onDelClick(itemData: SwitchUserBean) {
                showDelDialog(itemData)
            }

            override fun onItemClick(itemData: SwitchUserBean) {
                // Stored before the request so the result observer can act on this account.
                selectedUser = itemData
                progressDialog.show()
                viewModel.checkTicket(itemData.ticket)
            }
        })
    }

    /**
     * Sends the user-info broadcast first. Status "-10" only shows the cancel-logout dialog with
     * account text such as "abc (123) \n" for alias abc and rid 123, and skips every later login
     * step.
     */
    fun handleLoginSuccess(userBean: UserBean) {
        SendBroadcastUtils.sendUserInfoBroadcast(this)
        if ("-10" == userBean.status) {
            val fragment = CancelLogoutDialogFragment()
            val bundle = Bundle()
            val str =
                userBean.alias + " (" + userBean.rid + ") \n"
            bundle.putString("account", str)
            fragment.arguments = bundle
            LogUtils.d("cancelDialog", "LoginManager----->DialogFragmentUtil.showDialog")
            DialogFragmentUtil.showDialog(this, fragment)
        } else {
            //1.清除app_event_pop中的记录
            LocalKVDataStore.remove("garnetro_data", "app_event_pop")
            //2.发送登录事件
            EventManager.getDefault().nodifyObservers(LoginEvent(), "login")
            //3.登录成功后的任务
            LastLoginHandle.getInstance()
                .loginSuccess()
            // Runs the queued post-login tasks after the last-login handler records the success.
            OnLoginSuccessHandle.getInstance().executeAllTask()
            // 3.2 上传trace数据
            obtainUseCase(UploadTraceUseCase::class.java).upTraceData()
            // 3.3 检查app是否需要更新
            obtainUseCase(AppUpdateUseCase::class.java).checkAppUpdate("", "3")

            //4.登录相关的设置项初始化
            SettingManager.getInstance().initData()
            // The hot-task service is looked up through ARouter and told to refresh with no extra
            // argument.
            ARouter.getInstance().navigation(HotTaskHandlerProvider::class.java).refreshHotTaskState(this,null)
            // Posted last so the bus subscription above reloads the list once the login steps have
            // run.
            V6RxBus.postEvent(LoginEvent())
        }
    }


    /**
     * Asks for confirmation with dialog id 8888 and names the account's rid; only the positive
     * button removes the account and reloads the list, while cancel does nothing.
     */
    fun showDelDialog(itemData: SwitchUserBean) {
        dialogUtils.createConfirmDialog(8888,
            "提示", "确认删除房间号为${itemData.rid}的账号吗？", "取消", "确定",
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    viewModel.removeUserBean(itemData)
                    getListData()
                }

                override fun negative(id: Int) {

                }

                override fun onBackPressed() {
                    super.onBackPressed()
                }
            }).show()
    }
}
