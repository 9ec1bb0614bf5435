/*
 * Static factories for the binding of R.layout.fragment_customer_service_search, covering fresh
 * inflation and binding an existing view from that layout. Overloads without a component pull in
 * DataBindingUtil's default and forward to the deprecated overloads, which call ViewDataBinding
 * with the layout id.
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
 * Binding of R.layout.fragment_customer_service_search. No code of the app reads its views, so it holds only the root.
 */
public abstract class FragmentCustomerServiceSearchBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, as the binding exposes no child views.
   */
  public FragmentCustomerServiceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCustomerServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id into root and returns the binding created for it.
    return ViewDataBinding.<FragmentCustomerServiceSearchBinding>inflateInternal(inflater, R.layout.fragment_customer_service_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomerServiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false: the result has no parent, and the caller places its root.
    return ViewDataBinding.<FragmentCustomerServiceSearchBinding>inflateInternal(inflater, R.layout.fragment_customer_service_search, null, false, component);
  }

  public static FragmentCustomerServiceSearchBinding bind(@NonNull View view) {
    // Binds with the default component; the view must have been inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerServiceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCustomerServiceSearchBinding)bind(component, view, R.layout.fragment_customer_service_search);
  }
}
