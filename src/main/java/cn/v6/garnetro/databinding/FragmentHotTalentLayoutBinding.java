/*
 * Declares the binding of R.layout.fragment_hot_talent_layout with its two RecyclerViews as final
 * fields, filled once by the constructor from views the subclass finds by id. Callers obtain it
 * through the static inflate and bind overloads. Those without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which give the layout id to
 * ViewDataBinding to build the concrete binding.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.fragment_hot_talent_layout: the talent labels above the hot talent list.
 */
public abstract class FragmentHotTalentLayoutBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 of the subclass's mapped views, the view with id rv_hot_label.
   */
  @NonNull
  public final RecyclerView rvHotLabel;

  /**
   * Comes from slot 2, the view with id rv_hot_talent.
   */
  @NonNull
  public final RecyclerView rvHotTalent;

  /**
   * Arguments arrive in the order of the subclass's casts. Both are RecyclerViews, so swapping the
   * two there would swap these fields without any error.
   */
  public FragmentHotTalentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvHotLabel,
      RecyclerView rvHotTalent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHotLabel = rvHotLabel;
    this.rvHotTalent = rvHotTalent;
  }

  @NonNull
  public static FragmentHotTalentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHotTalentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotTalentLayoutBinding>inflateInternal(inflater, R.layout.fragment_hot_talent_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHotTalentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHotTalentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHotTalentLayoutBinding>inflateInternal(inflater, R.layout.fragment_hot_talent_layout, null, false, component);
  }

  public static FragmentHotTalentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHotTalentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHotTalentLayoutBinding)bind(component, view, R.layout.fragment_hot_talent_layout);
  }
}
