/*
 * Gives typed access to the binding of R.layout.fragment_im_main_room through static inflate and
 * bind overloads. Each overload without a component passes DataBindingUtil.getDefaultComponent()
 * to its deprecated twin. The twins pass the layout id to ViewDataBinding, which creates the
 * concrete binding for it.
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
 * Binding of R.layout.fragment_im_main_room. No code of the app reads its views, so it holds only the root.
 */
public abstract class FragmentImMainRoomBinding extends ViewDataBinding {
  /**
   * Forwards the observed-field count to ViewDataBinding unchanged. This class adds no fields of
   * its own.
   */
  public FragmentImMainRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentImMainRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, and the binding still refers to
    // the inflated layout's root. With false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImMainRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImMainRoomBinding>inflateInternal(inflater, R.layout.fragment_im_main_room, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImMainRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImMainRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentImMainRoomBinding>inflateInternal(inflater, R.layout.fragment_im_main_room, null, false, component);
  }

  public static FragmentImMainRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImMainRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentImMainRoomBinding)bind(component, view, R.layout.fragment_im_main_room);
  }
}
