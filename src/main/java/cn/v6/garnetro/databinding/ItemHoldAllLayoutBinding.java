/*
 * Typed binding for R.layout.item_hold_all_layout that exposes an ImageView and a TextView as
 * final fields, set once by the constructor. The overloads without a component use
 * DataBindingUtil's default and forward to the deprecated ones, which pass the layout id to
 * ViewDataBinding. The concrete subclass locates the two views and passes them in.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.item_hold_all_layout: one tool of the anchor's tools.
 */
public abstract class ItemHoldAllLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivToolIcon;

  @NonNull
  public final TextView tvToolText;

  /**
   * ivToolIcon comes before tvToolText; because the types differ, a subclass that passed them
   * reversed would not compile.
   */
  public ItemHoldAllLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivToolIcon,
      TextView tvToolText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolIcon = ivToolIcon;
    this.tvToolText = tvToolText;
  }

  @NonNull
  public static ItemHoldAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHoldAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is added to the parent only when attachToRoot is true; either way the parent shapes
    // its layout params.
    return ViewDataBinding.<ItemHoldAllLayoutBinding>inflateInternal(inflater, R.layout.item_hold_all_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHoldAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHoldAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHoldAllLayoutBinding>inflateInternal(inflater, R.layout.item_hold_all_layout, null, false, component);
  }

  public static ItemHoldAllLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHoldAllLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding, and the view should be the root of this layout.
    return (ItemHoldAllLayoutBinding)bind(component, view, R.layout.item_hold_all_layout);
  }
}
