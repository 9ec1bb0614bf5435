/*
 * Typed handle on the fragment_talent_square_desc layout that exposes one ImageView and one
 * TextView as final fields and offers static ways to create the binding. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout id; they differ only in parent, attach
 * flag and component. The bind overloads wrap a view that was already inflated from the layout.
 * Forms without a component argument fill it in from DataBindingUtil.getDefaultComponent(), and a
 * concrete subclass finds the two views and passes them through the constructor.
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
 * 才艺广场的说明
 */
public abstract class FragmentTalentSquareDescBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTalentSquareDesc;

  public FragmentTalentSquareDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack,
      TextView tvTalentSquareDesc) {
    // _localFieldCount sizes the base class's table of observed fields; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTalentSquareDesc = tvTalentSquareDesc;
  }

  @NonNull
  public static FragmentTalentSquareDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() stays null unless a component was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentSquareDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentTalentSquareDescBinding>inflateInternal(inflater, R.layout.fragment_talent_square_desc, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalentSquareDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentSquareDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params until it is added to a container.
    return ViewDataBinding.<FragmentTalentSquareDescBinding>inflateInternal(inflater, R.layout.fragment_talent_square_desc, null, false, component);
  }

  public static FragmentTalentSquareDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalentSquareDescBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from this layout; the cast narrows the binding found
    // for that layout id.
    return (FragmentTalentSquareDescBinding)bind(component, view, R.layout.fragment_talent_square_desc);
  }
}
