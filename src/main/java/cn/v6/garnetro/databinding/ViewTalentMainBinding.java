/*
 * Gives typed access to the view_talent_main layout and exposes one child, the FrameLayout with id
 * fl_talent_fragment, as a final field. Every public overload inflates the layout or binds an
 * existing view through inflateInternal or bind with this layout id. The overloads without a
 * component argument add DataBindingUtil's default component and delegate to the deprecated ones.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * 主播才艺弹窗: 才艺页 (TalentFragment) 的容器
 */
public abstract class ViewTalentMainBinding extends ViewDataBinding {
  /**
   * Filled by the implementation from its mapped slot 1, the view whose id is fl_talent_fragment;
   * set once in the constructor and never replaced.
   */
  @NonNull
  public final FrameLayout flTalentFragment;

  /**
   * The subclass passes the mapped FrameLayout here; the local field count goes through to the
   * library, and the implementation passes zero.
   */
  public ViewTalentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTalentFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTalentFragment = flTalentFragment;
  }

  @NonNull
  public static ViewTalentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ViewTalentMainBinding>inflateInternal(inflater, R.layout.view_talent_main, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTalentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTalentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller adds the root view to a container.
    return ViewDataBinding.<ViewTalentMainBinding>inflateInternal(inflater, R.layout.view_talent_main, null, false, component);
  }

  public static ViewTalentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTalentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a view_talent_main inflation; the library's result is cast to this type.
    return (ViewTalentMainBinding)bind(component, view, R.layout.view_talent_main);
  }
}
