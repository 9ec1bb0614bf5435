/*
 * Gives typed inflate and bind entry points for R.layout.listitem_hall_location_ppw and exposes
 * two of its views as final fields. The Impl subclass builds the views array and passes the root
 * RelativeLayout and the TextView to the constructor, which stores them before any caller can read
 * them. The inflate overloads without a component, and bind(View), supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which call
 * ViewDataBinding.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.listitem_hall_location_ppw: one province of the hall's location filter.
 */
public abstract class ListitemHallLocationPpwBinding extends ViewDataBinding {
  /**
   * The root view of the item, passed in as bindings[0] by the Impl.
   */
  @NonNull
  public final RelativeLayout rlLocationItemBg;

  /**
   * The view with id tv_location_name, passed in as bindings[1] by the Impl.
   */
  @NonNull
  public final TextView tvLocationName;

  public ListitemHallLocationPpwBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlLocationItemBg,
      TextView tvLocationName) {
    // The fields are assigned after the super call, so ViewDataBinding's constructor cannot see
    // them set.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlLocationItemBg = rlLocationItemBg;
    this.tvLocationName = tvLocationName;
  }

  @NonNull
  public static ListitemHallLocationPpwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemHallLocationPpwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the item is added to root immediately; an adapter normally passes
    // false.
    return ViewDataBinding.<ListitemHallLocationPpwBinding>inflateInternal(inflater, R.layout.listitem_hall_location_ppw, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemHallLocationPpwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemHallLocationPpwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemHallLocationPpwBinding>inflateInternal(inflater, R.layout.listitem_hall_location_ppw, null, false, component);
  }

  public static ListitemHallLocationPpwBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemHallLocationPpwBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create, and the cast fails for a view from
    // any other layout.
    return (ListitemHallLocationPpwBinding)bind(component, view, R.layout.listitem_hall_location_ppw);
  }
}
