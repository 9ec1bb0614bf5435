/*
 * Every inflate and bind overload hands R.layout.dialog_bottom_manager_layout to ViewDataBinding,
 * so each yields a binding of that one layout; overloads without a component pass
 * DataBindingUtil's default one, and the constructor only stores the root view it is given.
 */
package cn.v6.infocard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.infocard.R;

/**
 * Binding of R.layout.dialog_bottom_manager_layout, the moderation panel of BottomManagerDialog; the dialog looks its views up by id, so the binding holds the root.
 */
public abstract class DialogBottomManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * _localFieldCount passes straight to ViewDataBinding; the Impl gives 0.
   */
  public DialogBottomManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
  }

  @NonNull
  public static DialogBottomManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The entry the base dialog's reflection calls, with the dialog's container and attach false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DialogBottomManagerLayoutBinding>inflateInternal(inflater, R.layout.dialog_bottom_manager_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root's XML layout params are dropped.
    return ViewDataBinding.<DialogBottomManagerLayoutBinding>inflateInternal(inflater, R.layout.dialog_bottom_manager_layout, null, false, component);
  }

  public static DialogBottomManagerLayoutBinding bind(@NonNull View view) {
    // For a view that already holds this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBottomManagerLayoutBinding)bind(component, view, R.layout.dialog_bottom_manager_layout);
  }
}
