/*
 * Gives typed access to the three views of talent_square_pager_title_layout: a background image, a
 * title icon and the title text. A binding comes either from inflating the layout or from binding
 * an existing view. Both routes pass R.layout.talent_square_pager_title_layout to ViewDataBinding.
 * The component-free calls pass the default component from DataBindingUtil, and the deprecated
 * calls take one from the caller.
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

public abstract class TalentSquarePagerTitleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bg;
    @NonNull
    public final ImageView ivTitleIcon;
    @NonNull
    public final TextView tvTitleText;

    /**
     * Takes the views already found by the caller, in the order bg, icon, text; _localFieldCount
     * is handed on untouched.
     */
    public TalentSquarePagerTitleLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView bg, ImageView ivTitleIcon, TextView tvTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.ivTitleIcon = ivTitleIcon;
        this.tvTitleText = tvTitleText;
    }

    @NonNull
    public static TalentSquarePagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. If attachToRoot is false, root only provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalentSquarePagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is detached and carries no container layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TalentSquarePagerTitleLayoutBinding bind(@NonNull View view) {
        // Binds a view tree that is already inflated; no new inflation happens.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TalentSquarePagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalentSquarePagerTitleLayoutBinding>inflateInternal(inflater, R.layout.talent_square_pager_title_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static TalentSquarePagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument overload with root null and attachToRoot false.
        return ViewDataBinding.<TalentSquarePagerTitleLayoutBinding>inflateInternal(inflater, R.layout.talent_square_pager_title_layout, null, false, component);
    }

    @Deprecated
    public static TalentSquarePagerTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns ViewDataBinding, so the result is cast down to this class.
        return (TalentSquarePagerTitleLayoutBinding)bind(component, view, R.layout.talent_square_pager_title_layout);
    }
}
