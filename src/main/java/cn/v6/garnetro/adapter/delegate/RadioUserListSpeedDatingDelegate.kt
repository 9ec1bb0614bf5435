/*
 * Binds the speed-dating header row of the radio user list, which is used for items whose itemType
 * is 3. convert loads three static images and gives each one a click handler. Every handler first
 * checks for a login. The voice handler then asks for recording permission and the video handler
 * for camera and recording permission. Only after that does the shared SpeedViewModel request
 * speed info for the matching mode string.
 */
package cn.v6.garnetro.adapter.delegate

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.v6.im6moudle.bean.RadioUserListWrapBean
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.UrlUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.viewmodel.SpeedViewModel
import com.common.base.image.V6ImageView
import com.common.base.util.singleClick
import com.recyclerview.base.PartItemViewDelegate
import com.recyclerview.base.ViewHolder

class RadioUserListSpeedDatingDelegate(val activity: FragmentActivity) :
        PartItemViewDelegate<RadioUserListWrapBean> {

    /**
     * Scoped to the activity, so everything using the same FragmentActivity gets one
     * SpeedViewModel instance; it is created lazily on the first click, not when the delegate is
     * built.
     */
    private val speedViewModel: SpeedViewModel by lazy {
        ViewModelProvider(activity).get(SpeedViewModel::class.java)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.radio_user_list_top_speed_dating
    }

    /**
     * Runs on every bind of this row, so the click handlers are set again each time; a null holder
     * or a missing view skips that step through the safe calls.
     */
    override fun convert(holder: ViewHolder?, t: RadioUserListWrapBean?, position: Int) {
        val text_speed =
                holder?.getView(R.id.cardiac_speed) as V6ImageView?
        val voice_speed =
                holder?.getView(R.id.voice_speed) as V6ImageView?
        val video_speed =
                holder?.getView(R.id.video_speed) as V6ImageView?

        text_speed?.setImageURI(UrlUtils.getStaticDrawablePath("cardiac_speed_matching.png"))
        voice_speed?.setImageURI(UrlUtils.getStaticDrawablePath("voice_speed_matching.png"))
        video_speed?.setImageURI(UrlUtils.getStaticDrawablePath("video_speed_matching.png"))

        text_speed?.singleClick(activity) {
            if (UserInfoUtils.isLoginWithTips()) {
                // Text mode needs no device permission, so the request goes out right after the
                // login check passes.
                speedViewModel.getSpeedInfo("text")
            }
        }

        voice_speed?.singleClick(activity) {
            if (UserInfoUtils.isLoginWithTips()) {
                // Denial does nothing, so no request is made and the user stays on the list.
                PermissionManager.checkAudioRecordPermission(activity,
                        object : PermissionManager.PermissionListener {
                            override fun onGranted() {
                                speedViewModel.getSpeedInfo("voice")
                            }

                            override fun onDenied() {
                            }

                        })
            }
        }

        video_speed?.singleClick(activity) {
            if (UserInfoUtils.isLoginWithTips()) {
                PermissionManager.checkCameraAndRecordPermission(activity,
                        object : PermissionManager.PermissionListener {
                            override fun onGranted() {
                                speedViewModel.getSpeedInfo("video")
                            }

                            override fun onDenied() {
                            }

                        })
            }
        }
    }

    override fun isForViewType(item: RadioUserListWrapBean?, position: Int): Boolean {
        // A null item gives null, which is not equal to 3, so the result is false.
        return item?.itemType == 3
    }

    override fun itemUpdate(holder: ViewHolder?, t: RadioUserListWrapBean?, position: Int, payloads: MutableList<Any>?) {
    }

    override fun onViewHolderCreate(holder: ViewHolder?, itemView: View?) {
    }
}
