package cn.v6.garnetro.v6library.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The hall's tab bar: one button a page, left to right (or top to bottom when vertical). Exactly
 * one button is checked. Each button's look is drawn by its BarItemDelegate, told the button's
 * state and its note (red dot, message count) whenever one changes. The bar's
 * StatedButtonBarDelegate supplies the buttons and turns to the page of the checked one.
 */
open class StatedButtonBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Supplies the bar's buttons and follows the checked one.
     */
    interface StatedButtonBarDelegate {
        /**
         * The buttons' delegates, in bar order.
         */
        fun getBarItemDelegates(): List<BarItem.BarItemDelegate>

        /**
         * The button at index was checked: show its page.
         */
        fun onButtonChecked(index: Int)
    }

    /**
     * Told the index of each button that the user or the program checks.
     */
    fun interface OnBarCheckedListener {
        fun onBarChecked(index: Int)
    }

    /**
     * What a button shows besides its icon and text: state 1 shows the red dot, 2 hides it, any
     * other value leaves it as it is; msgNum is the number of unread messages, plane messages
     * included.
     */
    class NoteState {
        var state = 0
        internal var imMsgNum = 0
        internal var aircraftNum = 0
        val msgNum: Int
            get() = imMsgNum + aircraftNum
    }

    /**
     * One button of the bar. Its delegate inflates its content into it and redraws it on each
     * change.
     */
    class BarItem(context: Context, val delegate: BarItemDelegate) : FrameLayout(context) {

        enum class ButtonState {
            StateNormal, StateChecked
        }

        /**
         * Draws one button. type tells the tabs apart (1001 hot, 1002 follow, 1003 message, 1004
         * dynamic, 1005 mine).
         */
        interface BarItemDelegate {
            val type: Int

            fun onItemCreated(button: BarItem, inflater: LayoutInflater)

            fun onItemChanged(button: BarItem, buttonState: ButtonState, noteState: NoteState)

            /**
             * New text and icons; they show at the button's next change.
             */
            fun update(text: String, normalRes: Int, selectRes: Int)
        }

        var noteState = NoteState()
            internal set

        var buttonState = ButtonState.StateNormal
            internal set(value) {
                field = value
                refresh()
            }

        init {
            delegate.onItemCreated(this, LayoutInflater.from(context))
        }

        internal fun refresh() {
            delegate.onItemChanged(this, buttonState, noteState)
        }
    }

    private val buttons = ArrayList<BarItem>()
    private var barDelegate: StatedButtonBarDelegate? = null
    private var onBarCheckedListener: OnBarCheckedListener? = null

    var checkedIndex = -1
        private set

    /**
     * Builds the buttons that the delegate supplies.
     */
    fun setStatedButtonBarDelegate(delegate: StatedButtonBarDelegate?) {
        barDelegate = delegate
        update()
    }

    /**
     * Builds the buttons again from the delegate, keeping the checked index and the notes.
     */
    fun update() {
        val notes = buttons.map { it.noteState }
        removeAllViews()
        buttons.clear()
        val delegates = barDelegate?.getBarItemDelegates() ?: return
        delegates.forEachIndexed { index, itemDelegate ->
            val button = BarItem(context, itemDelegate)
            notes.getOrNull(index)?.let { button.noteState = it }
            button.setOnClickListener { setChecked(index) }
            val params = if (orientation == VERTICAL) {
                LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
            } else {
                LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            }
            addView(button, params)
            buttons.add(button)
            button.buttonState =
                if (index == checkedIndex) BarItem.ButtonState.StateChecked else BarItem.ButtonState.StateNormal
        }
    }

    /**
     * Redraws every button, so what their delegates changed through update(...) shows.
     */
    fun updateDelegate() {
        buttons.forEach { it.refresh() }
    }

    fun setOnBarCheckedListener(listener: OnBarCheckedListener?) {
        onBarCheckedListener = listener
    }

    /**
     * Checks the button at index and turns to its page.
     */
    fun setChecked(index: Int) {
        if (check(index)) {
            barDelegate?.onButtonChecked(index)
        }
    }

    /**
     * Checks the button at index without turning the page, for a page that is already shown.
     */
    fun setCheckedWithoutPageChange(index: Int) {
        check(index)
    }

    private fun check(index: Int): Boolean {
        if (index !in buttons.indices) {
            return false
        }
        checkedIndex = index
        buttons.forEachIndexed { i, button ->
            button.buttonState =
                if (i == index) BarItem.ButtonState.StateChecked else BarItem.ButtonState.StateNormal
        }
        onBarCheckedListener?.onBarChecked(index)
        return true
    }

    /**
     * The button at index, or null outside the bar.
     */
    fun getButton(index: Int): BarItem? = buttons.getOrNull(index)

    private fun findButton(type: Int): BarItem? = buttons.firstOrNull { it.delegate.type == type }

    /**
     * Shows the red dot on the button of this type.
     */
    fun setRedRound(type: Int) {
        setNoteState(type, 1)
    }

    /**
     * Hides the red dot of the button of this type.
     */
    fun cancelRedRound(type: Int) {
        setNoteState(type, 2)
    }

    private fun setNoteState(type: Int, state: Int) {
        findButton(type)?.let {
            it.noteState.state = state
            it.refresh()
        }
    }

    /**
     * Sets the unread message count of the button of this type.
     */
    fun setMsg(type: Int, msgNum: Int) {
        findButton(type)?.let {
            it.noteState.imMsgNum = msgNum
            it.refresh()
        }
    }

    /**
     * Sets the unread plane-message count of the button of this type (added to its message count)
     * and its dot state ("1" shows the dot, "2" hides it, "0" leaves it).
     */
    fun setAircraftNum(type: Int, num: Int, state: String?) {
        findButton(type)?.let {
            it.noteState.aircraftNum = num
            if (!TextUtils.isEmpty(state) && TextUtils.isDigitsOnly(state)) {
                it.noteState.state = state!!.toInt()
            }
            it.refresh()
        }
    }
}
