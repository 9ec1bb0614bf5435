/*
 * Sends seat voice commands through RadioMsgUseCase. It opens the user's own mic once record
 * permission is granted, closes another user's mic, and toggles a seated user's sound. The seat
 * for the user's own mic comes from seatOf with the login uid. The other two commands take the
 * seat and uid from the seat bean.
 */
package cn.v6.garnetro.ui.fragment.radio

import android.app.Activity
import android.content.pm.PackageManager
import cn.v6.garnetro.R
import cn.v6.garnetro.usecase.RadioMsgUseCase
import cn.v6.garnetro.v6library.bean.RadioMICListBean
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

/**
 * 麦位上的操作, 经语音房的麦位命令(RadioMsgUseCase)发出: 自己开麦(录音权限的结果 result), 关掉麦上用户的麦,
 * 开关麦上用户的声音(flag "1" 为开着). seatOf 给出 uid 所在的麦位.
 */
class RadioSender(private val msgUseCase: RadioMsgUseCase, private val seatOf: (String?) -> String) {

    /**
     * result is a PackageManager permission result. Anything but PERMISSION_GRANTED shows a toast
     * and sends nothing.
     */
    fun startVoice(result: Int, activity: Activity) {
        if (result != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(activity.getString(R.string.radioin_need_record_permission))
            return
        }
        val uid = UserInfoUtils.getLoginUID()
        msgUseCase.sendVoiceChangeSound(seatOf(uid), "1", uid)
    }

    fun closeVoice(micBean: RadioMICListBean.RadioMICContentBean, activity: Activity) {
        msgUseCase.sendVoiceClose(micBean.uid, micBean.seat)
    }

    fun changeVoiceSound(micBean: RadioMICListBean.RadioMICContentBean) {
        // Flips the flag: "1" becomes "0", and any other value, null included, becomes "1".
        msgUseCase.sendVoiceChangeSound(micBean.seat, if ("1" == micBean.flag) "0" else "1", micBean.uid)
    }
}
