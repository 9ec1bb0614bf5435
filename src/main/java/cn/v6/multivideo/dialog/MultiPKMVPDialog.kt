/*
 * Shows a full-screen result dialog for the first MVP entry in a PK game result: avatar, name and
 * coin count. It closes itself three seconds after the view is created, or sooner when the root
 * view is tapped. autoCloseDisposable is the state the two close paths share, and whichever path
 * runs first disposes it and clears it. The bean travels through arguments from getInstance to
 * onCreate, and onViewCreated binds from it with null-safe reads.
 */
package cn.v6.multivideo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import cn.v6.R
import cn.v6.multivideo.bean.MultiPKGameResultBean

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
 * MVP爆出 dialog
 */
class MultiPKMVPDialog : BaseDialogBindingFragment<ViewDataBinding>() {


    /**
     * Set in onCreate from the "bean" argument; a null bean, content or mvp list leaves the
     * layout's default views unfilled.
     */
    var mBean: MultiPKGameResultBean? = null
    /**
     * Non-null only while the auto-close timer is pending; both the tap handler and the timer
     * clear it.
     */
    private var autoCloseDisposable: Disposable? = null

    companion object {

        @JvmStatic
        fun getInstance(bean: MultiPKGameResultBean): MultiPKMVPDialog {
            val multiPKMVPDialog = MultiPKMVPDialog()
            val bundle = Bundle().apply {
                putSerializable("bean", bean)
            }
            multiPKMVPDialog.arguments = bundle
            return multiPKMVPDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBean = arguments?.getSerializable("bean") as MultiPKGameResultBean

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.decorView?.setPadding(0, 0, 0, 0)
                val params = it.window?.attributes
                // MATCH_PARENT in both directions makes the dialog cover the screen, so a tap on
                // rootView can land anywhere.
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                params?.height = WindowManager.LayoutParams.MATCH_PARENT
                it.window?.attributes = params
            }
        }
        return inflater.inflate(R.layout.multi_dialog_room_pk_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(R.id.rootView).setOnClickListener {
            Tracker.onClick(it)
            // The timer is cancelled first so it cannot fire a second dismissal after this one.
            autoCloseDisposable?.let {
                if (!it.isDisposed) {
                    autoCloseDisposable!!.dispose()
                    autoCloseDisposable = null
                }

            }
            dismiss()
        }

        mBean?.content?.mvp?.let {
            // Only index 0 is shown; an empty list skips binding entirely.
            if (it.size > 0) {
                val mvpBean = it[0]
                requireView().findViewById<V6ImageView>(R.id.iv_user_icon).setImageURI(mvpBean?.picuser)
                requireView().findViewById<TextView>(R.id.tv_user_name).text = getString(R.string.multi_room_pk_result_mvp, mvpBean?.alias)
                requireView().findViewById<TextView>(R.id.tv_num).text =
                    Html.fromHtml(getString(R.string.multi_room_pk_result_zuan_num, mvpBean?.coin))
            }
        }

        // Closes itself after 3 seconds unless tapped first, also when the app has gone to the
        // background and the host saved its state. It is also dropped when the view detaches.
        autoCloseDisposable = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider(view)))
            .subscribe {
                // The timer emits once, so disposing here only clears the reference, and a later
                // tap finds nothing to cancel.
                autoCloseDisposable?.let {
                    it.dispose()
                    autoCloseDisposable = null
                }
                dismissAllowingStateLoss()
            }

    }

}
