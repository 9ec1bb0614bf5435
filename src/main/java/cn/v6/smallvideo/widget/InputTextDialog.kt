/*
 * Bottom-anchored comment input dialog: on construction it inflates its layout, finds its views,
 * sizes the window to full width at the bottom and wires the click handlers. show() registers a
 * global layout listener on the decor view and opens the soft keyboard after 100 ms. The listener
 * works out from the visible frame whether the keyboard is up, and it dismisses the dialog when
 * the keyboard closes while the expression panel is not being opened. A confirmed non-blank
 * comment goes to the OnTextSendListener either as a plain message or, when setMsgInfo supplied a
 * reply item, as a reply that carries that item's uid and msg. dismiss() hides the keyboard and
 * removes the listener.
 */
package cn.v6.smallvideo.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.smallvideo.R
import cn.v6.smallvideo.V6Inflater
import cn.v6.smallvideo.bean.CommentListItemBean
import cn.v6.smallvideo.widget.richtext.RichEditText
import com.bytedance.applog.tracker.Tracker
import com.selnoro.ExpressionKeyboard

class InputTextDialog(mContext: Context, theme: Int) : Dialog(
    mContext, theme
) {
    /**
     * Held in a field so that dismiss() removes the same instance that show() added.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout(mContext) }
    private var editText: RichEditText? = null
    private var confirmBtn: TextView? = null
    private var dialogLayout: RelativeLayout? = null
    /**
     * Passed unchanged as mesId to both listener callbacks.
     */
    private var messageId
            : String? = null
    private var replyItem
            : CommentListItemBean? = null
    private var sendListener: OnTextSendListener? = null
    private var inputMethodManager: InputMethodManager? = null
    private var expressionIcon
            : ImageView? = null
    /**
     * Last keyboard state seen by onGlobalLayout; a change from true to false is what triggers the
     * automatic dismiss.
     */
    private var keyboardShowing = false
    /**
     * Set while the expression panel is being opened, so the keyboard hiding for the panel does
     * not close the dialog.
     */
    private var expressionShowing = false
    private var decorView: View? = null
    fun onConfirmClick(v: View) {
        Tracker.onClick(v)
        val inputText = editText!!.text.toString()
        // trim removes leading and trailing characters up to and including space, so input made
        // only of spaces or control characters counts as empty and shows a toast instead of
        // sending.
        val commentStr = inputText.trim { it <= ' ' }
        if (!TextUtils.isEmpty(commentStr)) {
            if (replyItem != null) {
                // sendListener is dereferenced with !!, so setmOnTextSendListener must be called
                // before a confirm click; a reply passes the replied item's uid and msg as the
                // target user and the quote.
                sendListener!!.onSendMessageToUser(
                    messageId,
                    commentStr,
                    replyItem!!.uid,
                    replyItem!!.msg
                )
            } else {
                sendListener!!.onSendMessage(messageId, commentStr)
            }
            hideKeyboard()
            editText!!.setText("")
            this@InputTextDialog.dismiss()
        } else {
            ToastUtils.showToast("评论不能为空哦~")
        }
    }

    fun onExpressionClick(v: View?) {
        Tracker.onClick(v)
        toggleExpression()
    }

    fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            KeyEvent.KEYCODE_BACK -> this@InputTextDialog.dismiss()
            // A done action with text only closes the dialog and sends nothing, while empty text
            // keeps the dialog open and shows a toast; both cases return true to consume the
            // action, and unlike onConfirmClick this check does not trim.
            EditorInfo.IME_ACTION_DONE, KeyEvent.KEYCODE_ENTER -> {
                if (editText!!.text.length > 0) {
                    hideKeyboard()
                    this@InputTextDialog.dismiss()
                    return true
                } else {
                    ToastUtils.showToast("评论不能为空哦~")
                    return true
                }
            }
        }
        return false
    }

    fun onOutsideClick(v: View) {
        Tracker.onClick(v)
        if (v.id != R.id.layout_comment_input) {
            this@InputTextDialog.dismiss()
        }
    }

    fun onShowKeyboard() {
        showKeyboard()
    }

    override fun dismiss() {
        super.dismiss()
        hideKeyboard()
        val viewTreeObserver = decorView?.viewTreeObserver
        // Removing the listener stops onGlobalLayout from running after the dialog closes; show()
        // adds the listener again each time.
        viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun addLayoutListener() {
        val viewTreeObserver = decorView?.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun hideKeyboard() {
        if (inputMethodManager != null) {
            // With HIDE_NOT_ALWAYS, a keyboard the user opened explicitly stays open.
            inputMethodManager!!.hideSoftInputFromWindow(
                editText!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun initWindow() {
        inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val window = window
        if (window != null) {
            // ALWAYS_HIDDEN stops the keyboard from opening on its own with the window, so
            // showKeyboard opens it instead; ADJUST_RESIZE resizes the window so the
            // bottom-anchored input stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Clears the decor padding so that, together with MATCH_PARENT width, the content
            // spans the full screen width.
            window.decorView.setPadding(0, 0, 0, 0)
            val windowParams = window.attributes
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowParams.gravity = Gravity.BOTTOM
            window.attributes = windowParams
        }
    }

    private fun bindListeners() {
        confirmBtn!!.setOnClickListener { v: View -> onConfirmClick(v) }
        expressionIcon!!.setOnClickListener { v: View -> onExpressionClick(v) }
        editText!!.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
        editText!!.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            onKey(
                v,
                keyCode,
                event
            )
        }
        dialogLayout!!.setOnClickListener { v: View -> onOutsideClick(v) }

    }

    private fun findViews() {
        // Without a window the view fields stay null, and the later !! uses in bindListeners
        // throw.
        val window = window ?: return
        decorView = window.decorView
        editText = findViewById<View>(R.id.commentEt) as RichEditText
        expressionIcon = findViewById<View>(R.id.iv_expression) as ImageView
        editText!!.visibility = View.VISIBLE
        editText!!.inputType = InputType.TYPE_CLASS_TEXT
        confirmBtn = findViewById<View>(R.id.commentTv) as TextView
        dialogLayout = findViewById<View>(R.id.rl_outside_view) as RelativeLayout
    }

    fun setMsgInfo(mesId: String?, item: CommentListItemBean?) {
        this.messageId = mesId
        // A null item leaves any earlier replyItem and reply hint in place.
        if (item != null) {
            replyItem = item
            editText!!.hint = "回复 " + item.alias
        }
    }

    fun setmOnTextSendListener(onTextSendListener: OnTextSendListener?) {
        sendListener = onTextSendListener
    }

    override fun show() {
        super.show()
        addLayoutListener()
        editText!!.postDelayed({ onShowKeyboard() }, 100)
    }

    fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    interface OnTextSendListener {
        fun onSendMessage(mesId: String?, mes: String?)
        fun onSendMessageToUser(mesId: String?, mes: String?, tuid: String?, quote: String?)
    }

    /**
     * findViews must run after setContentView so that findViewById can resolve the views, and
     * before bindListeners, which dereferences those fields with !!.
     */
    init {
        setContentView(V6Inflater.inflateView(mContext, R.layout.dialog_input_text, null))
        setCancelable(true)
        findViews()
        initWindow()
        bindListeners()
    }

    private fun hideExpression() {
        expressionShowing = false
        // The flag is cleared even if the panel was already hidden; the icon switches back to the
        // expression image only when the panel was visible.
        if (findViewById<ExpressionKeyboard>(R.id.comment_expression).visibility == View.VISIBLE) {
            findViewById<ExpressionKeyboard>(R.id.comment_expression).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_expression)
                .setImageResource(R.drawable.rooms_third_expression_white)
        }
    }

    private fun toggleExpression() {
        // When opening, the flag is set before the keyboard is hidden so the keyboard-closed check
        // in onGlobalLayout does not dismiss the dialog, and the panel appears 100 ms later; when
        // closing, the panel hides and the keyboard reopens.
        if (findViewById<ExpressionKeyboard>(R.id.comment_expression).visibility != View.VISIBLE) {
            expressionShowing = true
            hideKeyboard()
            findViewById<ImageView>(R.id.iv_expression)
                .setImageResource(R.drawable.rooms_third_room_keyboard)

            findViewById<ExpressionKeyboard>(R.id.comment_expression).postDelayed({ showExpressionKeyboard() },
                100)
        } else {
            hideExpression()
            showKeyboard()
        }
    }

    fun showExpressionKeyboard() {
        findViewById<ExpressionKeyboard>(R.id.comment_expression).visibility = View.VISIBLE
    }

    private fun showKeyboard() {
        editText!!.requestFocus()
        inputMethodManager?.showSoftInput(editText, 0)
    }

    private fun onGlobalLayout(mContext: Context) {
        val r = Rect()
        decorView?.getWindowVisibleDisplayFrame(r)
        // The dialog's context is cast to Activity here. Keyboard height is the absolute screen
        // height minus the visible frame's bottom: for example, a 2340 px screen with a frame
        // bottom of 1500 gives 840, and a value above dip2px(75f) counts as the keyboard being
        // shown.
        val heightDifference: Int =
            DensityUtil.getAbsoluteScreenHeight(mContext as Activity) - r.bottom
        val isShowKeyBoard =
            heightDifference > DensityUtil.dip2px(75f)

        LogUtils.e(TAG, "offsetsHeight : $heightDifference   isShowKeyBoard : $isShowKeyBoard")
        if (isShowKeyBoard) {
            keyboardShowing = true
        } else {
            // The dialog closes only when the keyboard goes from open to closed while the dialog
            // is showing and the expression panel is not being opened. Layouts before the
            // keyboard first appears leave it open.
            if (keyboardShowing && isShowing && !expressionShowing) {
                this@InputTextDialog.dismiss()
            }
            // Reset so that later layouts without a keyboard do not dismiss the dialog again until
            // the keyboard has been seen open.
            keyboardShowing = false
        }
    }

    companion object {
        const val TAG = "InputTextDialog"
    }
}
