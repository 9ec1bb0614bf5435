/*
 * Seat grid for the dynamic blind-date room, offering three entry points to the room's H5 layer
 * that all answer with org.json objects.
 */
package cn.v6.garnetro.ui.fragment.radio

import cn.v6.garnetro.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * 动态相亲语音房的麦位; 房间的全屏 H5 层可以按麦位画自己的布局: 取麦位数据 (getSyncData),
 * 登记要在麦位变化和布局点击时被通知 (版本号), 调麦位的方法 (点某个麦位上麦)
 */
class RadioSeatDynamicFragment : RadioSeatOpationFragment() {

    /**
     * Version strings recorded by the two register calls, replaced on each call.
     */
    private var syncPullVersion: String? = null
    private var layoutClickVersion: String? = null

    override fun getSeatTitle(): String = getString(R.string.radio_seat_title_dynamic)

    /**
     * 麦上的用户: [{seat, uid, alias, picuser}]
     */
    fun getSyncData(syncArgs: JSONObject?): JSONObject {
        val seats = JSONArray()
        // An empty or missing mic list gives {"seats": []}; each entry copies seat, uid, alias and
        // picuser as they are.
        for (mic in mMicViewModel.micList.value.orEmpty()) {
            seats.put(JSONObject().put("seat", mic.seat).put("uid", mic.uid).put("alias", mic.alias).put("picuser", mic.picuser))
        }
        return JSONObject().put("seats", seats)
    }

    fun registerSyncPullInfoCallbackMethod(version: String?, localSyncArgs: JSONObject?): Boolean {
        syncPullVersion = version
        // Always reports success.
        return true
    }

    fun registerPLayoutOnClickCallbackMethod(version: String?): Boolean {
        layoutClickVersion = version
        return true
    }

    /**
     * {"method": "clickSeat", "seat": "n"}: 申请上麦位 n; 答 {"result": "1"} 或 {"result": "0"} (不认识的方法)
     */
    fun invokeProomLayoutMethods(requestArgs: JSONObject?): JSONObject {
        // A null request or any other method falls through to result "0"; a missing seat is passed
        // on as an empty string.
        if (requestArgs?.optString("method") == "clickSeat") {
            // Result "1" is returned even when no room business is attached and the call is
            // skipped.
            mRadioActivityBusiness?.onClickCall(requestArgs.optString("seat"))
            return JSONObject().put("result", "1")
        }
        return JSONObject().put("result", "0")
    }
}
