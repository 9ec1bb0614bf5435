/*
 * List adapter for data-binding rows that keeps its own copy of the items. layoutFactory turns
 * each position into a layout id that is also the view type. onCreateViewHolder inflates that id
 * as a data binding and wires the row click, and onBindViewHolder passes holder, position and
 * payloads to holderBindListener, then flushes the binding. setLayoutFactory has to be called
 * before the RecyclerView asks for view types.
 */
package com.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.adapter.extension.CalculateDiffListener;
import com.lib.adapter.holder.RecyclerViewBindingHolder;
import com.lib.adapter.interfaces.ClickListener;
import com.lib.adapter.interfaces.LayoutFactory;
import com.lib.adapter.interfaces.ViewHolderBindListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据绑定的列表适配器: LayoutFactory 按位置给出条目布局 (布局 id 即 viewType), 条目以数据绑定创建,
 * 由 ViewHolderBindListener 绑定数据. 设置了 CalculateDiffListener 时 updateItems 只刷新变化的条目.
 */
public class RecyclerViewBindingAdapter<T> extends RecyclerView.Adapter<RecyclerViewBindingHolder<? extends ViewDataBinding>> {

    protected final Context context;

    protected final LayoutInflater inflater;

    /**
     * The adapter owns this list. getItems returns it live, so a caller that edits it directly
     * must also notify the adapter or call updateItems.
     */
    private final List<T> items = new ArrayList<>();

    private LayoutFactory layoutFactory;

    private ViewHolderBindListener<? super RecyclerViewBindingHolder<?>> holderBindListener;

    private ClickListener<? super RecyclerViewBindingHolder<?>> clickListener;

    private CalculateDiffListener calculateDiffListener;

    public RecyclerViewBindingAdapter(Context context) {
        this(context, null);
    }

    public RecyclerViewBindingAdapter(Context context, @Nullable List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            // The contents are copied, so later changes to the caller's list do not reach the
            // adapter.
            this.items.addAll(items);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public RecyclerViewBindingAdapter<T> setLayoutFactory(LayoutFactory layoutFactory) {
        this.layoutFactory = layoutFactory;
        return this;
    }

    public RecyclerViewBindingAdapter<T> setHolderBindListener(ViewHolderBindListener<? super RecyclerViewBindingHolder<?>> listener) {
        this.holderBindListener = listener;
        return this;
    }

    public RecyclerViewBindingAdapter<T> setOnClickListener(ClickListener<? super RecyclerViewBindingHolder<?>> listener) {
        this.clickListener = listener;
        return this;
    }

    public RecyclerViewBindingAdapter<T> setCaculateDiffListener(CalculateDiffListener listener) {
        this.calculateDiffListener = listener;
        return this;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 换成新的数据 (复制一份, 之后改动传入的列表不影响适配器)
     */
    @SuppressWarnings("unchecked")
    public void updateItems(@Nullable List<?> newItems) {
        // Snapshot of the current rows, taken before clearing, so DiffUtil has an old list to
        // compare against.
        final List<T> oldItems = new ArrayList<>(items);
        // This is a reference check. It is true when the caller passes back the list from
        // getItems.
        final boolean sameList = newItems == items;
        items.clear();
        if (newItems != null) {
            // When the caller passed `items` itself, clear() has just emptied that same list, so
            // the rows are refilled from the snapshot instead.
            items.addAll(sameList ? oldItems : (List<T>) newItems);
        }
        // For the same list, the snapshot was taken after the caller's in-place edits, so a diff
        // would find nothing. A full refresh is used instead, and also whenever no diff listener
        // is set.
        if (calculateDiffListener == null || sameList) {
            notifyDataSetChanged();
            return;
        }
        // The listener is captured in a final local for the anonymous callback, so replacing it
        // later does not affect this diff.
        final CalculateDiffListener diffListener = calculateDiffListener;
        // The diff runs on the calling thread against the already swapped `items`.
        // dispatchUpdatesTo then sends this adapter the fine-grained insert, remove, move and
        // change notifications.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return diffListener.areItemsTheSame(oldItems.get(oldItemPosition), items.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return diffListener.areContentsTheSame(oldItems.get(oldItemPosition), items.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * viewType 为该位置条目的布局 id
     */
    @Override
    public int getItemViewType(int position) {
        // Throws if setLayoutFactory was never called. The returned layout id comes back as
        // viewType in onCreateViewHolder.
        return layoutFactory.getLayoutId(position);
    }

    @NonNull
    @Override
    public RecyclerViewBindingHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, inflated here as a data-binding layout
        // without attaching it to the parent.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        final RecyclerViewBindingHolder<ViewDataBinding> holder = new RecyclerViewBindingHolder<>(binding);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it follows moves. It is NO_POSITION while the
            // row is being removed or its update is pending, and such clicks are ignored.
            int position = holder.getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onClick(holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewBindingHolder<? extends ViewDataBinding> holder, int position) {
        // A full bind is the payload form with an empty list, so the listener handles both cases
        // in one method.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewBindingHolder<? extends ViewDataBinding> holder, int position,
                                 @NonNull List<Object> payloads) {
        if (holderBindListener != null) {
            holderBindListener.onBindViewHolder(holder, position, payloads);
        }
        // Runs the listener's binding changes now instead of on the next frame, so a recycled row
        // is measured and drawn with its new data.
        holder.getBinding().executePendingBindings();
    }
}
