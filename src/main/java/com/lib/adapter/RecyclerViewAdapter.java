package com.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.adapter.holder.RecyclerViewHolder;
import com.lib.adapter.interfaces.ClickListener;
import com.lib.adapter.interfaces.ViewHolderBindListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按数据类型选条目布局的列表适配器: match(数据类, 布局) 登记每种数据的布局 (布局 id 即 viewType),
 * 绑定和点击交给登记的监听.
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected final Context context;

    protected final LayoutInflater inflater;

    private final List<T> items = new ArrayList<>();

    /**
     * 数据类 -> 条目布局
     */
    private final Map<Class<?>, Integer> layouts = new LinkedHashMap<>();

    private ViewHolderBindListener<? super RecyclerViewHolder> holderBindListener;

    private ClickListener<? super RecyclerViewHolder> clickListener;

    public RecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public RecyclerViewAdapter<T> match(Class<?> itemClass, int layoutId) {
        layouts.put(itemClass, layoutId);
        return this;
    }

    public RecyclerViewAdapter<T> setHolderBindListener(ViewHolderBindListener<? super RecyclerViewHolder> listener) {
        this.holderBindListener = listener;
        return this;
    }

    public RecyclerViewAdapter<T> setOnClickListener(ClickListener<? super RecyclerViewHolder> listener) {
        this.clickListener = listener;
        return this;
    }

    public List<T> getItems() {
        return items;
    }

    @SuppressWarnings("unchecked")
    public <R> R getItem(int position) {
        return (R) items.get(position);
    }

    /**
     * 换成新的数据 (复制一份)
     */
    @SuppressWarnings("unchecked")
    public void updateItems(@Nullable List<?> newItems) {
        List<T> copy = newItems != null ? new ArrayList<>((List<T>) newItems) : null;
        items.clear();
        if (copy != null) {
            items.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /**
     * 数据所属类 (或它最近的已登记父类) 的布局, 没有登记时为 0
     */
    protected int findLayout(Map<Class<?>, Integer> map, Object item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            Integer layoutId = map.get(c);
            if (layoutId != null) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = findLayout(layouts, items.get(position));
        if (layoutId == 0) {
            throw new IllegalStateException("no layout matched for " + items.get(position).getClass());
        }
        return layoutId;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(viewType, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onClick(holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holderBindListener != null) {
            holderBindListener.onBindViewHolder(holder, position, payloads);
        }
    }
}
