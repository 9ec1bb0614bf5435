/*
 * Gives typed ways to get a data binding for the view_play_anim_from_h5 layout, either by
 * inflating it or by binding a view already inflated from it. The public overloads all reach
 * inflateInternal or bind with this layout id fixed. Those without a component parameter take
 * DataBindingUtil's default component and hand off to the deprecated overloads.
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
 * Binding of R.layout.view_play_anim_from_h5. No code of the app reads its views, so it holds only the root.
 */
public abstract class ViewPlayAnimFromH5Binding extends ViewDataBinding {
  /**
   * The local field count passes through to the library; the implementation gives zero, so no
   * fields are observed.
   */
  public ViewPlayAnimFromH5Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewPlayAnimFromH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPlayAnimFromH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false root only supplies layout
    // parameters.
    return ViewDataBinding.<ViewPlayAnimFromH5Binding>inflateInternal(inflater, R.layout.view_play_anim_from_h5, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPlayAnimFromH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPlayAnimFromH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and unattached, so the caller adds the root view to a container
    // itself.
    return ViewDataBinding.<ViewPlayAnimFromH5Binding>inflateInternal(inflater, R.layout.view_play_anim_from_h5, null, false, component);
  }

  public static ViewPlayAnimFromH5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPlayAnimFromH5Binding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a view_play_anim_from_h5 inflation; the result is cast to
    // this type.
    return (ViewPlayAnimFromH5Binding)bind(component, view, R.layout.view_play_anim_from_h5);
  }
}
