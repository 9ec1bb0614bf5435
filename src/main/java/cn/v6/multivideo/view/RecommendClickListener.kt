/*
 * Handles taps on recommended hosts. Items with an empty uid are ignored; otherwise, when the
 * login check returns true, it records a statistics event and then opens the host's room using rid
 * and uid.
 */
package cn.v6.multivideo.view

import android.text.TextUtils
import cn.v6.multivideo.adapter.MultiVideoList1Adapter
import cn.v6.multivideo.bean.MultiVideoItem
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

class RecommendClickListener: MultiVideoList1Adapter.ClickItemListener {
    override fun onClickItem(bean: MultiVideoItem) {
        if (TextUtils.isEmpty(bean.uid)) {
            return
        }
        // When this returns false, nothing is recorded and no room is opened.
        if (UserInfoUtils.isLoginWithTips()) {
            StatiscProxy.setEventTrackOfLoveRoomInEven(bean.module, bean.recid, bean.uid, bean.recSrc, "5", StatisticValue.getInstance().liveId)
            IntentUtils.startVideoLoveActivity(bean.rid, bean.uid, false, false)
        }
    }

    /**
     * PK recommend taps are ignored by this listener.
     */
    override fun onClickPkRecommend(rid: String, uid: String) {

    }

}
