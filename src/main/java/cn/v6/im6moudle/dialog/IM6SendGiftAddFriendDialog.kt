/*
 * Shows a non-cancelable gift dialog. onCreate fetches the gift details and fills the message,
 * icon, name and price on the UI thread, keeping the gift id. The submit button sends that gift to
 * uid, toasts the response, and opens a private RongIM conversation when isJumpToIM is set. giftId
 * is the state shared between the load callback and the submit click, and submit sends nothing
 * until it holds a value.
 */
package cn.v6.im6moudle.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cn.v6.im6moudle.bean.AddFriendSendGiftBean
import cn.v6.im6moudle.request.AFSendGiftRequest
import cn.v6.im6moudle.request.SendGiftRequest
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.base.image.V6ImageView
import com.example.im6moudle.R

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

/**
 * IM加好友赠送礼物
 */
class IM6SendGiftAddFriendDialog(
    var mContext: Context,
    val uid: String,
    val uName: String,
    val isJumpToIM: Boolean
) : AutoDisposeDialog(mContext, R.style.Theme_dialog) {

    /**
     * Set only by the load callback. It stays null until the info request succeeds.
     */
    private var giftId: String? = null

    init {
        // Back-key and outside-touch cancel are disabled, so in this code only the close icon and
        // the submit button dismiss the dialog.
        setCancelable(false)
    }

    /**
     * Built on first access, which happens in onCreate.
     */
    private val addFriendRequest: AFSendGiftRequest by lazy { AFSendGiftRequest() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_gift_add_friend)
        addFriendRequest.getSendGiftInfo(ObserverCancelableImpl(object : RetrofitCallBack<AddFriendSendGiftBean> {
            override fun onSucceed(bean: AddFriendSendGiftBean?) {
                giftId = bean?.giftId
                // View updates are wrapped in doOnUiThreadBySubscriber so they run on the UI
                // thread, whatever thread delivers onSucceed.
                RxSchedulersUtil.doOnUiThreadBySubscriber(RxSchedulersUtil.UITask<Unit> {
                    findViewById<TextView>(R.id.tv_dialog_send_gift_msg).text =
                        context.getString(R.string.send_gift_add_friend, bean?.giftName)
                    if (!bean?.icon.isNullOrEmpty()) {
                        findViewById<V6ImageView>(R.id.iv_dialog_send_gift_icon).setImageURI(bean?.icon?.replace(
                            "https",
                            "http"
                        ))
                    }
                    findViewById<TextView>(R.id.iv_dialog_send_gift_name).text = bean?.giftName
                    findViewById<TextView>(R.id.iv_dialog_send_gift_price).text = bean?.giftPrice
                })
            }

            // Load failures are ignored. The texts stay as the layout defines them and giftId
            // stays null, so submit then only dismisses.
            override fun error(throwable: Throwable?) {

            }

            override fun handleErrorInfo(eventFlag: String?, errMsg: String?) {

            }
        }))
        findViewById<ImageView>(R.id.iv_dialog_send_gift_close).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.iv_dialog_send_gift_submit).setOnClickListener {
            // Clearing isEnabled before the request turns any later tap into a plain dismiss, so a
            // second send is not started.
            if (it.isEnabled) {
                if (!giftId.isNullOrEmpty()) {
                    it.isEnabled = false
                    val request = SendGiftRequest()
                    // giftId was checked non-empty just above, so the non-null assertion holds at
                    // this point.
                    request.getSendGiftInfo(uid, "addFriend", giftId!!, ObserverCancelableImpl(object :
                        RetrofitCallBack<String> {
                        override fun error(throwable: Throwable) {
                            HandleErrorUtils.showSystemErrorMsgToast(throwable, "IM6SendGiftAddFriendDialog")
                        }

                        override fun onSucceed(responseBody: String) {
                            ToastUtils.showToast(responseBody)
                            // 跳转到IM
                            if (isJumpToIM) {
                                // Runs only after a successful send, opening a private chat with
                                // uid that is titled uName.
                                RongIM.getInstance()
                                    .startConversation(context, Conversation.ConversationType.PRIVATE, uid, uName)
                            }
                        }

                        override fun handleErrorInfo(eventFlag: String, errMsg: String) {
                            HandleErrorUtils.handleErrorResult(eventFlag, errMsg, mContext as Activity)
                        }
                    }))
                }
            }
            // Runs on every tap. It fires right after the send starts, without waiting for the
            // result, and also when giftId is empty.
            dismiss()
        }


    }
}
