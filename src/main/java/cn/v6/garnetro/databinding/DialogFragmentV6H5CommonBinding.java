/*
 * Gives callers a typed handle for the common H5 dialog layout, either by inflating it or by
 * wrapping a view already inflated from it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id. Each bind overload ends in the
 * inherited bind lookup. Overloads without a component argument pass DataBindingUtil's default
 * component, which is null unless one was set.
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
 * Binding of R.layout.dialog_fragment_v6_h5_common. No code of the app reads its views, so it holds only the root.
 */
public abstract class DialogFragmentV6H5CommonBinding extends ViewDataBinding {
  public DialogFragmentV6H5CommonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogFragmentV6H5CommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentV6H5CommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With a null root, no parent layout
    // params apply to it.
    return ViewDataBinding.<DialogFragmentV6H5CommonBinding>inflateInternal(inflater, R.layout.dialog_fragment_v6_h5_common, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentV6H5CommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentV6H5CommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<DialogFragmentV6H5CommonBinding>inflateInternal(inflater, R.layout.dialog_fragment_v6_h5_common, null, false, component);
  }

  public static DialogFragmentV6H5CommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentV6H5CommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from this layout, since the lookup picks the
    // binding class by layout id.
    return (DialogFragmentV6H5CommonBinding)bind(component, view, R.layout.dialog_fragment_v6_h5_common);
  }
}
