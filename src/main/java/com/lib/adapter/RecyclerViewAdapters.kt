/*
 * Chainable Kotlin wrappers over the adapters' setters: each function calls the matching member
 * method and returns the receiver, so setup can be written as one expression. The lambda forms are
 * turned into ClickListener or ViewHolderBindListener objects, which the adapters store and call
 * later.
 */
package com.lib.adapter

import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.ViewHolderBindListener
import kotlin.reflect.KClass

/**
 * [itemClass] 的数据用 [layoutId] 的条目布局
 */
fun <A : RecyclerViewAdapter<*>> A.match(itemClass: KClass<*>, layoutId: Int): A {
    // The KClass is turned into its Java Class, so Kotlin callers can pass `Foo::class` to the
    // Java-style match.
    match(itemClass.java, layoutId)
    return this
}

/**
 * 绑定条目: (条目, 位置)
 */
fun <A : RecyclerViewAdapter<*>> A.holderBindListener(listener: (RecyclerViewHolder, Int) -> Unit): A {
    // The payloads argument is dropped, so this lambda runs the same way for full and partial
    // rebinds.
    setHolderBindListener(ViewHolderBindListener<RecyclerViewHolder> { holder, position, _ ->
        listener(holder, position)
    })
    return this
}

/**
 * 条目点击: (条目, 位置)
 */
fun <A : RecyclerViewAdapter<*>> A.clickListener(listener: (RecyclerViewHolder, Int) -> Unit): A {
    setOnClickListener(ClickListener<RecyclerViewHolder> { holder, position -> listener(holder, position) })
    return this
}

/**
 * Same wrapper for the data-binding adapter. Its holder type is RecyclerViewBindingHolder, so the
 * receiver bound decides which of the two overloads Kotlin picks.
 */
fun <A : RecyclerViewBindingAdapter<*>> A.clickListener(listener: (RecyclerViewBindingHolder<*>, Int) -> Unit): A {
    setOnClickListener(ClickListener<RecyclerViewBindingHolder<*>> { holder, position -> listener(holder, position) })
    return this
}

/**
 * 设为 [recyclerView] 的适配器
 */
fun <A : RecyclerView.Adapter<*>> A.attach(recyclerView: RecyclerView): A {
    recyclerView.adapter = this
    return this
}
