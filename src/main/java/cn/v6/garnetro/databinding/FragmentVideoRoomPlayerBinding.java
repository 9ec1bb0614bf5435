/*
 * Holds typed references to the four views of the fragment_video_room_player layout. The inflate
 * overloads end in ViewDataBinding.inflateInternal and the bind overloads end in the inherited
 * bind, both keyed by R.layout.fragment_video_room_player. The default component is used when none
 * is given.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.multivideo.view.ChangableFrameLayout;
import cn.v6.garnetro.R;
import cn.v6.garnetro.widgets.FullScreenRoomMaskFrameLayout;

public abstract class FragmentVideoRoomPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FullScreenRoomMaskFrameLayout flCustomMask;

  @NonNull
  public final ChangableFrameLayout flDragView;

  @NonNull
  public final LinearLayout layoutVideoArea;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Sets the four final fields in parameter order, so a subclass must pass the views in exactly
   * this order.
   */
  public FragmentVideoRoomPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FullScreenRoomMaskFrameLayout flCustomMask,
      ChangableFrameLayout flDragView, LinearLayout layoutVideoArea, FrameLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCustomMask = flCustomMask;
    this.flDragView = flDragView;
    this.layoutVideoArea = layoutVideoArea;
    this.videoLayout = videoLayout;
  }

  /**
   * Inflates an unattached tree, like passing a null parent with attachToRoot false.
   */
  @NonNull
  public static FragmentVideoRoomPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters and receives the new tree only when attachToRoot is
   * true; it may be null.
   */
  @NonNull
  public static FragmentVideoRoomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoRoomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoRoomPlayerBinding>inflateInternal(inflater, R.layout.fragment_video_room_player, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoRoomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoRoomPlayerBinding>inflateInternal(inflater, R.layout.fragment_video_room_player, null, false, component);
  }

  /**
   * Wraps an existing view, which is expected to be the root of fragment_video_room_player; the
   * cast in the two-argument form relies on that.
   */
  public static FragmentVideoRoomPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoRoomPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoRoomPlayerBinding)bind(component, view, R.layout.fragment_video_room_player);
  }
}
