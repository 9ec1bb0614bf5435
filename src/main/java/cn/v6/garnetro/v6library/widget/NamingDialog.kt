/*
 * Shows a gift-naming dialog. The caller sets a NamingCallback, then calls show with an alias and
 * a Gift, which fills in the crown image, price label and alias and clears the input. The OK
 * button only notifies the callback, the close button dismisses, and getInputText returns the
 * trimmed entry.
 */
package cn.v6.garnetro.v6library.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import cn.v6.garnetro.v6library.R
import cn.v6.garnetro.v6library.bean.Gift
import cn.v6.garnetro.v6library.listener.NamingCallback

import com.common.base.image.V6ImageView

class NamingDialog(context: Context): Dialog(context, R.style.NamingDialog) {
    private var nameInput: EditText? = null
    private var okButton: TextView? = null
    private var nameText: TextView? = null
    private var closeButton: V6ImageView? = null
    private var crownPic: V6ImageView? = null
    private var callback: NamingCallback? = null

    private fun bindListeners() {
        okButton?.setOnClickListener {
            // Does not dismiss the dialog; if setCallback was never called, the tap does nothing.
            callback?.ok()
        }
        closeButton?.setOnClickListener {
            dismiss()
        }

        // Caps the entered name at four characters.
        nameInput?.filters = arrayOf(InputFilter.LengthFilter(4))
    }

    private fun initViews() {
        setCanceledOnTouchOutside(false)
        crownPic = findViewById(R.id.an_crown_pic)
        nameInput = findViewById(R.id.naming_et_input)
        okButton = findViewById(R.id.naming_ok)
        closeButton = findViewById(R.id.iv_close)
        nameText = findViewById(R.id.tv_name)

        nameInput?.post { nameInput?.isFocusable = true }
    }

    // Trims characters <= ' ' from both ends of the input
    public fun getInputText() = nameInput?.text?.toString()?.run {
        var st = 0
        var end = this.length - 1
        var head = true
        while (st <= end) {
            val index = if (head) st else end
            val empty = this[index] <= ' '
            if (head) {
                if (!empty) head = false else st++
            } else {
                if (empty) end-- else break
            }
        }
        // Example: "  ab " gives st=2 and end=3, so the result is "ab". An all-blank string moves
        // st past end and returns an empty string, as does a null input through the elvis.
        this.subSequence(st, end + 1).toString()
    } ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to run before setContentView, or the platform throws.
        window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        setContentView(R.layout.dialog_nameing_gift)
        initViews()
        bindListeners()
    }

    fun setCallback(callback: NamingCallback) {
        this.callback = callback
    }

    public fun show(targetAlias: String, gift: Gift) {
        // Called first because the first show runs onCreate, which finds the views. Before that
        // the fields are null, and the safe calls below would skip silently.
        super.show()
        // Any other gift id leaves the crown image as it is.
        when(gift.id) {
            "20270" -> {
                crownPic?.setImageResource(R.drawable.an_crown_red_dark)
            }
            "20069" -> {
                crownPic?.setImageResource(R.drawable.an_crown_dark)
            }
        }

        okButton?.text = "冠名（" + gift.price + "六币）"
        nameInput?.setText("")
        nameText?.text = targetAlias
    }
}
