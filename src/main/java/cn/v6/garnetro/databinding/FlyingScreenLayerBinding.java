/*
 * Binding for the room's fly-screen layer layout, exposing one child, newFloatScreen, as a typed
 * final field. A generated subclass finds that child by id and passes it to the constructor. The
 * static factories inflate R.layout.flying_screen_layer or bind an existing view through the data
 * binding runtime. The overloads without a component argument use DataBindingUtil's default
 * component.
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
import cn.v6.garnetro.wind.FloatScreenFragment;

/**
 * Binding of R.layout.flying_screen_layer: the room's fly-screen layer.
 */
public abstract class FlyingScreenLayerBinding extends ViewDataBinding {
  /**
   * Typed as FloatScreenFragment, the class the subclass casts the new_float_screen view to. It is
   * the only child the binding exposes.
   */
  @NonNull
  public final FloatScreenFragment newFloatScreen;

  public FlyingScreenLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatScreenFragment newFloatScreen) {
    // The base class gets the root and the observable-field count. This class only keeps the one
    // child reference.
    super(_bindingComponent, _root, _localFieldCount);
    this.newFloatScreen = newFloatScreen;
  }

  @NonNull
  public static FlyingScreenLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so it behaves the same as the deprecated
    // overload given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlyingScreenLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlyingScreenLayerBinding>inflateInternal(inflater, R.layout.flying_screen_layer, root, attachToRoot, component);
  }

  @NonNull
  public static FlyingScreenLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlyingScreenLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller receives a detached root and must add it
    // to a container.
    return ViewDataBinding.<FlyingScreenLayerBinding>inflateInternal(inflater, R.layout.flying_screen_layer, null, false, component);
  }

  public static FlyingScreenLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlyingScreenLayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of a flying_screen_layer
    // inflation.
    return (FlyingScreenLayerBinding)bind(component, view, R.layout.flying_screen_layer);
  }
}
