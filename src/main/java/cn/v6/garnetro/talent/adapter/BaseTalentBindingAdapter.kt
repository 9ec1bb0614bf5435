/*
 * Adds an optional empty-state row and an optional footer row to a data-binding RecyclerView
 * adapter. Setting a layout id turns a row on: `getItemCount` and `getItemViewType` reserve the
 * extra position, `onCreateViewHolder` inflates it into a marker holder type, and the bind methods
 * skip those holders. Each extra row's content is filled once, by its listener, when the holder is
 * created. Layout ids and listeners must be set before the adapter first counts or creates rows.
 */
package cn.v6.garnetro.talent.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder

open class BaseTalentBindingAdapter<T>(context: Context, items: List<T>?) :
    RecyclerViewBindingAdapter<T>(context, items) {
    /**
     * Called with the new empty-row holder right after inflation; optional.
     */
    private var emptyViewListener: EmptyViewBindingHolderListener? = null
    private var footViewListener: FootViewBindingHolderListener? = null
    /**
     * -1 means no empty row; any other value is the layout to inflate for it.
     */
    private var emptyLayoutId = -1
    /**
     * -1 means no footer; otherwise the footer layout, used only when the list has items.
     */
    private var footLayoutId = -1
    /**
     * Counting and view-type checks read this field, which holds the list passed to the
     * constructor.
     */
    private var items: List<T>? = items

    open fun bindEmptyRecyclerViewBindingHolder(emptyRecyclerViewBindingHolder: EmptyViewBindingHolderListener) {
        emptyViewListener = emptyRecyclerViewBindingHolder
    }

    open fun bindFootViewBindingHolder(footViewBindingHolder: FootViewBindingHolderListener) {
        footViewListener = footViewBindingHolder
    }

    override fun getItemCount(): Int {
        // Examples: an empty or null list with an empty layout gives 1 row; 5 items with a footer
        // layout give 6; otherwise the superclass count is used.
        return if ((items == null || items!!.isEmpty()) && emptyLayoutId != -1) {
            1
        } else if (items != null && !items!!.isEmpty() && footLayoutId != -1) {
            items!!.size + 1
        } else super.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // With no items and an empty layout, the only row is the empty row.
        if ((items == null || items!!.isEmpty()) && emptyLayoutId != -1) {
            return VIEW_TYPE_EMPTY
        }
        // The position one past the last item is the footer; with 5 items, position 5 is the
        // footer.
        return if (items != null && position == items!!.size) {
            VIEW_TYPE_FOOT
        } else super.getItemViewType(position)
    }

    open fun setEmptyLayoutId(layoutID: Int) {
        emptyLayoutId = layoutID
    }

    open fun setFootLayoutId(layoutID: Int) {
        footLayoutId = layoutID
    }


    /**
     * For empty and footer types the listener runs here, at creation, because the bind methods
     * below return early for these holders.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerViewBindingHolder<ViewDataBinding> {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val emptyBinding: ViewDataBinding =
                        DataBindingUtil.inflate(inflater, emptyLayoutId, parent, false)
                val emptyViewBindingHolder =
                        EmptyRecyclerViewBindingHolder<ViewDataBinding>(emptyBinding)
                emptyViewListener?.onBindViewHolder(emptyViewBindingHolder)
                return emptyViewBindingHolder
            }
            VIEW_TYPE_FOOT -> {
                val footViewBinding: ViewDataBinding =
                        DataBindingUtil.inflate(inflater, footLayoutId, parent, false)
                val footViewBindingHolder =
                        FootViewBindingHolder<ViewDataBinding>(footViewBinding)
                footViewListener?.onBindViewHolder(footViewBindingHolder)
                return footViewBindingHolder

            }
            else -> {
                // Ordinary item types go to the superclass.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding?>, position: Int) {

        // Empty and footer rows have no backing item, so handing them to the superclass bind would
        // look up an item that does not exist.
        if (holder is EmptyRecyclerViewBindingHolder<*>) {
            return
        }
        if (holder is FootViewBindingHolder<*>) {
            return
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Same early return for the payload variant, so partial updates also skip the extra rows.
     */
    override fun onBindViewHolder(
            holder: RecyclerViewBindingHolder<out ViewDataBinding?>,
            position: Int,
            payloads: MutableList<Any?>
    ) {
        if (holder is EmptyRecyclerViewBindingHolder<*>) {
            return
        }
        if (holder is FootViewBindingHolder<*>) {
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }


    interface EmptyViewBindingHolderListener {
        fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding?>)
    }

    interface FootViewBindingHolderListener {
        fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding?>)

    }


    /**
     * Marker subclass; the bind methods detect the empty row by this type.
     */
    class EmptyRecyclerViewBindingHolder<ViewDataBinding : androidx.databinding.ViewDataBinding>(
            binding: ViewDataBinding
    ) : RecyclerViewBindingHolder<ViewDataBinding>(binding)


    /**
     * Marker subclass that the bind methods use to detect the footer row.
     */
    class FootViewBindingHolder<ViewDataBinding : androidx.databinding.ViewDataBinding>(
            binding: ViewDataBinding
    ) : RecyclerViewBindingHolder<ViewDataBinding>(binding)

    companion object {
        /**
         * View-type codes for the extra rows; ordinary item types must not use these values.
         */
        const val VIEW_TYPE_EMPTY = 1001
        const val VIEW_TYPE_FOOT = 1003
    }

}
