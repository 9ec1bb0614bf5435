/*
 * Holds the PullToRefreshRecyclerView and the TextView of the fragment_talent_list_layout layout
 * as final fields, and offers typed ways to inflate that layout or wrap a view already inflated
 * from it. Each inflate overload ends in the base class inflateInternal, and each bind overload
 * ends in the base bind, with this layout id fixed. The fields are filled only by the constructor,
 * which FragmentTalentListLayoutBindingImpl calls with views it found by id.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.fragment_talent_list_layout: the anchor's talent list and its add button.
 */
public abstract class FragmentTalentListLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the view array that FragmentTalentListLayoutBindingImpl maps.
   */
  @NonNull
  public final com.handmark.pulltorefresh.library.PullToRefreshRecyclerView refreshViewTalent;

  /**
   * Filled from slot 2 of that same mapped array.
   */
  @NonNull
  public final TextView tvAddTalent;

  public FragmentTalentListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.handmark.pulltorefresh.library.PullToRefreshRecyclerView refreshViewTalent,
      TextView tvAddTalent) {
    // The base class is set up first; the two view fields are final, so this constructor is the
    // only place they can be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshViewTalent = refreshViewTalent;
    this.tvAddTalent = tvAddTalent;
  }

  @NonNull
  public static FragmentTalentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTalentListLayoutBinding>inflateInternal(inflater, R.layout.fragment_talent_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalentListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, returning the root on its own.
    return ViewDataBinding.<FragmentTalentListLayoutBinding>inflateInternal(inflater, R.layout.fragment_talent_list_layout, null, false, component);
  }

  /**
   * Binds an existing root of this layout and fills both view fields from it without inflating.
   */
  public static FragmentTalentListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalentListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTalentListLayoutBinding)bind(component, view, R.layout.fragment_talent_list_layout);
  }
}
