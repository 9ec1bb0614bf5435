/*
 * Chooses and shows one of three room login dialogs in the activity held by mActRef, and drops its
 * dialog reference once the dialogs are gone. showLoginDialog and dealShowHide send the user to
 * the switch-account dialog when saved users exist or the event asks for it. Otherwise they run a
 * carrier pre-login that picks the fast or the common dialog. Each new dialog registers this
 * object as its lifecycle observer before it is shown, so fragmentCount follows the dialogs that
 * were created. Global LoginPageTag flags block a new dialog while another login dialog or the
 * full login page is showing.
 */
package cn.v6.garnetro.login.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.v6.garnetro.login.dialog.v2.RoomCommonLoginDialog
import cn.v6.garnetro.login.dialog.v2.RoomFastLoginDialog
import cn.v6.garnetro.login.dialog.v2.RoomLoginBaseDialog
import cn.v6.garnetro.login.dialog.v2.RoomSwitchAccountLoginDialog
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent
import cn.v6.garnetro.v6library.utils.CollectionUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.LoginPageTag
import com.common.bus.BaseEvent
import java.lang.ref.WeakReference

/**
 * The activity is held only weakly; once it is collected, showCommonOrPreLoginDialog returns
 * without showing anything.
 */
class RoomLoginBridging(
    var mActRef: WeakReference<Activity>?,
    var halfLoginSource: Int = 0
) : LifecycleObserver {

    /**
     * 类名
     */
    private val tag = "RoomLoginBridging"

    /**
     * dialog
     */
    private var dialog: RoomLoginBaseDialog? = null

    /**
     * 已创建的弹窗数量
     */
    private var fragmentCount = 0

    /**
     * activity result code
     * -1为默认
     */
    private var qqLoginCode = -1

    /**
     * 观察生命周期
     */
    private fun observeLifecycle() {
        // Done before showDialog so that each dialog's create and destroy events reach
        // onFragmentCreate and onFragmentDestroy and keep fragmentCount balanced.
        dialog?.lifecycle?.addObserver(this)
    }

    /**
     * 显示登录弹窗并传递接收方
     */
    private fun showDialog(fragmentManager: FragmentManager) {
        dialog?.let {
            // Returns when the current dialog is already added, so a repeated call does not add
            // the same fragment twice.
            if (it.isAdded) return
        }
        dialog?.showSafe(fragmentManager, "roomLoginDialog")
    }


    fun closeLoginDialog() {
        dismissDialog()
    }

    /**
     * 删除登录弹窗
     */
    private fun dismissDialog() {
        dialog?.dismissSafe()
    }

    fun dealShowHide(t: BaseEvent?) {
        if (t is SwitchLoginTypeEvent) {
            LogUtils.d(tag, "dealShowHide$t")
            // The current dialog is dismissed and the shown flag cleared first, because both show
            // methods return early while LoginPageTag.haveShowLoginDialog is true.
            dismissDialog()
            //记录登录弹窗是否显示
            LoginPageTag.haveShowLoginDialog = false
            // A loginType of 0 leads to the common or pre-login path and 1 to the switch-account
            // dialog; any other value only closes the dialog.
            if (t.loginType == 0) {
                //显示登录弹窗
                showCommonOrPreLoginDialog()
            } else if (t.loginType == 1) {
                showSwitchAccountDialog()
            }
        }
    }

    /**
     * 显示切换账号登录弹窗
     */
    fun showSwitchAccountDialog() {
        //已显示，打断登录弹窗
        if (LoginPageTag.haveShowLoginDialog) {
            LogUtils.dToFile(tag, "Room has show loginDialog,intercept....")
            return
        }
        //全屏登录已显示，打断登录弹窗
        if (LoginPageTag.haveShowLoginPage) {
            LogUtils.dToFile(tag, "Room has show fullLoginPage,intercept....")
            return
        }
        // qqLoginCode is the value stored by the last showLoginDialog(Int) call, or -1 when no
        // such call was made.
        dialog = RoomSwitchAccountLoginDialog.getInstance(halfLoginSource, qqLoginCode)
        observeLifecycle()//首先观察生命周期
        val manager = obtainFragmentManager()
        showDialog(manager)
    }


    /**
     * 显示登录弹窗
     */
    fun showCommonOrPreLoginDialog() {
        //已显示，打断登录弹窗
        if (LoginPageTag.haveShowLoginDialog) {
            LogUtils.dToFile(tag, "Room has show loginDialog,intercept....")
            return
        }
        //全屏登录已显示，打断登录弹窗
        if (LoginPageTag.haveShowLoginPage) {
            LogUtils.dToFile(tag, "Room has show fullLoginPage,intercept....")
            return
        }
        val actRef = mActRef?.get() ?: return
        if (actRef.isFinishing) {
            return
        }
        val fragmentManager = obtainFragmentManager()
        if (fragmentManager.isDestroyed) {
            return
        }
        // Pre-login is tried only when the verification SDK reports both that the device can use
        // it and that it initialized; otherwise the common dialog is shown at once.
        val enable =
            JVerificationInterface.checkVerifyEnable(actRef)
        val success = JVerificationInterface.isInitSuccess()
        if (enable && success) {
            // Uses a timeout of 5000 ms, and the dialog is only created inside the callback, so
            // nothing appears until the SDK answers.
            JVerificationInterface.preLogin(actRef, 5000) { code, _, operator, phoneNumber, _ ->
                onPreLoginResult(fragmentManager, code, operator, phoneNumber)
            }
        } else {
            dialog = RoomCommonLoginDialog.getInstance(qqLoginCode)
            observeLifecycle()//首先观察生命周期
            showDialog(fragmentManager)
        }
    }


    /**
     * 预登录结果回调，7000为成功
     */
    private fun onPreLoginResult(
        fragmentManager: FragmentManager,
        code: Int,
        operator: String?,
        phoneNumber: String?
    ) {
        // Code 7000 gives the fast dialog with the returned operator and phone number; any other
        // code falls back to the common dialog.
        dialog = if (code == 7000) {
            RoomFastLoginDialog.getInstance(operator, phoneNumber, qqLoginCode)
        } else {
            RoomCommonLoginDialog.getInstance(qqLoginCode)
        }
        observeLifecycle()//首先观察生命周期
        showDialog(fragmentManager)
    }

    private fun obtainFragmentManager() =
        (mActRef?.get() as FragmentActivity).supportFragmentManager


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onFragmentCreate() {
        // Counts ON_CREATE from every observed dialog, including ones already replaced in dialog,
        // since each one keeps this observer.
        fragmentCount++
        LogUtils.d(tag, "-------onFragmentCreate")

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onFragmentDestroy() {
        fragmentCount--
        LogUtils.d(tag, "-------onFragmentDestroy")
        // The old dialog's ON_DESTROY can arrive after a replacement was created. While another
        // observed dialog is alive, or the current dialog is not destroyed yet, the new reference is kept.
        dialog = if (fragmentCount == 0 && dialog?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            null
        } else {
            dialog
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFragmentResume() {
        LogUtils.d(tag, "-------onFragmentResume")
    }


    /**
     * Any saved user in SwitchUserDataInfo.userList selects the switch-account dialog; an empty
     * list selects the common or pre-login path.
     */
    fun showLoginDialog() {
        if (CollectionUtils.isEmpty(SwitchUserDataInfo.userList)) {
            showCommonOrPreLoginDialog()
        } else {
            showSwitchAccountDialog()
        }
    }


    fun showLoginDialog(qqLoginCode: Int) {
        // Stored before routing so the dialog built on either path receives this code, and it
        // stays in place for later calls to showLoginDialog().
        this.qqLoginCode = qqLoginCode
        if (CollectionUtils.isEmpty(SwitchUserDataInfo.userList)) {
            showCommonOrPreLoginDialog()
        } else {
            showSwitchAccountDialog()
        }
    }

}
