/*
 * Turns AppBarLayout offset updates into three coarse states and reports each change once. Every
 * update goes to offsetChanged first; onStateChanged fires only when the classified state differs
 * from currentState, which is set afterwards, so the callback still sees the old value.
 */
package cn.v6.dynamic.listener

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,//完全展开状态
        COLLAPSED,//完全折叠状态
        IDLE//滑动中间状态
    }

    var currentState: State = State.IDLE
        private set

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        offsetChanged(appBarLayout,offset)
        val state = when{
            offset==0 -> if(currentState!= State.EXPANDED){
                onStateChanged(appBarLayout, State.EXPANDED)
                State.EXPANDED
            }else currentState
            // abs covers the negative offsets of collapsing, e.g. -300 with a totalScrollRange of
            // 300 counts as COLLAPSED.
            abs(offset)>=appBarLayout.totalScrollRange->{ if(currentState!= State.COLLAPSED){
                onStateChanged(appBarLayout, State.COLLAPSED)
                State.COLLAPSED
            }else currentState}
            else->  if(currentState!= State.IDLE){
                onStateChanged(appBarLayout, State.IDLE)
                State.IDLE
            }else currentState
        }

        currentState = state

    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)

    abstract fun offsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int)

    companion object

}
