/*
 * Builds its view in code: a row of two tabs above a ViewPager2 that holds the talent list and
 * order list pages, both created from the isInRoom and uid arguments. Tapping a tab moves the
 * pager to that page. While the view exists, it listens on V6RxBus for HandleOrderCountEvent and
 * rewrites the order tab's text on the main thread. orderTab is cleared in onDestroyView, so a
 * late event changes nothing.
 */
package cn.v6.garnetro.talent.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.v6.garnetro.talent.event.HandleOrderCountEvent
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 才艺页: 主播的才艺 (TalentListFragment) 和点单 (TalentOrderListFragment) 两页, 点单页的标签上是排队中的订单数.
 * level 是主播的等级, 随 arguments 交给这一页
 */
class TalentFragment : Fragment() {

    companion object {
        fun newInstance(isInRoom: Boolean, roomUid: String?, level: String?) = TalentFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isInRoom", isInRoom)
                putString("uid", roomUid)
                putString("level", level)
            }
        }
    }

    private var orderTab: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val isInRoom = requireArguments().getBoolean("isInRoom")
        val uid = requireArguments().getString("uid")
        val pager = ViewPager2(inflater.context).apply {
            // A height of 0 with weight 1 makes the pager fill the space left below the tabs in
            // the vertical layout.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            // Page 0 is the talent list and page 1 the order list; the tab indexes below must
            // match these positions.
            adapter = TalentFragmentPageAdapter(this@TalentFragment,
                    listOf(TalentListFragment.newInstance(isInRoom, uid), TalentOrderListFragment.newInstance(isInRoom, uid)))
        }
        val tabs = LinearLayout(inflater.context)
        listOf("才艺", "点单").forEachIndexed { index, title ->
            tabs.addView(TextView(inflater.context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextColor(Color.DKGRAY)
                // The padding is in raw pixels, not dp.
                setPadding(24, 24, 24, 24)
                setOnClickListener { pager.currentItem = index }
                // Only the second tab is kept, because only it shows the count.
                if (index == 1) orderTab = this
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Events are moved to the main thread before the TextView is touched. A count of 3 shows
        // the label with (3); 0 or less restores the plain label.
        V6RxBus.toObservable("TalentFragment", HandleOrderCountEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe { orderTab?.text = if (it.count > 0) "点单(${it.count})" else "点单" }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            addView(pager)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference means the bus subscription cannot write to a view that is gone.
        orderTab = null
    }

    /**
     * The page count and positions follow the order of the fragments list.
     */
    class TalentFragmentPageAdapter(fragment: Fragment, private val fragments: List<Fragment>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
