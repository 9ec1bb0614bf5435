/*
 * Opens the PK page in an H5 dialog obtained through ARouter. The room id, the anchor and two 1/0
 * flags are appended as query parameters. rid and ruid are read when showRankPk runs, so they must
 * be set before it.
 */
package cn.v6.garnetro.pk.manager

import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.v6.api.weight.V6H5DialogFragmentService
import cn.v6.garnetro.v6library.utils.H5UrlUtil
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 发起或接受 PK 邀请的 PK 页 (H5 对话框): 带上房间、主播, 是否在开播页, 是否显示团战
 */
class PkSendInviteManager(private val activity: FragmentActivity, private val fragment: Fragment?) {

    var rid: String = ""
    var ruid: String = ""

    fun showRankPk(isInLiveRoom: Boolean, isShowTanglePk: Boolean, url: String?) {
        // A null or empty url, or no dialog service found, ends the call with nothing shown.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation()
        if (service !is V6H5DialogFragmentService) {
            return
        }
        val pageUrl = Uri.parse(H5UrlUtil.generateH5URL(url)).buildUpon()
            .appendQueryParameter("rid", rid)
            .appendQueryParameter("ruid", ruid)
            .appendQueryParameter("isLive", if (isInLiveRoom) "1" else "0")
            .appendQueryParameter("isTangle", if (isShowTanglePk) "1" else "0")
            .build().toString()
        // The fragment's child manager is used only while the fragment is added; otherwise the
        // activity's manager is used.
        val fragmentManager = if (fragment != null && fragment.isAdded) fragment.childFragmentManager else activity.supportFragmentManager
        service.showH5DialogFragment(fragmentManager, pageUrl)
    }
}
