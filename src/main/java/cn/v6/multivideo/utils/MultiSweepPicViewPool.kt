/*
 * Keeps reusable avatar item views and bomb animation views for the sweep screen, so they are not
 * inflated again every round. A view's tag is its state: true means idle and false means handed
 * out. init stores the context and fills both lists. The getIdel methods hand out idle views or
 * inflate new ones, resetData marks everything idle between rounds, and clear drops all views and
 * the context. All callers share one pool through instance.
 */
package cn.v6.multivideo.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.v6.R

import com.common.base.image.V6ImageView

/**
 * 扫雷界面的视图对象池类,复用头像视图和炸弹视图
 */
class MultiSweepPicViewPool {
    var picViews = mutableListOf<FrameLayout>()
    var bombViews = mutableListOf<V6ImageView>()
    var context:Context? = null

    /**
     * Detaches the animation listener of each score icon before the views are dropped. Afterwards
     * the getIdel methods return null until init sets a context again.
     */
    fun clear(){
        picViews.forEach {
            it.findViewById<ImageView>(R.id.iv_score).animate().setListener(null)
        }
        picViews.clear()
        bombViews.clear()
        context = null
    }

    /**
     * 获取空闲的炸弹视图，没有则生成一个
     */
    fun getIdelBombView():V6ImageView?{
        bombViews.forEach {
            if (it.tag != null && it.tag == true){
                it.tag = false
                return it
            }
        }
        context?.apply {
            val bombView = LayoutInflater.from(this).inflate(
                R.layout.view_bomb_anim, null) as V6ImageView
            bombView.tag = false
            bombViews.add(bombView)
            return bombView
        }
        return null
    }

    /**
     * Works like getIdelBombView, and also hides the score and flag icons so a reused avatar
     * carries no marks from an earlier round.
     */
    fun getIdelView():FrameLayout?{
        picViews.forEach {
            if (it.tag != null && it.tag == true){
                it.tag = false
                it.findViewById<ImageView>(R.id.iv_score).visibility = View.GONE
                it.findViewById<ImageView>(R.id.iv_flag).visibility = View.GONE
                return it
            }
        }
        context?.apply {
            val itemView = LayoutInflater.from(this).inflate(
                R.layout.item_sweep_user_pic, null) as FrameLayout
            itemView.tag = false
            itemView.findViewById<ImageView>(R.id.iv_score).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_flag).visibility = View.GONE
            picViews.add(itemView)
            return itemView
        }
        return null
    }

    fun init(size:Int,mContext:Context){
        context = mContext
        picViews.clear()
        bombViews.clear()
        // The range 0..size is inclusive, so init(8, ctx) creates 9 avatar views and 9 bomb views.
        // They are inflated without a parent, so the caller has to attach them.
        for (i in 0..size){
            val picView = LayoutInflater.from(mContext).inflate(
                R.layout.item_sweep_user_pic, null) as FrameLayout
            picView.tag = true
            picViews.add(picView)

            val bombView = LayoutInflater.from(mContext).inflate(
                R.layout.view_bomb_anim, null) as V6ImageView
            bombView.tag = true
            bombViews.add(bombView)
        }
    }

    /**
     * Marks every pooled view idle without removing it, and hides the icons so the next round
     * starts blank.
     */
    fun resetData(){
        picViews.forEach {
            it.tag = true
            it.findViewById<ImageView>(R.id.iv_score).visibility = View.GONE
            it.findViewById<ImageView>(R.id.iv_flag).visibility = View.GONE
        }
        bombViews.forEach {
            it.tag = true
        }
    }

    /**
     * The companion of InstanceHolder owns the single pool. instance reads it once, so every
     * caller shares the same lists and context.
     */
    class InstanceHolder{
        fun getPool() = pool

        companion object{
            val HOLDER = InstanceHolder()
            private val pool = MultiSweepPicViewPool()
        }
    }

    companion object{
        val instance = InstanceHolder.HOLDER.getPool()
    }
}
