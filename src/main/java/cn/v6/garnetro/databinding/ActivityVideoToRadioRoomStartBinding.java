/*
 * Creates bindings for R.layout.activity_video_to_radio_room_start, either by inflating the layout
 * or by wrapping a view already inflated from it. Each overload without a component argument
 * fetches DataBindingUtil's default component. It then forwards to the deprecated overload that
 * takes one, which hands the layout id to ViewDataBinding.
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
 * Binding of R.layout.activity_video_to_radio_room_start. No code of the app reads its views, so it holds only the root.
 */
public abstract class ActivityVideoToRadioRoomStartBinding extends ViewDataBinding {
  public ActivityVideoToRadioRoomStartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The count of observed local fields is passed straight through. The Impl subclass passes 0,
    // because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVideoToRadioRoomStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoToRadioRoomStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root. With false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ActivityVideoToRadioRoomStartBinding>inflateInternal(inflater, R.layout.activity_video_to_radio_room_start, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoToRadioRoomStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoToRadioRoomStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view unattached.
    return ViewDataBinding.<ActivityVideoToRadioRoomStartBinding>inflateInternal(inflater, R.layout.activity_video_to_radio_room_start, null, false, component);
  }

  public static ActivityVideoToRadioRoomStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoToRadioRoomStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoToRadioRoomStartBinding)bind(component, view, R.layout.activity_video_to_radio_room_start);
  }
}
