/*
 * Typed binding for R.layout.item_beauty_type on top of androidx ViewDataBinding. The inflate
 * overloads create the view tree and its binding through inflateInternal. The bind overloads
 * attach to a view that is already inflated. Each overload without a component argument forwards
 * with DataBindingUtil.getDefaultComponent().
 */
package cn.v6.garnetro.v6streamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.v6streamer.R;

/**
 * Binding of R.layout.item_beauty_type. No code of the app reads its views, so it holds only the root.
 */
public abstract class ItemBeautyTypeBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observed fields the base class tracks; the concrete binding
   * passes 0.
   */
  public ItemBeautyTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBeautyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and is the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBeautyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component; the others reach this one with the
    // default component.
    return ViewDataBinding.<ItemBeautyTypeBinding>inflateInternal(inflater, R.layout.item_beauty_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBeautyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBeautyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout params.
    return ViewDataBinding.<ItemBeautyTypeBinding>inflateInternal(inflater, R.layout.item_beauty_type, null, false, component);
  }

  public static ItemBeautyTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBeautyTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding looks up or creates the binding for this view and layout id; the cast
    // assumes the view came from item_beauty_type.
    return (ItemBeautyTypeBinding)bind(component, view, R.layout.item_beauty_type);
  }
}
