/*
 * Exposes static factories that create or attach the binding for
 * R.layout.popup_window_relation_operation. The two- and three-argument inflate forms and the
 * one-argument bind fill in DataBindingUtil.getDefaultComponent(). They then delegate to
 * deprecated overloads that take the component explicitly. Those overloads call into
 * ViewDataBinding with the fixed layout id and return the result as this type. The class declares
 * no fields.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.popup_window_relation_operation. No code of the app reads its views, so it holds only the root.
 */
public abstract class PopupWindowRelationOperationBinding extends ViewDataBinding {
  /**
   * Forwards construction to ViewDataBinding; no child views are declared here.
   */
  public PopupWindowRelationOperationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PopupWindowRelationOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers with a parent need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowRelationOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root is still
    // passed to the inflater.
    return ViewDataBinding.<PopupWindowRelationOperationBinding>inflateInternal(inflater, R.layout.popup_window_relation_operation, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWindowRelationOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowRelationOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation without a parent returns a detached root for the caller to place.
    return ViewDataBinding.<PopupWindowRelationOperationBinding>inflateInternal(inflater, R.layout.popup_window_relation_operation, null, false, component);
  }

  public static PopupWindowRelationOperationBinding bind(@NonNull View view) {
    // Attaches a binding to a view that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowRelationOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for this view.
    return (PopupWindowRelationOperationBinding)bind(component, view, R.layout.popup_window_relation_operation);
  }
}
