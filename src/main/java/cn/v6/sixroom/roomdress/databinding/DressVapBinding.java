/*
 * Typed binding for the dress_vap layout that gives direct access to the FrameLayout hosting the
 * player. Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.dress_vap.
 * The bind overloads go through the data-binding mapper, which checks the root tag and builds a
 * DressVapBindingImpl. Overloads without a component pass DataBindingUtil's default one.
 */
package cn.v6.sixroom.roomdress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.sixroom.roomdress.R;

/**
 * Binding of R.layout.dress_vap: the container that the dress animation's player view is put in.
 */
public abstract class DressVapBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout videoView;

  /**
   * _localFieldCount is the number of observed fields; DressVapBindingImpl passes 0.
   */
  public DressVapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }

  @NonNull
  public static DressVapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DressVapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DressVapBinding>inflateInternal(inflater, R.layout.dress_vap, root, attachToRoot, component);
  }

  @NonNull
  public static DressVapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DressVapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the root view gets no parent-based
    // layout params.
    return ViewDataBinding.<DressVapBinding>inflateInternal(inflater, R.layout.dress_vap, null, false, component);
  }

  public static DressVapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DressVapBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails if the view has no tag or a tag other than layout/dress_vap_0, because the module's
    // mapper throws in both cases.
    return (DressVapBinding)bind(component, view, R.layout.dress_vap);
  }
}
