/*
 * Base for the talent dialog fragments. onCreate applies the Talent_Transparent_OutClose_NoTitle
 * style, and onCreateDialog builds an AutoDisposeDialog and keeps a reference to it so that
 * onDestroy can pass destruction on. onCreateView then sizes the window for the current
 * orientation and binds the layout returned by getLayoutId. Subclasses set mIsInLiveRoom and
 * mRoomUid and may override fixRoomDialogWindows.
 */
package cn.v6.garnetro.dialogfragment

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.DensityUtil

abstract class BaseTalentDialogFragment<T: ViewDataBinding> : SafeDialogFragment<T>() {

    var mIsInLiveRoom: Boolean = false
    var mRoomUid: String? = ""

    /**
     * In landscape the window becomes a 375dp-wide, full-height panel at the end edge with the
     * fullscreen flag added. In portrait it becomes a full-width, 542dp-tall sheet at the bottom
     * with the flag cleared. Any other or null orientation leaves the sizes as they were.
     */
    open fun fixRoomDialogWindows() {
        //根据不同的屏幕方向适配不同的窗口
        dialog?.window?.let {
            val lp = it.attributes
            when (context?.resources?.configuration?.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {//横屏
                    it.setGravity(Gravity.END)
                    it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    lp.width = DensityUtil.dip2px(375F)
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT
                }
                Configuration.ORIENTATION_PORTRAIT -> {//竖屏
                    it.setGravity(Gravity.BOTTOM)
                    it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = DensityUtil.dip2px(542F)
                }
            }
            // Writing lp back through the attributes setter is what applies the new width and
            // height to the window.
            it.attributes = lp
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Talent_Transparent_OutClose_NoTitle)
    }

    private var autoDisposeDialog: AutoDisposeDialog? = null

    /**
     * The reference lets onDestroy call into this dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AutoDisposeDialog(requireContext(), theme).apply {
            autoDisposeDialog = this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs after onCreateDialog, so the dialog window already exists and can be sized
        // before the content is bound.
        fixRoomDialogWindows()
        dialog?.setCanceledOnTouchOutside(true)
        return bindingContentView(getLayoutId())
    }

    override fun onDestroy() {
        super.onDestroy()
        autoDisposeDialog?.onDestroy()
    }

    abstract fun getLayoutId(): Int
}
