/*
 * ViewHolder whose itemView is the root of a data binding, so binders work through the generated
 * binding.
 */
package com.lib.adapter.holder;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 持有条目数据绑定对象的条目持有者
 */
public class RecyclerViewBindingHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B binding;

    public RecyclerViewBindingHolder(@NonNull B binding) {
        // The binding's root view becomes the holder's itemView.
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}
