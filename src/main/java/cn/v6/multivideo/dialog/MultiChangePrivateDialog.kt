/*
 * Dialog fragment that asks whether to open the exclusive room and sends the answer over the TCP
 * pipe. getInstance puts a MultiChangePrivateBean into the arguments, and onCreate reads it back
 * into mBean. onViewCreated shows the bean's msg, starts a one-second countdown and wires the two
 * buttons. Confirm sends act "1" and cancel sends "2". If neither is pressed, the countdown sends
 * "1" itself. Each path ends in closeDialog, which stops the timer before dismissing.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle

import cn.v6.R
import cn.v6.im6moudle.bean.MultiChangePrivateBean
import cn.v6.multivideo.converter.ChangePrivateOperationConverter
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils

import com.bytedance.applog.tracker.Tracker
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.ui.BaseDialogBindingFragment
import com.common.base.util.bindLifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class MultiChangePrivateDialog : BaseDialogBindingFragment<ViewDataBinding>() {
    companion object {
        @JvmStatic
        fun getInstance(bean: MultiChangePrivateBean): MultiChangePrivateDialog {
            val dialog = MultiChangePrivateDialog()
            val bundle = Bundle().apply {
                putSerializable("bean", bean)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    var mBean: MultiChangePrivateBean? = null
    private var timerDisposable: Disposable? = null
    private var countdownSeconds: Int = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null type, so missing arguments or a missing "bean" entry throw
        // here instead of leaving mBean null.
        mBean = arguments?.getSerializable("bean") as MultiChangePrivateBean
    }

    /**
     * The window is fixed at 270 by 177 dp, converted to pixels through DensityUtil.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // 去掉Dialog默认的Title栏
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.apply {
            // 除去dialog周围的空白
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView?.setPadding(0, 0, 0, 0)
            // 获取window的布局参数
            val lp = attributes?.apply {
                // 设置整个window的宽度
                width = DensityUtil.dip2px(270f)
                // 设置整个window的高度
                height = DensityUtil.dip2px(177f)
            }
            attributes = lp
        }


        return inflater.inflate(R.layout.dialog_multi_change_private, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 倒计时结束后自动发送同意开启
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(AutoDisposeViewProvider(view))).subscribe {
                    if (countdownSeconds <= 1) {
                        sendPrivateOperation("1")
                        closeDialog()
                    } else {
                        countdownSeconds--
                        requireView().findViewById<TextView>(R.id.tv_title).text =
                                "开启专属房  ${countdownSeconds}s"
                    }
                }
        requireView().findViewById<TextView>(R.id.tv_title).text =
                "开启专属房  ${countdownSeconds}s"
        requireView().findViewById<TextView>(R.id.tv_content).text = mBean?.msg
        requireView().findViewById<TextView>(R.id.tv_btn_cancle).setOnClickListener {
            Tracker.onClick(it)
            // Disabling the button at once stops a quick second tap from sending the operation
            // again before dismiss takes effect.
            it.isClickable = false
            it.isEnabled = false
            sendPrivateOperation("2")
            closeDialog()
        }
        requireView().findViewById<TextView>(R.id.tv_btn_confirm).setOnClickListener {
            Tracker.onClick(it)
            it.isClickable = false
            it.isEnabled = false
            sendPrivateOperation("1")
            closeDialog()
        }

    }

    fun closeDialog() {
        // Only a live timer is disposed and cleared. Disposing before dismiss means no later tick
        // can send a second operation.
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                timerDisposable = null
            }
        }
        dismiss()
    }

    /**
     * 切换专属包房操作
     *
     * @param act        1：同意开启
     * 2：拒绝开启
     */
    fun sendPrivateOperation(act: String) {
        // The send is bound to this fragment's ON_DESTROY, so the subscription ends when the
        // dialog is destroyed. The reply and the disposal are only logged, never acted on.
        val converter = ChangePrivateOperationConverter(act)
        TcpPipeBus.getInstance().sendTcpCmd(converter)
                .doOnDispose {
                    LogUtils.d(
                            "MultiChangePrivateDialog",
                            "doOnDispose"
                    )
                }
                .`as`(bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe {
                    LogUtils.d(
                            "MultiChangePrivateDialog",
                            "response$it"
                    )
                }
    }
}
