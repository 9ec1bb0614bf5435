/*
 * Typed binding for R.layout.fragment_beauty on top of androidx ViewDataBinding. The inflate
 * overloads create the view tree and its binding through inflateInternal. The bind overloads
 * attach to a view that is already inflated. Each overload without a component argument forwards
 * with DataBindingUtil.getDefaultComponent().
 */
package cn.v6.garnetro.v6streamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.v6streamer.R;

/**
 * Binding of R.layout.fragment_beauty. No code of the app reads its views, so it holds only the root.
 */
public abstract class FragmentBeautyBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observed fields the base class tracks; the concrete binding
   * passes 0.
   */
  public FragmentBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and is the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component; the others reach this one with the
    // default component.
    return ViewDataBinding.<FragmentBeautyBinding>inflateInternal(inflater, R.layout.fragment_beauty, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout params.
    return ViewDataBinding.<FragmentBeautyBinding>inflateInternal(inflater, R.layout.fragment_beauty, null, false, component);
  }

  public static FragmentBeautyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeautyBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding looks up or creates the binding for this view and layout id; the cast
    // assumes the view came from fragment_beauty.
    return (FragmentBeautyBinding)bind(component, view, R.layout.fragment_beauty);
  }
}
