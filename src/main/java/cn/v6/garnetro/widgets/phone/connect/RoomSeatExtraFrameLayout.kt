/*
 * A FrameLayout overlay with one horizontal row of text cells, one cell per user in
 * MaiXuListViewModel's connect-user list. initData subscribes showSeats to that LiveData for the
 * given lifecycle, and each update rebuilds the whole row from scratch.
 */
package cn.v6.garnetro.widgets.phone.connect

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.callv2.bean.V6ConnectSeatUserInfo
import cn.v6.callv2.viewmodel.MaiXuListViewModel

/**
 * 视频连麦画面上的一层: 每个麦位一格, 格里写着麦上的用户
 */
class RoomSeatExtraFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val seatsLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        addView(seatsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun initData(viewModelStoreOwner: ViewModelStoreOwner, activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
        // The view model is fetched from the given store owner, so views that share that owner
        // observe the same list.
        ViewModelProvider(viewModelStoreOwner)[MaiXuListViewModel::class.java]
            .connectUserList.observe(lifecycleOwner, ::showSeats)
    }

    private fun showSeats(users: List<V6ConnectSeatUserInfo>?) {
        // The old cells are cleared first so each update replaces the row; a null list leaves the
        // row empty.
        seatsLayout.removeAllViews()
        users?.forEach { user ->
            seatsLayout.addView(TextView(context).apply {
                text = user.uid
                setTextColor(Color.WHITE)
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
