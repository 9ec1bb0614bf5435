/*
 * Abstract binding type for one layout, with static factories to inflate it or bind an existing
 * view. Each overload lacking a component passes DataBindingUtil.getDefaultComponent() to a
 * deprecated twin. That twin supplies this layout's id to ViewDataBinding, so inflation always
 * ends in inflateInternal and binding in bind.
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
 * Binding of R.layout.activity_anchor_card_v3. No code of the app reads its views, so it holds only the root.
 */
public abstract class ActivityAnchorCardV3Binding extends ViewDataBinding {
  public ActivityAnchorCardV3Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Forwards the component, the root view and the number of observed local fields to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAnchorCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAnchorCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root is used only for layout parameters, and the inflated view
    // stays unattached.
    return ViewDataBinding.<ActivityAnchorCardV3Binding>inflateInternal(inflater, R.layout.activity_anchor_card_v3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAnchorCardV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAnchorCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, leaving the caller to add the returned root
    // view.
    return ViewDataBinding.<ActivityAnchorCardV3Binding>inflateInternal(inflater, R.layout.activity_anchor_card_v3, null, false, component);
  }

  public static ActivityAnchorCardV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAnchorCardV3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityAnchorCardV3Binding)bind(component, view, R.layout.activity_anchor_card_v3);
  }
}
