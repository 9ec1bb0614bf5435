/*
 * Handles "openGiftStore". execute rejects null params; then, when the context is a
 * FragmentActivity, it builds a GiftBoxEvent on the UI thread and hands it to EventManager's
 * observers with "0". The event may carry one recipient from target, a list from targets, a gift
 * id and a send count. Each is set only when its source field is present and valid. Success is
 * returned right away, even when the context is not a FragmentActivity and nothing is posted.
 */
package cn.v6.garnetro.jscommand.command

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.v6.garnetro.jscommand.JsCommand
import cn.v6.garnetro.jscommand.JsCommandResult
import cn.v6.garnetro.jscommand.JsCommandResultGenerator
import cn.v6.garnetro.jscommand.jsparam.GiftStoreParam
import cn.v6.garnetro.v6library.bean.UserInfoBean
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.GiftBoxEvent
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * OpenGiftStoreCommand
 */

class OpenGiftStoreCommand : JsCommand<GiftStoreParam> {

    override fun getCommandName(): String {
        return "openGiftStore"
    }

    override fun execute(context: Context, params: GiftStoreParam?): JsCommandResult<Any> {
        LogUtils.dToFile(TAG, "execute--->context==$context")
        LogUtils.dToFile(TAG, "execute--->params==$params")
        if (params == null) {
            return JsCommandResultGenerator.generateEmptyParam(getCommandName())
        }
        if (context is FragmentActivity) {
            context.runOnUiThread { postGiftBoxEvent(params) }
        }

        return JsCommandResultGenerator.generateSuccess()
    }

    companion object {
        const val TAG = "OpenGiftStoreCommand"

        private fun postGiftBoxEvent(param: GiftStoreParam) {
            val event = GiftBoxEvent()
            var userInfoBean: UserInfoBean? = null
            // The single target becomes event.userInfoBean only when its uid is non-empty. picuser
            // is copied only when non-empty, so otherwise userpic keeps UserInfoBean's default.
            if (param.target != null) {
                if (!TextUtils.isEmpty(param.target.uid)) {
                    userInfoBean = UserInfoBean()
                    userInfoBean.uid = param.target.uid
                    userInfoBean.urid = param.target.rid
                    userInfoBean.uname = param.target.alias
                    if (!TextUtils.isEmpty(param.target.picuser)) {
                        userInfoBean.userpic = param.target.picuser
                    }
                    event.userInfoBean = userInfoBean
                    LogUtils.dToFile(TAG, "execute--->ReceiverName==>" + userInfoBean.uname)
                }
            }
            // Targets with an empty uid are dropped. For example, three targets where one lacks a
            // uid add two beans to getUserInfoBeans().
            if (param.targets != null && !param.targets.isEmpty()) {
                val userInfoBeans = ArrayList<UserInfoBean>()
                for (target in param.targets) {
                    if (!TextUtils.isEmpty(target.uid)) {
                        userInfoBean = UserInfoBean()
                        userInfoBean.uid = target.uid
                        userInfoBean.urid = target.rid
                        userInfoBean.uname = target.alias
                        if (!TextUtils.isEmpty(target.picuser)) {
                            userInfoBean.userpic = target.picuser
                        }
                        userInfoBeans.add(userInfoBean)
                    }
                }

                event.getUserInfoBeans().addAll(userInfoBeans)
            }
            if (!TextUtils.isEmpty(param.giftId)) {
                event.setGiftId(param.giftId)
                LogUtils.dToFile(TAG, "execute--->giftId==>" + event.getGiftId())
            }
            val sendNumString = param.sendNum
            // sendNum is set only when the string is non-empty and CharacterUtils.isNumeric
            // accepts it. For example, "10" sets 10, while "" or "abc" leave the event's count
            // untouched.
            if (!TextUtils.isEmpty(sendNumString) && CharacterUtils.isNumeric(sendNumString)) {
                event.setSendNum(if (sendNumString == null) -1 else Integer.parseInt(sendNumString))
                LogUtils.dToFile(TAG, "execute--->sendNum==>" + event.getSendNum())
            }
            EventManager.getDefault().nodifyObservers(event, "0")
        }
    }
}
