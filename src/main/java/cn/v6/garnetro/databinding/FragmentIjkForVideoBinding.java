/*
 * Declares the binding of R.layout.fragment_ijk_for_video, exposing one FrameLayout and two
 * ImageViews as final fields that the subclass fills from views looked up by id. Callers obtain it
 * through the static overloads: inflate creates the views, and bind wraps views already inflated
 * from the layout. The overloads without a component forward DataBindingUtil.getDefaultComponent()
 * to the deprecated ones, which call ViewDataBinding.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.fragment_ijk_for_video: the video container and the poster shown before the first frame.
 */
public abstract class FragmentIjkForVideoBinding extends ViewDataBinding {
  /**
   * Filled from slot 1, the view with id fl_video_container.
   */
  @NonNull
  public final FrameLayout flVideoContainer;

  /**
   * Filled from slot 2, the view with id iv_bg.
   */
  @NonNull
  public final ImageView ivBg;

  /**
   * Filled from slot 3, the view with id iv_video_poster.
   */
  @NonNull
  public final ImageView ivVideoPoster;

  /**
   * Both ImageViews share a type, so the order of ivBg and ivVideoPoster here must match the
   * subclass's casts or the fields swap silently.
   */
  public FragmentIjkForVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flVideoContainer,
      ImageView ivBg,
      ImageView ivVideoPoster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideoContainer = flVideoContainer;
    this.ivBg = ivBg;
    this.ivVideoPoster = ivVideoPoster;
  }

  @NonNull
  public static FragmentIjkForVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIjkForVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIjkForVideoBinding>inflateInternal(inflater, R.layout.fragment_ijk_for_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIjkForVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIjkForVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIjkForVideoBinding>inflateInternal(inflater, R.layout.fragment_ijk_for_video, null, false, component);
  }

  public static FragmentIjkForVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIjkForVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIjkForVideoBinding)bind(component, view, R.layout.fragment_ijk_for_video);
  }
}
