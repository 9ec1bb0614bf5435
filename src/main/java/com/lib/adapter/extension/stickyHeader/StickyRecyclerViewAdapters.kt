/*
 * Chainable Kotlin wrappers for StickyRecyclerViewAdapter. They register header layouts by KClass,
 * bind headers with a plain lambda, and attach the adapter together with its
 * StickyHeaderDecoration.
 */
package com.lib.adapter.extension.stickyHeader

import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.interfaces.ViewHolderBindListener
import kotlin.reflect.KClass

/**
 * [itemClass] 的数据所在组的组头用 [layoutId] 的布局
 */
fun <A : StickyRecyclerViewAdapter<*>> A.matchHeader(itemClass: KClass<*>, layoutId: Int): A {
    matchHeader(itemClass.java, layoutId)
    return this
}

/**
 * 绑定组头: (组头, 该组第一条的位置)
 */
fun <A : StickyRecyclerViewAdapter<*>> A.headerHolderBindListener(listener: (RecyclerViewHolder, Int) -> Unit): A {
    // The payloads argument is dropped. Headers are bound only through createHeaderHolder, which
    // passes an empty list.
    setHeaderHolderBindListener(ViewHolderBindListener<RecyclerViewHolder> { holder, position, _ ->
        listener(holder, position)
    })
    return this
}

/**
 * 设为 [recyclerView] 的适配器并显示吸顶组头
 */
fun <A : StickyRecyclerViewAdapter<*>> A.stickyAttach(recyclerView: RecyclerView): A {
    recyclerView.adapter = this
    // The decoration reads this adapter for header layouts, group starts and header views. Each
    // call adds one more decoration instance to the list.
    recyclerView.addItemDecoration(StickyHeaderDecoration(this))
    return this
}
