/*
 * Shows text whose spans may include DraweeSpan images, and keeps those images attached only while
 * the view is attached and the current text holds them. Window attach and temporary-detach
 * callbacks, and each setText call, go through attachImageSpans and detachImageSpans. The attached
 * and hasDraweeSpans flags decide when each of these runs. invalidateDrawable and verifyDrawable
 * let animated span drawables redraw the view. XML attributes set link colors and emoji sizing,
 * and TextViewTouchListener handles taps on the ClickableSpans of a given Spannable.
 */
package cn.v6.im6moudle.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.v6.garnetro.v6library.widget.DraweeSpan
import com.selnoro.PhoneEmotionParser
import com.example.im6moudle.R
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView

class RichTextView : QMUISpanTouchFixTextView {
    /**
     * True when the text passed to the last setText held at least one DraweeSpan. It gates span
     * attach and detach and both drawable overrides.
     */
    private var hasDraweeSpans = false
    /**
     * Set only by attachImageSpans and detachImageSpans, so it records whether spans were last
     * attached, not the window state itself.
     */
    private var attached = false
    private var emojiSize = 0
    var isNeedNumberShow = false
    var isNeedUrlShow = false
    var atColor = Color.BLUE
    var topicColor = Color.BLUE
    var linkColor = Color.BLUE
    var emojiVerticalAlignment = 0

    /**
     * Finds DraweeSpans across the whole text. It gives an empty array when no spans are flagged
     * or the text is empty, and null when the text is not Spanned, so callers check for null.
     */
    private val images: Array<DraweeSpan>?
        get() = if (hasDraweeSpans && length() > 0) {
            when (val text = text) {
                is Spanned -> text.getSpans(0, length(), DraweeSpan::class.java)
                else -> null
            }
        } else emptyArray()

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor preview no attributes are read, so the defaults stay false, blue
        // and 0.
        if (isInEditMode) return
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.RichTextView)
            isNeedNumberShow = a.getBoolean(R.styleable.RichTextView_needNumberShow, false)
            isNeedUrlShow = a.getBoolean(R.styleable.RichTextView_needUrlShow, false)
            atColor = a.getColor(R.styleable.RichTextView_atColor, Color.BLUE)
            topicColor = a.getColor(R.styleable.RichTextView_topicColor, Color.BLUE)
            linkColor = a.getColor(R.styleable.RichTextView_linkColor, Color.BLUE)
            emojiSize = a.getInteger(R.styleable.RichTextView_emojiSize, 0)
            emojiVerticalAlignment =
                a.getInteger(R.styleable.RichTextView_emojiVerticalAlignment, 0)
            a.recycle()
        }
    }


    private fun attachImageSpans() {
        val images = images
        if (images != null) {
            for (image in images) {
                image?.onAttach(this)
            }
        }
        // Set even when no spans were found, so a later setText knows it should attach the new
        // spans.
        attached = true
    }

    private fun detachImageSpans() {
        val images = images
        if (images != null) {
            for (image in images) {
                val drawable = image?.drawable
                drawable?.let {
                    // Unscheduling first removes any pending scheduled callbacks of this drawable
                    // from the view before the span is detached.
                    unscheduleDrawable(it)
                }
                image?.onDetach()
            }
        }
        attached = false
    }

    override fun invalidateDrawable(dr: Drawable) {
        if (hasDraweeSpans) {
            // Redraws the whole view instead of only the drawable's bounds, since span drawables
            // are positioned by the text layout.
            invalidate()
        } else {
            super.invalidateDrawable(dr)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachImageSpans()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachImageSpans()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        attachImageSpans()
    }

    /**
     * A temporary detach releases the spans the same way a full window detach does, and
     * onFinishTemporaryDetach re-acquires them.
     */
    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        detachImageSpans()
    }

    fun setRichText(content: CharSequence) {
        // Turns emotion codes in content into spans through PhoneEmotionParser, then passes the
        // result through the overridden setText.
        this.setText(PhoneEmotionParser.getInstance().addBasicEmotionSpans(content))
    }


    override fun setText(text: CharSequence, type: TextView.BufferType?) {
        // Captured before detaching, because detachImageSpans clears attached. This saved value
        // decides whether the new spans get attached.
        val isAttached = attached
        if (hasDraweeSpans && isAttached) {
            detachImageSpans()
            hasDraweeSpans = false
        }
        // Recomputed only for Spanned text. For example, text with two DraweeSpans sets it true,
        // and Spanned text with none sets it false.
        if (text is Spanned) {
            val images = text.getSpans(0, text.length, DraweeSpan::class.java)
            hasDraweeSpans = images.isNotEmpty()
        }
        super.setText(text, type)
        // Attaching after super.setText means the images getter reads spans from the new text.
        if (hasDraweeSpans && isAttached) {
            attachImageSpans()
        }
    }

    /**
     * Also accepts Fresco animated drawables wrapped in a ForwardingDrawable while span images are
     * present, so their invalidations and scheduling are honored by this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who)
                || hasDraweeSpans && who is ForwardingDrawable && who.getCurrent() is AnimatedDrawable2
    }

    interface DealSpannable {
        fun dealForwardMsgOfSpan(spannable: Spannable): Spannable
    }

    /**
     * Hit-tests the Spannable given here rather than the TextView's current text, so it should be
     * the same text that is displayed.
     */
    open class TextViewTouchListener(var spannable: Spannable) :
        View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            if (v !is TextView) return false
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                val x = event.x
                val y = event.y.toInt()
                val textView = v as TextView
                // Moves the touch point into layout coordinates by subtracting padding and adding
                // scroll. For example, x 120 with left padding 20 and scrollX 0 gives 100.
                val x2 = x - textView.totalPaddingLeft + textView.scrollX
                val y2 = y - textView.totalPaddingTop + textView.scrollY
                val layout = textView.layout
                val line = layout.getLineForVertical(y2)
                val off = layout.getOffsetForHorizontal(line, x2)
                // A zero-length range returns the clickable spans that cover the touched character
                // offset.
                val spans = spannable.getSpans(off, off, ClickableSpan::class.java)
                //判断手指点击到了链接或者话题
                if (spans.isNotEmpty()) {
                    // Only the first span is used. DOWN highlights its range and UP fires its
                    // click, and both consume the event.
                    when (action) {
                        MotionEvent.ACTION_UP -> {
                            spans[0].onClick(v)
                        }
                        MotionEvent.ACTION_DOWN -> {
                            Selection.setSelection(
                                spannable, spannable.getSpanStart(
                                    spans[0]
                                ), spannable.getSpanEnd(spans[0])
                            )
                        }
                    }
                    return true
                } else {
                    // A touch outside every span clears the highlight and returns false, so the
                    // view handles it normally.
                    Selection.removeSelection(spannable)
                }
            }
            return false
        }
    }

    companion object {
        const val TAG = "RichTextView"
    }
}
