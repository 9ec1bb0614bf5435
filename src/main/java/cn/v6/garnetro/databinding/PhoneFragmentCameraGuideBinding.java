/*
 * Gives typed inflate and bind entry points for R.layout.phone_fragment_camera_guide. The inflate
 * forms build a fresh view tree with its binding, and the bind forms wrap a tree already inflated
 * from this layout. The forms that omit the component supply DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated forms. Those forms call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and return the result as this type.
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
 * Binding of R.layout.phone_fragment_camera_guide. No code of the app reads its views, so it holds only the root.
 */
public abstract class PhoneFragmentCameraGuideBinding extends ViewDataBinding {
  /**
   * Hands the field count to ViewDataBinding; the Impl passes 0, so nothing is observed.
   */
  public PhoneFragmentCameraGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PhoneFragmentCameraGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneFragmentCameraGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhoneFragmentCameraGuideBinding>inflateInternal(inflater, R.layout.phone_fragment_camera_guide, root, attachToRoot, component);
  }

  @NonNull
  public static PhoneFragmentCameraGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneFragmentCameraGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching: the root comes back detached, and the caller adds it, for
    // example by returning it as a fragment's view.
    return ViewDataBinding.<PhoneFragmentCameraGuideBinding>inflateInternal(inflater, R.layout.phone_fragment_camera_guide, null, false, component);
  }

  public static PhoneFragmentCameraGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneFragmentCameraGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding, and the cast assumes the view came from
    // phone_fragment_camera_guide.
    return (PhoneFragmentCameraGuideBinding)bind(component, view, R.layout.phone_fragment_camera_guide);
  }
}
