/*
 * Holds the seven id-bearing views of R.layout.room_video_layer_fragment as final fields, each
 * assigned once in the constructor. The factories either inflate the layout through
 * ViewDataBinding.inflateInternal or wrap an existing tree through ViewDataBinding.bind, and they
 * use DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.room_video_layer_fragment: the room's video layer with its loading and live-over states.
 */
public abstract class RoomVideoLayerFragmentBinding extends ViewDataBinding {
  /**
   * The subclass fills this from bindings slot 3, the slot its id table gives
   * iv_room_back_ground_glass.
   */
  @NonNull
  public final com.common.base.image.hf.HFImageView ivRoomBackGroundGlass;

  /**
   * Comes from slot 2, which is mapped from iv_video_bg.
   */
  @NonNull
  public final com.common.base.image.hf.HFImageView ivVideoBg;

  /**
   * Comes from slot 7, which is mapped from publish_outdoor_layout.
   */
  @NonNull
  public final FrameLayout publishOutdoorLayout;

  /**
   * Comes from slot 4, which is mapped from rl_video_loading.
   */
  @NonNull
  public final RelativeLayout rlVideoLoading;

  /**
   * Comes from slot 6, which is mapped from tv_black_screen.
   */
  @NonNull
  public final TextView tvBlackScreen;

  /**
   * Comes from slot 5, which is mapped from tv_live_over.
   */
  @NonNull
  public final TextView tvLiveOver;

  /**
   * Comes from slot 1, which is mapped from video_layout.
   */
  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Parameters are in alphabetical order of field name, not layout order, so callers must pass the
   * views in exactly this order.
   */
  public RoomVideoLayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.common.base.image.hf.HFImageView ivRoomBackGroundGlass,
      com.common.base.image.hf.HFImageView ivVideoBg,
      FrameLayout publishOutdoorLayout,
      RelativeLayout rlVideoLoading,
      TextView tvBlackScreen,
      TextView tvLiveOver,
      FrameLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRoomBackGroundGlass = ivRoomBackGroundGlass;
    this.ivVideoBg = ivVideoBg;
    this.publishOutdoorLayout = publishOutdoorLayout;
    this.rlVideoLoading = rlVideoLoading;
    this.tvBlackScreen = tvBlackScreen;
    this.tvLiveOver = tvLiveOver;
    this.videoLayout = videoLayout;
  }

  /**
   * Attaches to the parent only when attachToRoot is true; a null parent is accepted.
   */
  @NonNull
  public static RoomVideoLayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomVideoLayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding class the runtime creates.
    return ViewDataBinding.<RoomVideoLayerFragmentBinding>inflateInternal(inflater, R.layout.room_video_layer_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is left unattached.
   */
  @NonNull
  public static RoomVideoLayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomVideoLayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RoomVideoLayerFragmentBinding>inflateInternal(inflater, R.layout.room_video_layer_fragment, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout.
   */
  public static RoomVideoLayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomVideoLayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the runtime selects the class by this layout id.
    return (RoomVideoLayerFragmentBinding)bind(component, view, R.layout.room_video_layer_fragment);
  }
}
