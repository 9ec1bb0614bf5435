/*
 * Asks the user whether to send a flower-type gift to the user tuid, using the tip data passed in.
 * onCreate fills the icon, price, title and sub-message from SendGiftTipBean and copies the gift's
 * propId into a field. Closing posts the tip's bubbleMsg on V6RxBus. Submitting sends a "gift"
 * request for that propId. Both paths dismiss the dialog.
 */
package cn.v6.im6moudle.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.v6.im6moudle.event.SendFlowerTipEvent
import cn.v6.im6moudle.request.SendGiftRequest
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.bean.SendGiftTipBean
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.base.image.V6ImageView
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.example.im6moudle.R

class SendFlowerDialog(var mContext: Context, private val tuid: String,
                       private val flowerTipBean: SendGiftTipBean) : AutoDisposeDialog(mContext,
    R.style.Theme_dialog) {

    /**
     * The request object is built lazily, so it is created only the first time a submit actually
     * sends.
     */
    private val requestLazy = lazy { SendGiftRequest() }
    private val request by requestLazy

    private var propId: String? = null

    init {
        // The back key and outside taps cannot dismiss the dialog, so it only closes through the
        // close or submit buttons.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_flower_to_chat)

        // When the tip has no gift, nothing is bound here and propId stays null, so submit will
        // only dismiss.
        flowerTipBean.gift?.apply {
            if (!icon.isNullOrEmpty()) {
                findViewById<V6ImageView>(R.id.iv_dialog_send_gift_icon).setImageURI(icon)
            }
            findViewById<TextView>(R.id.iv_dialog_send_gift_price).text = price
            // The propId from the gift is kept in the dialog's field, which onSubmitClick reads
            // later.
            this@SendFlowerDialog.propId = propId
        }
        findViewById<TextView>(R.id.iv_dialog_send_gift_name).text = flowerTipBean.msg
        findViewById<TextView>(R.id.tv_dialog_send_gift_msg1).text = flowerTipBean.subMsg
        findViewById<ImageView>(R.id.iv_dialog_send_gift_close).singleClick { onCloseClick() }
        findViewById<TextView>(R.id.iv_dialog_send_gift_submit).singleClick { onSubmitClick() }
    }

    private fun onCloseClick() {
        // Only the close path posts the bubble message, so that event tells listeners the user
        // declined.
        V6RxBus.postEvent(SendFlowerTipEvent(flowerTipBean.bubbleMsg))
        dismiss()
    }

    private fun onSubmitClick() {
        // A null or empty propId skips the request entirely.
        if (!propId.isNullOrEmpty()) {
            // The reply toasts the server text on success. Server error codes go to
            // HandleErrorUtils, which uses mContext as an Activity.
            request.getSendGiftInfo(tuid, "gift", propId!!,
                ObserverCancelableImpl(object : RetrofitCallBack<String> {
                    override fun error(throwable: Throwable?) {
                    }

                    override fun onSucceed(t: String?) {
                        ToastUtils.showToast(t)
                    }

                    override fun handleErrorInfo(errorCode: String?, errorMsg: String?) {
                        HandleErrorUtils.handleErrorResult(errorCode, errorMsg,
                            mContext as Activity?)
                    }
                }))
        }
        // The dialog is dismissed right after the request is started, not after its reply, so the
        // callbacks run after the dialog is gone.
        dismiss()
    }

}
