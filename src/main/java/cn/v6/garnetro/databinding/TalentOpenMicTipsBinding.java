/*
 * Gives typed ways to get a data binding for the talent_open_mic_tips layout, by inflating it or
 * by binding a view already inflated from it. The public overloads all reach inflateInternal or
 * bind with this layout id fixed. Overloads without a component argument supply DataBindingUtil's
 * default component and delegate to the deprecated ones.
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
 * Binding of R.layout.talent_open_mic_tips. No code of the app reads its views, so it holds only the root.
 */
public abstract class TalentOpenMicTipsBinding extends ViewDataBinding {
  /**
   * The local field count is passed through unchanged; the implementation passes zero, so nothing
   * is observed.
   */
  public TalentOpenMicTipsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TalentOpenMicTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalentOpenMicTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view joins root; with false, root only lends its layout
    // parameters.
    return ViewDataBinding.<TalentOpenMicTipsBinding>inflateInternal(inflater, R.layout.talent_open_mic_tips, root, attachToRoot, component);
  }

  @NonNull
  public static TalentOpenMicTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalentOpenMicTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached until the caller places it.
    return ViewDataBinding.<TalentOpenMicTipsBinding>inflateInternal(inflater, R.layout.talent_open_mic_tips, null, false, component);
  }

  public static TalentOpenMicTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalentOpenMicTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a talent_open_mic_tips inflation; the library's result is cast to
    // this type.
    return (TalentOpenMicTipsBinding)bind(component, view, R.layout.talent_open_mic_tips);
  }
}
