/*
 * Gives typed ways to get a data binding for the view_banner_extension layout, either by inflating
 * the layout or by binding a view already inflated from it. Each public overload ends in
 * inflateInternal or bind with this layout id fixed. Those without a component parameter pass
 * DataBindingUtil's default component on to the deprecated overloads.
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
 * Binding of R.layout.view_banner_extension. No code of the app reads its views, so it holds only the root.
 */
public abstract class ViewBannerExtensionBinding extends ViewDataBinding {
  /**
   * The local field count reaches the library as given; the implementation passes zero, so no
   * fields are watched.
   */
  public ViewBannerExtensionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewBannerExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBannerExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ViewBannerExtensionBinding>inflateInternal(inflater, R.layout.view_banner_extension, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBannerExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBannerExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and parentless, so the caller must add the root view to a container.
    return ViewDataBinding.<ViewBannerExtensionBinding>inflateInternal(inflater, R.layout.view_banner_extension, null, false, component);
  }

  public static ViewBannerExtensionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBannerExtensionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a view_banner_extension inflation; the result is cast to this
    // type.
    return (ViewBannerExtensionBinding)bind(component, view, R.layout.view_banner_extension);
  }
}
