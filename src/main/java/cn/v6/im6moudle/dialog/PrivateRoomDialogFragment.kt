/*
 * Shows a centered summary dialog for a closed session, filled from a QuitPrivateRoomBean.
 * getInstance puts the bean into the arguments under "bean", and onCreate reads it back; if it is
 * missing it dismisses. onCreateView inflates the layout, fills it through initView and blocks
 * outside taps and the back and menu keys. onStart then sizes the window. The confirm button only
 * forwards to clickCloseListener, so the host must set that listener and close the dialog itself.
 */
package cn.v6.im6moudle.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import cn.v6.im6moudle.bean.QuitPrivateRoomBean

import com.common.base.ui.BaseDialogBindingFragment
import com.example.im6moudle.R

//闭麦
class PrivateRoomDialogFragment : BaseDialogBindingFragment<ViewDataBinding>() {

    /**
     * Fired by the confirm button; the dialog never dismisses itself, so the implementer decides
     * what closing does.
     */
    interface ClickCloseListener {
        fun onClickClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast yields null both for a missing entry and for one of another type, so either
        // case ends in dismiss below.
        arguments?.let {
            bean = it.getSerializable("bean") as? QuitPrivateRoomBean
        }
        // initView guards its text filling with bean?.let, so no bean-based text is filled while
        // bean is null.
        if (bean == null) {
            dismiss()
        }
    }

    /**
     * Must be assigned before the user taps confirm; while null, the tap does nothing.
     */
    var clickCloseListener: ClickCloseListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_private_room_close, container, false)
        initView(view)
        // Together with the key listener below, this leaves confirm as the only exit the user has.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            onDialogKey(dialog, keyCode, event)
        }
        return view
    }

    /**
     * Returning true consumes the event. The action is not checked, so both down and up of back
     * and menu are swallowed and never reach the default cancel handling.
     */
    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
    }


    override fun onStart() {
        super.onStart()
        setLayout()
    }

    /**
     * Assigned only in onCreate, from the arguments built by getInstance.
     */
    private var bean: QuitPrivateRoomBean? = null

    companion object {
        /**
         * A null bean is stored as is, which makes the new fragment dismiss itself in onCreate.
         */
        @JvmStatic
        fun getInstance(bean: QuitPrivateRoomBean?): PrivateRoomDialogFragment {
            val fragment = PrivateRoomDialogFragment()
            val args = Bundle().apply {
                putSerializable("bean", bean)
            }
            fragment.arguments = args
            return fragment
        }
    }

    fun initView(view: View) {
        bean?.let {
            // duration is a count of seconds turned into whole minutes rounded up, e.g. "61" shows
            // as 2.
            view.findViewById<TextView>(R.id.tv_mic_time).text = String.format("%s分钟",it.duration?.let {
                secondsToMinutes(it)
            })
            view.findViewById<TextView>(R.id.tv_consume_zuan).text = String.format("%s六币",it.spendSixDirll)
            // Types "1" and "3" show the server message in the tip line; every other value hides
            // it.
            when (it.type) {
                "1" -> {
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).text = it.msg
                }
                "3" -> {
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).text = it.msg
                }
                else -> {
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).visibility = View.GONE
                }
            }
            view.findViewById<TextView>(R.id.tv_confirm).visibility =View.VISIBLE
        }

        // Wired even when bean is null, so confirm always reaches the listener.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            clickCloseListener?.onClickClose()
        }
    }


    // Seconds rounded up to whole minutes; unparsable input counts as 0
    fun secondsToMinutes(secNum: String): String {
        // Worked values: "61" gives 61 % 60 = 1, so 1 + 1 = 2; "120" gives remainder 0, so 2;
        // "abc" stays 0; "-30" has remainder -30, which is not > 0, so -30 / 60 = 0.
        var time = 0L
        try {
            time = secNum.toLong()
        } catch (e: Exception) {
        }
        // Despite the name, this holds the leftover seconds after whole minutes.
        val minutes = time % 60
        if (minutes > 0) {
            time = time / 60 + 1
        } else {
            time /= 60
        }
        return time.toString()
    }

    /**
     * 设置 宽高，背景色
     */
    fun setLayout() {
        val window = dialog?.window
        // A transparent background lets the inflated layout's own shape show. This runs in
        // onStart, after the dialog and its window exist.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

}
