/*
 * A FrameLayout backdrop with one horizontal row of blank colored cells, one per user in
 * MaiXuListViewModel's connect-user list. initData subscribes showCells for the given lifecycle,
 * and each update clears and rebuilds the row. Only the size of the list is used here.
 */
package cn.v6.garnetro.widgets.phone.connect

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.callv2.bean.V6ConnectSeatUserInfo
import cn.v6.callv2.viewmodel.MaiXuListViewModel

/**
 * 视频连麦时画面下面的底: 深色底上每个麦位一格 (格与格之间留缝)
 */
class RoomSeatSelectFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val cellsLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x28))
        addView(cellsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun initData(viewModelStoreOwner: ViewModelStoreOwner, activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
        ViewModelProvider(viewModelStoreOwner)[MaiXuListViewModel::class.java]
            .connectUserList.observe(lifecycleOwner, ::showCells)
    }

    private fun showCells(users: List<V6ConnectSeatUserInfo>?) {
        cellsLayout.removeAllViews()
        // A null list counts as zero cells, which leaves only the background color showing.
        repeat(users?.size ?: 0) {
            // Equal weights split the width evenly, and the 2 px margins on every side leave a 4
            // px gap between neighboring cells, where the background shows through.
            cellsLayout.addView(View(context).apply { setBackgroundColor(Color.rgb(0x38, 0x38, 0x48)) },
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { setMargins(2, 2, 2, 2) })
        }
    }
}
