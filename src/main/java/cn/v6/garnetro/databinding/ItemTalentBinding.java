/*
 * Holds typed references to the seven views of the item_talent layout and obtains them either by
 * inflating that layout or by binding an already inflated view. The public factories without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads hand R.layout.item_talent to ViewDataBinding, which returns a binding whose
 * constructor fills these fields. Because the fields are final, each binding keeps the same views
 * for its whole life.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public abstract class ItemTalentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bg;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivHotTag;
    @NonNull
    public final View musicLineBottom;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;

    /**
     * Receives views that the caller has already found, in this fixed parameter order.
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public ItemTalentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView bg, ImageView ivEdit, ImageView ivHotTag, View musicLineBottom, TextView tvBuy,
        TextView tvName, TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.ivEdit = ivEdit;
        this.ivHotTag = ivHotTag;
        this.musicLineBottom = musicLineBottom;
        this.tvBuy = tvBuy;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    @NonNull
    public static ItemTalentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is left
        // unattached. With true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTalentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the new view gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTalentBinding bind(@NonNull View view) {
        // Works on a view that is already inflated instead of inflating a new one, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTalentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTalentBinding>inflateInternal(inflater, R.layout.item_talent, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemTalentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemTalentBinding>inflateInternal(inflater, R.layout.item_talent, null, false, component);
    }

    @Deprecated
    public static ItemTalentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is declared to return ViewDataBinding, so the result is cast down to this
        // type.
        return (ItemTalentBinding)bind(component, view, R.layout.item_talent);
    }
}
