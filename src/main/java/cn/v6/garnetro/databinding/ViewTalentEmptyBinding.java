/*
 * Wraps the view_talent_empty layout and exposes its TextView as the final field tvEmpty. The
 * binding is obtained by inflating that layout or by binding an existing view. Both routes pass
 * R.layout.view_talent_empty to ViewDataBinding, with the default component unless one is given.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * 绑定的是tvEmpty
 * */
public abstract class ViewTalentEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEmpty;

    /**
     * _localFieldCount is forwarded to ViewDataBinding, and tvEmpty is stored once.
     */
    public ViewTalentEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static ViewTalentEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root may be null, and attachToRoot decides whether the new
        // view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTalentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the returned view is unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTalentEmptyBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTalentEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewTalentEmptyBinding>inflateInternal(inflater, R.layout.view_talent_empty, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewTalentEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument overload with root null and attachToRoot false.
        return ViewDataBinding.<ViewTalentEmptyBinding>inflateInternal(inflater, R.layout.view_talent_empty, null, false, component);
    }

    @Deprecated
    public static ViewTalentEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base ViewDataBinding result to this class.
        return (ViewTalentEmptyBinding)bind(component, view, R.layout.view_talent_empty);
    }
}
