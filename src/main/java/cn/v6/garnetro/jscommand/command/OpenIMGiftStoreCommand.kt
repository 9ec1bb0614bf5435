/*
 * Handles "openIMGiftStore" the same way as the gift-store command. Null params return
 * generateEmptyParam's result, and a FragmentActivity context runs postIMGiftBoxEvent on the UI
 * thread before success is returned. That method fills a GiftBoxEvent from target (uid, rid,
 * alias) and giftId, then posts a new IM6GiftboxEvent on V6RxBus. Other contexts post nothing.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.v6.im6moudle.event.IM6GiftboxEvent
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.GiftStoreParam
import cn.v6.garnetro.v6library.bean.UserInfoBean
import cn.v6.garnetro.v6library.event.GiftBoxEvent
import cn.v6.garnetro.v6library.utils.LogUtils
import com.common.bus.V6RxBus

/**
 * OpenIMGiftStoreCommand
 */

class OpenIMGiftStoreCommand : JsCommand<GiftStoreParam> {


    override fun getCommandName(): String {
        return "openIMGiftStore";
    }

    override fun execute(context: Context, params: GiftStoreParam?): JsCommandResult<Any> {
        LogUtils.dToFile(TAG, "execute--->context==" + context)
        LogUtils.dToFile(TAG, "execute--->params==" + params)
        if (params == null) {
            return JsCommandResultGenerator.generateEmptyParam(getCommandName())
        }
        if (context is FragmentActivity) {
            context.runOnUiThread { postIMGiftBoxEvent(params) }

        }
        return JsCommandResultGenerator.generateSuccess()
    }

    companion object {

        const val TAG = "OpenIMGiftStoreCommand"

        private fun postIMGiftBoxEvent(param: GiftStoreParam) {

            val event = GiftBoxEvent()
            // giftId is read only inside the target check, so it is ignored when there is no
            // target. The target's bean is made only when its uid is non-empty, and picuser is not
            // copied here.
            if (param!!.target != null) {
                if (!TextUtils.isEmpty(param.target.uid)) {
                    val userInfoBean = UserInfoBean()
                    userInfoBean.uid = param.target.uid
                    userInfoBean.urid = param.target.rid
                    userInfoBean.uname = param.target.alias
                    event.userInfoBean = (userInfoBean)
                    LogUtils.dToFile(TAG, "execute--->ReceiverName==>" + userInfoBean.uname)

                }

                if (!TextUtils.isEmpty(param.giftId)) {
                    event.setGiftId(param.giftId)
                    LogUtils.dToFile(TAG, "execute--->giftId==>" + event.getGiftId())
                }
            }

            V6RxBus.postEvent(IM6GiftboxEvent())
        }
    }

}
