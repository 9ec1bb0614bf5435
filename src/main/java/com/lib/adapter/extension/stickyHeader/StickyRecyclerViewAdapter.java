/*
 * Adds group headers to RecyclerViewAdapter. matchHeader maps a data class to a header layout,
 * getHeaderLayout and isGroupStart answer per position, and createHeaderHolder inflates and binds
 * a header for StickyHeaderDecoration to draw. Group boundaries come from the StickyBean keys of
 * adjacent items.
 */
package com.lib.adapter.extension.stickyHeader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lib.adapter.RecyclerViewAdapter;
import com.lib.adapter.holder.RecyclerViewHolder;
import com.lib.adapter.interfaces.ViewHolderBindListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 带吸顶组头的列表适配器: matchHeader(数据类, 组头布局) 登记组头, 组以 StickyBean 的 stickyId 与 letter 划分,
 * 组头由 StickyHeaderDecoration 画在每组第一条之上并吸在列表顶部.
 */
public class StickyRecyclerViewAdapter<T> extends RecyclerViewAdapter<T> {

    /**
     * 数据类 -> 组头布局
     */
    private final Map<Class<?>, Integer> headerLayouts = new LinkedHashMap<>();

    private ViewHolderBindListener<? super RecyclerViewHolder> headerBindListener;

    public StickyRecyclerViewAdapter(Context context) {
        super(context);
    }

    public StickyRecyclerViewAdapter<T> matchHeader(Class<?> itemClass, int layoutId) {
        // A second call for the same class replaces its header layout.
        headerLayouts.put(itemClass, layoutId);
        return this;
    }

    public StickyRecyclerViewAdapter<T> setHeaderHolderBindListener(ViewHolderBindListener<? super RecyclerViewHolder> listener) {
        this.headerBindListener = listener;
        return this;
    }

    /**
     * 该位置数据的组头布局, 没有组头时为 0
     */
    public int getHeaderLayout(int position) {
        return findLayout(headerLayouts, getItems().get(position));
    }

    /**
     * 该位置是否为一组的第一条 (与前一条的组不同)
     */
    public boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        // For example, keys "1:A", "1:A", "1:B" give group starts at 0 and 2. Non-StickyBean items
        // have a null key, and TextUtils.equals treats two nulls as equal, so adjacent ones form
        // one group.
        return !TextUtils.equals(getGroup(position - 1), getGroup(position));
    }

    private String getGroup(int position) {
        Object item = getItems().get(position);
        // The key joins both fields. stickyId 3 with letter "A" gives "3:A".
        return item instanceof StickyBean ? ((StickyBean) item).getStickyId() + ":" + ((StickyBean) item).getLetter() : null;
    }

    /**
     * 创建并绑定该位置的组头
     */
    public RecyclerViewHolder createHeaderHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(getHeaderLayout(position), parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        if (headerBindListener != null) {
            // The header is bound for the position it is drawn at. For the pinned header that is
            // the first visible item, which may be inside its group, and payloads are always empty
            // here.
            headerBindListener.onBindViewHolder(holder, position, Collections.emptyList());
        }
        return holder;
    }
}
