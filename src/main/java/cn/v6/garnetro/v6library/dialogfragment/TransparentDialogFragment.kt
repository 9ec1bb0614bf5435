package cn.v6.garnetro.v6library.dialogfragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import cn.v6.garnetro.v6library.R

/**
 * Dialog on a transparent window, so the layout's own art is the dialog. Subclasses size and place
 * the window through the getters (width, height, gravity) and may pick another theme.
 */
open class TransparentDialogFragment<T : ViewDataBinding> : SafeDialogFragment<T>() {

    open fun getDialogTheme(): Int = R.style.Translucent_OutClose_NoTitle

    open fun getWindowWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    open fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    open fun getDialogGravity(): Int = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getDialogTheme())
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.width = getWindowWidth()
            params.height = getDialogHeight()
            params.gravity = getDialogGravity()
            window.attributes = params
        }
    }
}
