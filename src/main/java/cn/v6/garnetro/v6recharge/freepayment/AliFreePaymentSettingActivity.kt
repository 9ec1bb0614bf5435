/*
 * Screen that shows and toggles Alipay small-amount password-free payment, backed by
 * AliFreePaymentViewModel. On creation it observes six LiveData streams and requests the current
 * sign info. Switch taps are intercepted: turning it on fetches encrypted sign parameters,
 * decrypts them and opens Alipay's authorization flow, while turning it off asks for confirmation
 * and then unsigns. In this class the switch's checked state is set only from server results, in
 * handleSignInfo and handleUnSignResult. After returning from Alipay, onResume queries the sign
 * info again to pick up the new state.
 */
package cn.v6.garnetro.v6recharge.freepayment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import cn.v6.frameworks.recharge.bean.AliSignInfoResult
import cn.v6.garnetro.sls.AliyunSLS
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.utils.AESCBCUtils
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialogWithClose
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton
import cn.v6.garnetro.v6recharge.R
import cn.v6.garnetro.v6recharge.viewmodel.AliFreePaymentViewModel

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.OpenAuthTask
import com.common.base.util.singleClick
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.tencent.mars.xlog.upload.Config

/**
 * @desc 支付宝小额免密支付设置的界面
 */
@Route(path = "/v6recharge/ali_free_payment_settings")
class AliFreePaymentSettingActivity : BaseFragmentActivity() {

    private var paySwitch: SwitchButton? = null
    private var dialogUtils: DialogUtils? = null
    /**
     * Set to true just before Alipay is launched and never reset here, so every later onResume
     * triggers a sign-info refresh.
     */
    private var startNoPwdSign = false
    /**
     * Gates the switch: true after a sign-info result arrives, false after any sign-info or
     * sign-launch failure; while false, a tap only shows an error toast.
     */
    private var signInfoLoaded = false

    private val logTag = "AliFreePayment"

    private var loadingDialog: ImprovedProgressDialogWithClose? = null
    private val viewModel by lazy {
        ViewModelProvider(this).get(AliFreePaymentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_ali_free_payment_setting)
        StatusUtils.setTransparentBar(this)
        StatusUtils.setStatusDarkBarMode(this)
        // initView must precede initViewModel, because the sign-info request issued there delivers
        // into handleSignInfo, which updates paySwitch.
        initView()
        initViewModel()
    }

    private fun initView() {
        val titleBarLeftFrame = findViewById<View>(R.id.titlebar_left_frame)
        val titleBarDefault = findViewById<View>(R.id.titlebar_default)
        titleBarLeftFrame.singleClick { finish() }
        val lp = titleBarDefault.layoutParams as ViewGroup.MarginLayoutParams
        // The bar is made transparent in onCreate, so the title bar is pushed down by the status
        // bar height to keep it from drawing under the status bar.
        lp.topMargin = lp.topMargin + QMUIDisplayHelper.getStatusBarHeight(this)

        dialogUtils = DialogUtils(this, this)
        paySwitch = (findViewById<View>(R.id.free_pwd_pay_switch) as SwitchButton).apply {
            // Every branch returns true, and the switch is updated from the response that the
            // tap's request produces.
            setHandleBeforeClickListener(object : SwitchButton.HandleBeforeClickListener {
                override fun handleBeforeClick(): Boolean {
                    if (!signInfoLoaded) {
                        ToastUtils.showToast("获取签约信息失败，请退出重试！")
                        return true
                    }
                    // Unchecked means not signed yet: fetch sign parameters, whose result arrives
                    // through freePaymentLiveData and goes to startAliPaySign.
                    if (paySwitch?.isChecked == false) {
                        showLoading()
                        viewModel.getAliFreePaymentParams()
                    } else {
                        showCloseConfirmDialog()
                    }
                    return true
                }
            })
        }

    }

    private fun initViewModel() {
        viewModel.freePaymentLiveData.observe(this, FunctionObserver {
            startAliPaySign(it)
        })
        viewModel.freePaymentErrorLiveData.observe(this, FunctionObserver {
            LogUtils.dToFile(logTag, "获取支付宝免密签约参数失败$it")
            hideLoading()
            ToastUtils.showToast(it)
        })
        viewModel.aliSignInfoResultLiveData.observe(this, FunctionObserver {
            signInfoLoaded = true
            handleSignInfo(it)
        })
        viewModel.aliSignInfoError.observe(this, FunctionObserver {
            onSignInfoFailed()
        })
        viewModel.unSignResultLiveData.observe(this, FunctionObserver {
            handleUnSignResult(it, true)
        })
        viewModel.unSignResultError.observe(this, FunctionObserver {
            handleUnSignResult(it, false)
        })
        // First sign-info request; its result sets signInfoLoaded and the initial switch state.
        viewModel.getSignInfo(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs refreshSignInfo 800 ms after each resume, for example when coming back from the
        // Alipay app.
        runOnUiThreadDelay({ refreshSignInfo() }, 800)
    }

    private fun refreshSignInfo() {
        LogUtils.d(logTag, "isStartNoPwdSign :$startNoPwdSign")
        if (startNoPwdSign) {
            viewModel.getSignInfo(false)
        }
    }

    private fun showCloseConfirmDialog() {
        dialogUtils?.createConfirmDialog(1012, "确定要关闭小额免密支付吗？",
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    showLoading()
                    // The loading dialog stays up until unSignResultLiveData or unSignResultError
                    // reaches handleUnSignResult.
                    viewModel.unSignNoPwd()
                }

                override fun negative(id: Int) = Unit

            }
        )?.show()
    }

    private fun startAliPaySign(signParams: String?) {
        //跳转到支付宝签约界面
        signParams ?: return
        try {
            // Flagged before decryption and launch, so the next onResume refreshes sign info even
            // if decryption fails or the user backs out of Alipay.
            startNoPwdSign = true
            LogUtils.dToFile(logTag, "获取支付宝免密签约参数$signParams")
            val decrypt = AESCBCUtils.decrypt(signParams, Config.PAY_MSG_KEY)
            OpenAuthTask(this).execute(
                "_sixroomalipaysign_",
                OpenAuthTask.BizType.Deduct,
                hashMapOf<String, String>("sign_params" to decrypt),
                { resultCode, _, _ ->
                    LogUtils.dToFile(logTag, "结果码：${resultCode}====,")
                    // Only these three result codes produce a toast; any other code is just
                    // logged, and the switch then waits for the refresh in onResume.
                    when (resultCode) {
                        4000 -> {
                            ToastUtils.showToast("参数错误")
                        }
                        5000 -> {
                            ToastUtils.showToast("请不要重复请求")
                        }
                        4001 -> {
                            ToastUtils.showToast("您未安装支付宝")
                        }
                    }
                }, true
            )
        } catch (e: Exception) {
            // Decryption or launch failures go to the remote log and are then handled like a
            // sign-info failure, which also blocks further taps through signInfoLoaded.
            val map = hashMapOf<String, String?>(
                "error" to "alipay no pwd sign error, ${e.message}"
            )
            AliyunSLS.addLog(map, "type_pay")
            LogUtils.dToFile(logTag, "获取支付宝免密签约参数失败$e")
            onSignInfoFailed()
        }

    }

    private fun onSignInfoFailed() {
        signInfoLoaded = false
        hideLoading()
        ToastUtils.showToast("获取签约信息失败，请退出重试！")
    }

    private fun handleSignInfo(signResult: AliSignInfoResult?) {
        signResult ?: return
        if (isFinishing) {
            return
        }
        hideLoading()
        // TextUtils.equals handles null: a null or any value other than "1" counts as not signed,
        // so "0" leaves the switch unchecked.
        val signed = TextUtils.equals("1", signResult.is_signed_nopwd)
        paySwitch?.setChecked(signed)
        // The success toast appears only for a signed result whose isFirst flag is false.
        if (signed && !signResult.isFirst) {
            ToastUtils.showToast("签约成功")
        }
    }

    private fun hideLoading() {
        if (loadingDialog != null && loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun handleUnSignResult(data: String?, success: Boolean) {
        if (isFinishing) {
            return
        }
        hideLoading()
        ToastUtils.showToast(data)
        // Success leaves the switch unchecked (setChecked(false)); a failure keeps it checked, and
        // the server message is shown either way.
        paySwitch?.setChecked(!success)
    }

    private fun showLoading() {
        // One dialog is created on first use and reused for every later load.
        if (loadingDialog == null) {
            loadingDialog = ImprovedProgressDialogWithClose(this, "")
        }
        loadingDialog?.show()
    }

}
