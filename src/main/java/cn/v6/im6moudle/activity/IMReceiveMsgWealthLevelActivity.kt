/*
 * Screen listing chat-range options in a sticky-header list where the user picks one entry.
 * onCreate builds the adapter before observing the view model, since the observer writes into
 * stickyAdapter, and then requests the options. Each row shows a name and a tick for the selected
 * entry, and tapping a row sends that entry's val through setChatRange.
 */
package cn.v6.im6moudle.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.im6moudle.bean.IMUserSetStateBean
import cn.v6.im6moudle.viewmodel.IMChatSettingViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.im6moudle.R
import com.lib.adapter.clickListener
import com.lib.adapter.holderBindListener
import com.lib.adapter.match
import com.lib.adapter.extension.stickyHeader.StickyRecyclerViewAdapter
import com.lib.adapter.extension.stickyHeader.headerHolderBindListener
import com.lib.adapter.extension.stickyHeader.matchHeader
import com.lib.adapter.extension.stickyHeader.stickyAttach

@Route(path = "/im6/im_6_receive_wealth_level_activity")
class IMReceiveMsgWealthLevelActivity : IMNewMessageDialogBaseActivity() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Created lazily on first access, which is the observe call in onCreate;
     * ViewModelProvider(this) scopes it to this activity.
     */
    private val viewModel: IMChatSettingViewModel by lazy { ViewModelProvider(this).get(
        IMChatSettingViewModel::class.java) }
    private lateinit var stickyAdapter: StickyRecyclerViewAdapter<IMUserSetStateBean.ChatRangeRankInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_wealth_level_setting)
        initTitleBar()
        // The cast throws if the layout's view with this id is not a RecyclerView.
        recyclerView = findViewById<View>(R.id.view_msg_wealth_level) as RecyclerView
        setupAdapter()
        viewModel.chatRangeLiveData.observe(this) { data ->
            data ?: return@observe
            // Only the first entry gets a stickyId, 0; an empty list skips this and still goes on
            // to updateItems.
            if(data.isNotEmpty()) data[0].stickyId = 0L
            stickyAdapter.updateItems(data)
        }
        // Sent after the observer is attached; the response arrives through chatRangeLiveData.
        viewModel.requestChatRange()
    }

    private fun initTitleBar() {
        initDefaultTitleBar(
            null,
            resources.getDrawable(R.drawable.default_titlebar_back_selector),
            null,
            null,
            "接收消息财富等级",
            { finish() },
            null
        )
        // Draws the title in simulated bold without changing its typeface.
        titleView.paint.isFakeBoldText = true
    }

    private fun setupAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        stickyAdapter = StickyRecyclerViewAdapter<IMUserSetStateBean.ChatRangeRankInfo>(this)
            .match(IMUserSetStateBean.ChatRangeRankInfo::class, R.layout.item_receive_wealth_level)
            .matchHeader(IMUserSetStateBean.ChatRangeRankInfo::class, R.layout.item_sticky_receive_wealth_level_header)
            .holderBindListener { holder, pos ->

                    val data = stickyAdapter.getItem(pos) as IMUserSetStateBean.ChatRangeRankInfo
                    holder.getView<TextView>(R.id.user_name).text = data.name
                    // Only the exact string "1" shows the tick; null or any other value hides it
                    // with GONE.
                    holder.getView<ImageView>(R.id.iv_select).visibility = if ("1" == data.selected) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            .headerHolderBindListener { holder, _ ->
                    holder.getView<TextView>(R.id.sticky_name).text ="接收消息财富等级"
            }.clickListener { _, pos ->
                val data = stickyAdapter.getItem(pos) as IMUserSetStateBean.ChatRangeRankInfo
                // The tick does not move here; rows are redrawn only when chatRangeLiveData emits
                // a new list to the observer.
                viewModel.setChatRange("0", data.`val`)
            }.stickyAttach(recyclerView)
    }
}
