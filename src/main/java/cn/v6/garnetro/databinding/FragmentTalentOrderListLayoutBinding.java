/*
 * Holds the PullToRefreshRecyclerView of the fragment_talent_order_list_layout layout as a final
 * field, and offers typed ways to inflate that layout or wrap a view already inflated from it.
 * Each inflate overload ends in the base class inflateInternal, and each bind overload ends in the
 * base bind, with this layout id. The field is set only through the constructor, which a concrete
 * subclass calls with the view it located.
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
 * Binding of R.layout.fragment_talent_order_list_layout: the talent orders list.
 */
public abstract class FragmentTalentOrderListLayoutBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor, so a binding keeps the same list view for its
   * whole life.
   */
  @NonNull
  public final com.handmark.pulltorefresh.library.PullToRefreshRecyclerView refreshViewOrdered;

  public FragmentTalentOrderListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.handmark.pulltorefresh.library.PullToRefreshRecyclerView refreshViewOrdered) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned after the base constructor has run, since super must come first.
    this.refreshViewOrdered = refreshViewOrdered;
  }

  @NonNull
  public static FragmentTalentOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil; the deprecated overload below takes one
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTalentOrderListLayoutBinding>inflateInternal(inflater, R.layout.fragment_talent_order_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalentOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentOrderListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root is returned detached and gets no
    // LayoutParams from its XML.
    return ViewDataBinding.<FragmentTalentOrderListLayoutBinding>inflateInternal(inflater, R.layout.fragment_talent_order_list_layout, null, false, component);
  }

  public static FragmentTalentOrderListLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated root instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalentOrderListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, with the layout id naming the layout the view
    // came from.
    return (FragmentTalentOrderListLayoutBinding)bind(component, view, R.layout.fragment_talent_order_list_layout);
  }
}
