/*
 * ViewHolder that looks up child views by id and remembers each result, so repeated lookups during
 * rebinds skip the view-tree search.
 */
package com.lib.adapter.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按 id 查找并缓存子视图的条目持有者
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A missing id is stored as null, which reads back as null, so the search runs again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked. A wrong target type fails with a ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }
}
