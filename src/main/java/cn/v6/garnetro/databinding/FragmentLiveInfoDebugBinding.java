/*
 * Provides the static inflate and bind overloads that produce the binding of
 * R.layout.fragment_live_info_debug. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones. Those pass the layout
 * id to ViewDataBinding to create the registered binding.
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
 * Binding of R.layout.fragment_live_info_debug. No code of the app reads its views, so it holds only the root.
 */
public abstract class FragmentLiveInfoDebugBinding extends ViewDataBinding {
  /**
   * The base class uses _localFieldCount to size its list of field observers.
   */
  public FragmentLiveInfoDebugBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLiveInfoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLiveInfoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveInfoDebugBinding>inflateInternal(inflater, R.layout.fragment_live_info_debug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveInfoDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLiveInfoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // view group itself.
    return ViewDataBinding.<FragmentLiveInfoDebugBinding>inflateInternal(inflater, R.layout.fragment_live_info_debug, null, false, component);
  }

  public static FragmentLiveInfoDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveInfoDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the layout id up and builds the binding for the view. The cast narrows
    // that result to this type.
    return (FragmentLiveInfoDebugBinding)bind(component, view, R.layout.fragment_live_info_debug);
  }
}
