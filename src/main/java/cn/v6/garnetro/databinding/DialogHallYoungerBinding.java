/*
 * Gives typed access to three views of the dialog_hall_younger layout, the close and set TextViews
 * and the youngerBg view, and creates instances through static inflate and bind methods. The short
 * overloads fetch DataBindingUtil's default component and forward to the deprecated overloads.
 * Those pass R.layout.dialog_hall_younger to ViewDataBinding's inflateInternal or bind. A subclass
 * such as DialogHallYoungerBindingImpl supplies the views through the constructor.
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
 * 绑定 dialog_hall_younger 的 set、close 与背景 youngerBg
 */
public abstract class DialogHallYoungerBinding extends ViewDataBinding {
    @NonNull
    public final TextView close;

    @NonNull
    public final TextView set;

    @NonNull
    public final View youngerBg;

    /**
     * Views arrive by position after the three base arguments: close, then set, then youngerBg.
     * DialogHallYoungerBindingImpl passes them in this order, so changing the order here means
     * changing that call too.
     */
    public DialogHallYoungerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView close, TextView set, View youngerBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.set = set;
        this.youngerBg = youngerBg;
    }

    @NonNull
    public static DialogHallYoungerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogHallYoungerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogHallYoungerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogHallYoungerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogHallYoungerBinding>inflateInternal(inflater, R.layout.dialog_hall_younger, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogHallYoungerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached tree that the caller adds
        // itself, for example as a dialog's content view.
        return ViewDataBinding.<DialogHallYoungerBinding>inflateInternal(inflater, R.layout.dialog_hall_younger, null, false, component);
    }

    @Deprecated
    public static DialogHallYoungerBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogHallYoungerBinding)bind(component, view, R.layout.dialog_hall_younger);
    }
}
