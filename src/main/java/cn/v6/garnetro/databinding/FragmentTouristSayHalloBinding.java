/*
 * Typed handle for the fragment_tourist_say_hallo layout with no view fields, so callers reach its
 * views through getRoot(). Its inflate overloads all pass this layout id to
 * ViewDataBinding.inflateInternal, and the bind overloads look up the binding for a view already
 * inflated from the layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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
 * Binding of R.layout.fragment_tourist_say_hallo. No code of the app reads its views, so it holds only the root.
 */
public abstract class FragmentTouristSayHalloBinding extends ViewDataBinding {
  public FragmentTouristSayHalloBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Forwards to the base class; the concrete subclass passes 0 as the observed field count.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTouristSayHalloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTouristSayHalloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout params
    // from it.
    return ViewDataBinding.<FragmentTouristSayHalloBinding>inflateInternal(inflater, R.layout.fragment_tourist_say_hallo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTouristSayHalloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTouristSayHalloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout params until it is added somewhere.
    return ViewDataBinding.<FragmentTouristSayHalloBinding>inflateInternal(inflater, R.layout.fragment_tourist_say_hallo, null, false, component);
  }

  public static FragmentTouristSayHalloBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTouristSayHalloBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be one inflated from this layout; the cast narrows the binding found for
    // that layout id.
    return (FragmentTouristSayHalloBinding)bind(component, view, R.layout.fragment_tourist_say_hallo);
  }
}
