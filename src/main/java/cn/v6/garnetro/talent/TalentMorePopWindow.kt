/*
 * A dropdown menu popup that lists fold-menu entries in a vertical RecyclerView and reports taps
 * through V6RxBus rather than through a callback. The constructor inflates the layout and wires
 * the adapter once. After that, show replaces the list contents and anchors the popup below a
 * view. Tapping a row posts only its position and dismisses the popup, so listeners must map that
 * position back to the list they passed to show.
 */
package cn.v6.garnetro.talent

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.ItemTalentMoreBinding
import cn.v6.garnetro.talent.bean.TalentBlendData
import cn.v6.garnetro.talent.event.ClickTalentMoreItemEvent
import cn.v6.garnetro.v6library.utils.DensityUtil

import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener

/**
 * description: 下拉更多菜单
 */
class TalentMorePopWindow(val context: Context) : PopupWindow(context) {

    /**
     * Our own list that show refills. The adapter is always fed from it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val menuItems: MutableList<TalentBlendData.FoldMenu> = mutableListOf();
    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerViewBindingAdapter<TalentBlendData.FoldMenu>? = null

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.popwindow_talent_more, null)
        recyclerView = view.findViewById(R.id.rv_item)
        initRecyclerView()
        contentView = view
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable plus outside-touchable makes a touch outside the popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        // Fixed 55dp width. The -53dp x offset in show shifts the menu left so that its right edge
        // sits about 2dp past the anchor's left edge.
        width = DensityUtil.dip2px(55f)
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    fun initRecyclerView() {
        adapter = RecyclerViewBindingAdapter<TalentBlendData.FoldMenu>(context)
        adapter?.setLayoutFactory(object : LayoutFactory {
                override fun getLayoutId(position: Int): Int {
                    return R.layout.item_talent_more
                }
            })?.setHolderBindListener(object :
                ViewHolderBindListener<RecyclerViewBindingHolder<*>> {
                override fun onBindViewHolder(
                    holder: RecyclerViewBindingHolder<*>,
                    position: Int,
                    payload: MutableList<Any>?
                ) {
                    val itemBinding = holder.binding as ItemTalentMoreBinding
                    val item = adapter?.getItem(position)
                    // The divider is hidden when the 1-based position equals the item count. For
                    // example, with 3 items only position 2 (itemPosition 3) loses its line.
                    val itemPosition = position + 1
                    // 最后一项不显示分割线
                    if (itemPosition == adapter?.itemCount) {
                        itemBinding.tvLine.visibility = View.GONE
                    } else {
                        itemBinding.tvLine.visibility = View.VISIBLE
                    }
                    if (item != null) {
                        itemBinding.tvFoldName.text = item.title
                        // The red badge shows newnum only when it is non-empty and not "0". A null
                        // value, "" and "0" all hide it.
                        if (TextUtils.isEmpty(item.newnum) || TextUtils.equals(
                                "0",
                                item.newnum
                            )
                        ) {
                            itemBinding.tvRed.visibility = View.GONE
                        } else {
                            itemBinding.tvRed.visibility = View.VISIBLE
                            itemBinding.tvRed.text = item.newnum
                        }
                    }
                    // A missing item also hides the badge, so a reused row view keeps no stale
                    // count.
                    if (item == null) {
                        itemBinding.tvRed.visibility = View.GONE
                    }
                }
            })?.setOnClickListener(object : ClickListener<RecyclerViewBindingHolder<*>> {
                override fun onClick(holder: RecyclerViewBindingHolder<*>, position: Int) {
                    // Only the adapter position is posted, not the FoldMenu item itself.
                    V6RxBus.postEvent(ClickTalentMoreItemEvent(position))
                    dismiss()
                }
            })

        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter?.let {
            recyclerView?.adapter = it
        }
    }

    /**
     * A null list does nothing: the popup stays hidden and the previous items remain. An empty
     * list still shows an empty popup.
     */
    fun show(parent: View?, data: List<TalentBlendData.FoldMenu>?) {
        data?.let {
            menuItems.clear()
            menuItems.addAll(it)
            adapter?.updateItems(menuItems)
            showAsDropDown(parent, -DensityUtil.dip2px(53f), -DensityUtil.dip2px(8f))
        }

    }
}
