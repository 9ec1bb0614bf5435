/*
 * Shows a fixed-size centered dialog for a PK invitation between two users. It works either as a
 * received challenge, with confirm and cancel buttons, or as an outgoing invite, with one invite
 * button. getInstance packs the user and the direction into arguments, onCreate reads them back,
 * onCreateView sizes the window, and onViewCreated fills in the user card, starts a
 * once-per-second countdown and wires the buttons. Confirming sends an agree command with the
 * user's inviteId, inviting sends an apply command with the user's uid, and every exit path goes
 * through disposeAndDismiss.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle

import cn.v6.multivideo.bean.MultiPKInviteMessageBean.UserEntity
import cn.v6.multivideo.converter.MultiInviteAgreePkConverter
import cn.v6.multivideo.converter.MultiInviteApplyPkConverter
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils

import com.bytedance.applog.tracker.Tracker
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.image.V6ImageView
import com.common.base.ui.BaseDialogBindingFragment
import com.common.base.util.bindLifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * 接收or取消邀约提示窗口
 */
class MultiPKInviteDialog : BaseDialogBindingFragment<ViewDataBinding>() {

    /**
     * Read from the "bean" argument in onCreate; while it is null, onViewCreated returns before
     * binding any view, listener or countdown.
     */
    private var inviteUser: UserEntity? = null

    /**
     * Kept so disposeAndDismiss can stop the ticks before closing the dialog.
     */
    private var countDownDisposable: Disposable? = null

    /**
     * Seconds shown in the label; each tick writes the label and then decrements it, so the label
     * reads 5s on the first tick and 1s on the fifth, and the sixth tick, finding 0, dismisses.
     */
    private var countDown: Int = 5

    /**
     * 是还是对方邀请请求的状态
     */
    private var isReceive: Boolean? = false


    companion object {

        /**
         * Both arguments are stored under the same keys that onCreate reads, so this is the way to
         * create a dialog that binds its views.
         */
        @JvmStatic
        fun getInstance(bean: UserEntity, isReceive: Boolean): MultiPKInviteDialog {
            val multiPKInviteDialog = MultiPKInviteDialog()
            val bundle = Bundle().apply {
                putSerializable("bean", bean)
                putBoolean("isReceive", isReceive)
            }
            multiPKInviteDialog.arguments = bundle
            return multiPKInviteDialog

        }

    }


    /**
     * 答应pk邀请
     * @param inviteId
     */
    private fun agreePk(inviteId: String) {
        // Sends the agree command over the shared TCP pipe; the response is only logged, and the
        // subscription is bound to this fragment's ON_DESTROY.
        TcpPipeBus.getInstance().sendTcpCmd(MultiInviteAgreePkConverter(inviteId))
            .doOnDispose { LogUtils.d("MultiPKInviteDialog", "doOnDispose") }
            .`as`(bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe { response ->

                LogUtils.d("MultiPKInviteDialog", "response$response")

            }
    }


    /**
     * 申请邀约pk
     * @param tuid
     */
    private fun applyPk(tuid: String) {
        // Same flow as agreePk, but sends an apply command for the target uid with fixed "1"
        // values for the other two fields.
        TcpPipeBus.getInstance().sendTcpCmd(MultiInviteApplyPkConverter("1", tuid, "1"))
            .doOnDispose { LogUtils.d("MultiPKInviteDialog", "doOnDispose") }
            .`as`(bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe { response ->

                LogUtils.d("MultiPKInviteDialog", "response$response")

            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back what getInstance stored; isReceive becomes null only if arguments is null.
        inviteUser = arguments?.getSerializable("bean") as UserEntity
        isReceive = arguments?.getBoolean("isReceive")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The window is configured here because the feature request has to happen before the
        // dialog gets its content view.
        dialog?.let { dialog ->
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.decorView?.setPadding(0, 0, 0, 0)
                val params = dialog.window?.attributes
                // 270 by 292 dp, converted to pixels, so the size stays the same across screen
                // densities.
                params?.width = DensityUtil.dip2px(270f)
                params?.height = DensityUtil.dip2px(292f)
                params?.gravity = Gravity.CENTER
                // Reassigning attributes is what applies the changed width, height and gravity to
                // the window.
                dialog.window?.attributes = params
            }
        }

        return inflater.inflate(R.layout.dialog_multi_pk_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (inviteUser == null) return

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Tracker.onClick(it)
            disposeAndDismiss()
        }
        requireView().findViewById<V6ImageView>(R.id.iv_user_pic).setImageURI(inviteUser!!.picuser)
        requireView().findViewById<TextView>(R.id.tv_user_name).text = inviteUser!!.alias
        requireView().findViewById<V6ImageView>(R.id.iv_user_level)
            .setImageURI(inviteUser!!.grade_icon)
        val moviePic: Drawable
        // A sex of "1" picks the boy icon and the 7acfff badge; any other value, null included,
        // picks the girl pair.
        if ("1" == inviteUser!!.sex) {
            moviePic = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_love_boy)
            requireView().findViewById<TextView>(R.id.tv_user_age)
                .background =
                ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp)
        } else {
            moviePic = ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_love_girl)
            requireView().findViewById<TextView>(R.id.tv_user_age)
                .background =
                ContextHolder.getContext().resources.getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp)
        }
        moviePic.setBounds(
            0,
            0,
            moviePic.minimumWidth,
            moviePic.minimumHeight
        ) //必须设置图片大小，否则不显示
        // setCompoundDrawables draws with the bounds set just above rather than the intrinsic
        // size.
        requireView().findViewById<TextView>(R.id.tv_user_age)
            .setCompoundDrawables(moviePic, null, null, null)
        requireView().findViewById<TextView>(R.id.tv_user_age).text = inviteUser!!.age
        // An empty or null city shows "未知".
        requireView().findViewById<TextView>(R.id.tv_user_location).text =
            if (TextUtils.isEmpty(inviteUser!!.city)) "未知" else inviteUser!!.city


        // Ticks start one second after the view is created and run on the main thread, because
        // they update views; the subscription is bound to this view.
        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider(view)))
            .subscribe {
                if (countDown == 0) {
                    disposeAndDismiss()
                }
                requireView().findViewById<TextView>(R.id.tv_count_down_time)?.text = "团战PK邀请：${countDown}s"
                countDown--
            }

        requireView().findViewById<TextView>(R.id.tv_invite_tips).text =
            if (isReceive!!) "对方发来挑战!" else "和TA来一场PK吧\n让TA看看我们的风采"

        // A received challenge shows the confirm and cancel row; an outgoing invite shows only the
        // invite button.
        if (isReceive!!) {
            requireView().findViewById<LinearLayout>(R.id.receive_container).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_invite_btn).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.receive_container).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_invite_btn).visibility = View.VISIBLE
        }


        requireView().findViewById<TextView>(R.id.tv_invite_btn).setOnClickListener {
            Tracker.onClick(it)
            // The command is sent before dismissing, so it starts while this fragment's lifecycle
            // binding is still active.
            applyPk(inviteUser!!.uid)
            disposeAndDismiss()

        }
        // Cancel sends nothing and only closes the dialog.
        requireView().findViewById<TextView>(R.id.tv_cancle_btn).setOnClickListener {
            Tracker.onClick(it)
            disposeAndDismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm_btn).setOnClickListener {
            Tracker.onClick(it)
            agreePk(inviteUser!!.inviteId)
            disposeAndDismiss()
        }

    }


    /**
     * Stopping the countdown first keeps a pending tick from calling dismiss again after this one.
     * The countdown may end while the app is in the background, after the host saved its state.
     */
    private fun disposeAndDismiss() {
        // The isDisposed check lets this run more than once, for example from a click and then a
        // tick.
        countDownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        dismissAllowingStateLoss()
    }

}
