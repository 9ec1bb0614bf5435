/*
 * Wraps this layout in a typed binding, obtained either by inflating the layout or by binding a
 * view already inflated from it. The shorter overloads fetch DataBindingUtil's default component
 * and defer to deprecated forms, which name the layout id and call the library.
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
 * Binding of R.layout.layout_hot_list_auto_in_room. No code of the app reads its views, so it holds only the root.
 */
public abstract class LayoutHotListAutoInRoomBinding extends ViewDataBinding {
  public LayoutHotListAutoInRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is how many observable fields the base class will watch.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutHotListAutoInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHotListAutoInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates this layout id under root, following attachToRoot, and returns the
    // binding for the inflated view.
    return ViewDataBinding.<LayoutHotListAutoInRoomBinding>inflateInternal(inflater, R.layout.layout_hot_list_auto_in_room, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHotListAutoInRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHotListAutoInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and no attach.
    return ViewDataBinding.<LayoutHotListAutoInRoomBinding>inflateInternal(inflater, R.layout.layout_hot_list_auto_in_room, null, false, component);
  }

  public static LayoutHotListAutoInRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHotListAutoInRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library's binding for this layout id is of this class.
    return (LayoutHotListAutoInRoomBinding)bind(component, view, R.layout.layout_hot_list_auto_in_room);
  }
}
